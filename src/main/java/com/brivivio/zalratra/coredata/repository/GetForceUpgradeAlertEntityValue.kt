/*
 * Parses the receiver string into a nullable ForceUpgradeAlertEntity. It uses kotlinx
 * serialization when typeOf reports support, and otherwise a Moshi adapter for the type recovered
 * from GetForceUpgradeAlertEntityTypeToken. Malformed text throws inside runCatching, and
 * getOrNullWithLog unwraps the Result.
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

internal fun String.getForceUpgradeAlertEntityValue(): ForceUpgradeAlertEntity? {
    val result = runCatching {
        // On this path the nullable deserializer maps the text null to a null entity instead of an
        // error.
        if (typeOf<ForceUpgradeAlertEntity?>().isKotlinXSerializableRecursive()) {
            // use Kotlinx serialization
            KotlinxSerializerFactory.json.decodeFromString(
                deserializer = serializer<ForceUpgradeAlertEntity>().nullable,
                string = this,
            )
        } else {
            // fall back to Moshi, resolving the type from the token's generic superclass
            val genericSuperclass =
                GetForceUpgradeAlertEntityTypeToken().javaClass.genericSuperclass as ParameterizedType
            val type = genericSuperclass.actualTypeArguments.first()
            val adapter =
                moshiAdapter<ForceUpgradeAlertEntity>(type)
            // Unlike the encoders, there is no !! here, so a null adapter result passes straight
            // through as the return value.
            adapter.fromJson(this)
        }
    }

    return result.getOrNullWithLog()
}
