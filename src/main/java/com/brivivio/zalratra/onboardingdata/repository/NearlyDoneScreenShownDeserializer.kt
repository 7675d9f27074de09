/*
 * Decodes a stored JSON string into a nullable Boolean, using kotlinx.serialization when the type
 * checks as serializable and Moshi otherwise; runCatching catches any thrown exception and passes
 * it to getOrNullWithLog.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.typeOf
import kotlinx.serialization.serializer

internal fun String.deserializeNearlyDoneScreenShown(): Boolean? {
    return runCatching {
        if (isKotlinXSerializableRecursive(typeOf<Boolean?>())) {
            KotlinxSerializerFactory.json.decodeFromString(serializer<Boolean?>(), this)
        } else {
            // The anonymous subclass fixes Boolean as the type argument of TypeToken, so the first
            // type argument of its generic superclass is the Java type handed to moshiAdapter.
            val typeToken = object : TypeToken<Boolean>() {}
            val genericSuperclass = typeToken.javaClass.genericSuperclass as ParameterizedType
            val type: Type = genericSuperclass.actualTypeArguments.first()
            moshiAdapter<Boolean>(type).fromJson(this)
        }
    }.getOrNullWithLog()
}
