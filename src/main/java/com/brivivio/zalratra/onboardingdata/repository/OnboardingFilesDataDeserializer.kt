/*
 * Decodes a stored JSON string into OnboardingFilesData, using kotlinx.serialization when possible
 * and otherwise a Moshi adapter built from the type recorded by OnboardingFilesDataTypeToken.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.onboardingdata.models.storage.OnboardingFilesData
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.typeOf
import kotlinx.serialization.serializer

internal fun String.deserializeOnboardingFilesData(): OnboardingFilesData? {
    return runCatching {
        // The check and the serializer both use the nullable type, so a JSON null decodes to null
        // rather than failing.
        if (isKotlinXSerializableRecursive(typeOf<OnboardingFilesData?>())) {
            KotlinxSerializerFactory.json.decodeFromString(serializer<OnboardingFilesData?>(), this)
        } else {
            val typeToken = OnboardingFilesDataTypeToken()
            // The cast to ParameterizedType holds because OnboardingFilesDataTypeToken extends
            // TypeToken with a concrete type argument.
            val genericSuperclass = typeToken.javaClass.genericSuperclass as ParameterizedType
            val type: Type = genericSuperclass.actualTypeArguments.first()
            moshiAdapter<OnboardingFilesData>(type).fromJson(this)
        }
    }.getOrNullWithLog()
}
