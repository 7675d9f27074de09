/*
 * Turns a stored JSON string back into OnboardingFilesData. Any exception from either decoder is
 * caught by runCatching and passed to getOrNullWithLog, so malformed or unreadable input yields
 * null instead of throwing.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.onboardingdata.models.storage.OnboardingFilesData
import java.lang.reflect.ParameterizedType
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

// Uses kotlinx.serialization when the type supports it, otherwise falls back to Moshi.
internal fun String.deserializeOnboardingFiles(): OnboardingFilesData? =
    runCatching {
        if (isKotlinXSerializableRecursive(typeOf<OnboardingFilesData?>())) {
            val json = KotlinxSerializerFactory.json
            // The serializer is built for the nullable type, so the JSON literal null decodes to a
            // null result rather than failing.
            json.decodeFromString(serializer(typeOf<OnboardingFilesData?>()), this) as OnboardingFilesData?
        } else {
            // The anonymous TypeToken subclass records OnboardingFilesData as its superclass's
            // type argument, and reflection reads it back to get the Type the Moshi adapter needs.
            val type = (object : TypeToken<OnboardingFilesData>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments
                .first()
            moshiAdapter<OnboardingFilesData?>(type!!).fromJson(this)
        }
    }.getOrNullWithLog()
