/*
 * Encodes a nullable ForceUpgradeAlertEntity to JSON text. kotlinx.serialization is used when
 * isKotlinXSerializableRecursive accepts the type, with the serializer taken from the shared Json
 * instance's serializersModule. Otherwise Moshi reads the type argument from
 * ForceAppUpgradeLastShownTimeTypeToken. Failures from either path end up in the Result passed to
 * getOrNullWithLog.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.model.ForceUpgradeAlertEntity
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.serializer

// Uses kotlinx.serialization when the type supports it, otherwise Moshi.
@Suppress("UNCHECKED_CAST")
fun encodeForceAppUpgradeLastShownTime(value: Any?) = runCatching {
    when {
        isKotlinXSerializableRecursive(typeOf<ForceUpgradeAlertEntity?>()) -> {
            val serializer =
                KotlinxSerializerFactory.json.serializersModule.serializer<ForceUpgradeAlertEntity>()
                    .nullable
            // A non-null value of any other class fails the cast, so nothing is encoded and the
            // Result is a failure.
            KotlinxSerializerFactory.json.encodeToString(
                serializer = serializer,
                value = value as ForceUpgradeAlertEntity?
            )
        }

        else -> {
            val genericSuperclass: ParameterizedType =
                ForceAppUpgradeLastShownTimeTypeToken()::class.java.genericSuperclass as ParameterizedType
            val typeArgument = genericSuperclass.actualTypeArguments.first()
            moshiAdapter<Any?>(typeArgument).toJson(value)!!
        }
    }
}.getOrNullWithLog()
