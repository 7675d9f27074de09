/*
 * Turns OnboardingFilesData, which may be null, into a JSON string for storage, the reverse of
 * deserializeOnboardingFiles. Any exception from either encoder is caught and passed to
 * getOrNullWithLog, which yields null.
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
internal fun OnboardingFilesData?.serializeOnboardingFiles(): String? =
    runCatching {
        if (isKotlinXSerializableRecursive(typeOf<OnboardingFilesData?>())) {
            val json = KotlinxSerializerFactory.json
            json.encodeToString(json.serializersModule.serializer(typeOf<OnboardingFilesData?>()), this)
        } else {
            // The anonymous TypeToken subclass records OnboardingFilesData as its superclass's
            // type argument, and reflection reads it back for the Moshi adapter.
            val type = (object : TypeToken<OnboardingFilesData>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments
                .first()
            // The !! turns a null from Moshi into an exception, which runCatching then turns into
            // a null result.
            moshiAdapter<OnboardingFilesData?>(type!!).toJson(this)!!
        }
    }.getOrNullWithLog()
