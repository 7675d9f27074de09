/*
 * Decodes a stored JSON string into CongratulationsShownData, using kotlinx.serialization when the
 * nullable type checks as serializable and a Moshi adapter otherwise;
 * OnboardingCongratulationsFlowCollector calls it for each non-null stored value.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.onboardingdata.models.storage.CongratulationsShownData
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.typeOf
import kotlinx.serialization.serializer

internal fun String.deserializeCongratulationsShownData(): CongratulationsShownData? {
    // runCatching turns an exception from either decoder into a failed Result, which
    // getOrNullWithLog then unwraps.
    return runCatching {
        if (isKotlinXSerializableRecursive(typeOf<CongratulationsShownData?>())) {
            KotlinxSerializerFactory.json.decodeFromString(serializer<CongratulationsShownData?>(), this)
        } else {
            val typeToken = CongratulationsShownDataTypeToken()
            // The token class extends TypeToken<CongratulationsShownData>, so its generic
            // superclass carries that type as its first argument.
            val genericSuperclass = typeToken.javaClass.genericSuperclass as ParameterizedType
            val type: Type = genericSuperclass.actualTypeArguments.first()
            moshiAdapter<CongratulationsShownData>(type).fromJson(this)
        }
    }.getOrNullWithLog()
}
