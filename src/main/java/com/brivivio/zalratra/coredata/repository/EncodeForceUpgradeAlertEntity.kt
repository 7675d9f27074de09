/*
 * Serializes a nullable ForceUpgradeAlertEntity to a JSON string with kotlinx.serialization or,
 * when the type fails its serializability check, with Moshi; exceptions from either path become
 * null.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.model.ForceUpgradeAlertEntity
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.encodeToString

// Encodes with kotlinx.serialization when the type supports it, otherwise with Moshi; null on failure.
internal fun CoroutineScope.encodeForceUpgradeAlertEntity(value: ForceUpgradeAlertEntity?): String? = runCatching {
    if (typeOf<ForceUpgradeAlertEntity?>().isKotlinXSerializableRecursive()) {
        // A null value is written as the JSON literal null.
        KotlinxSerializerFactory.json.encodeToString(value)
    } else {
        // The empty anonymous subclass is what keeps the type argument: an instance of TypeToken
        // itself would report a non-parameterized superclass, so the cast would throw and the
        // result would be null.
        val type = (object : TypeToken<ForceUpgradeAlertEntity?>() {}.javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments.first()
        type.moshiAdapter<ForceUpgradeAlertEntity?>().toJson(value)
    }
}.getOrNullWithLog()
