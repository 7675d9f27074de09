/*
 * Turns a nullable ForceUpgradeAlertEntity into JSON text. It uses kotlinx serialization when
 * typeOf says the type supports it, and otherwise a Moshi adapter for the type captured by
 * ClearUserSettingsForceUpgradeAlertEntityTypeToken. Exceptions from either path are held by
 * runCatching, and getOrNullWithLog unwraps the Result.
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

internal fun clearUserSettingsForceUpgradeAlertEntityStore(value: ForceUpgradeAlertEntity?): String? {
    val result = kotlin.runCatching {
        if (typeOf<ForceUpgradeAlertEntity?>().isKotlinXSerializableRecursive()) {
            // use Kotlinx serialization
            val json = KotlinxSerializerFactory.json
            // Wrapping the serializer with nullable makes a null entity encode as JSON null rather
            // than fail.
            json.encodeToString(
                serializer = json.serializersModule.serializer<ForceUpgradeAlertEntity>().nullable,
                value = value,
            )
        } else {
            // fall back to Moshi, resolving the type from the token's generic superclass
            val genericSuperclass =
                ClearUserSettingsForceUpgradeAlertEntityTypeToken().javaClass.genericSuperclass as ParameterizedType
            // first() takes the single argument of TypeToken<ForceUpgradeAlertEntity>, which is
            // the entity class.
            val type = genericSuperclass.actualTypeArguments.first()
            val adapter =
                moshiAdapter<ForceUpgradeAlertEntity>(type)
            // A null from toJson becomes an exception here and is captured by the surrounding
            // runCatching.
            adapter.toJson(value)!!
        }
    }

    return result.getOrNullWithLog()
}
