/*
 * Produces the JSON string for a nullable Boolean flag, preferring kotlinx.serialization and using
 * Moshi otherwise, with failures reported as null.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.encodeToString

// Encodes with kotlinx.serialization when the type supports it, otherwise with Moshi; null on failure.
internal fun CoroutineScope.encodeNotificationPermissionRequested(value: Boolean?): String? = runCatching {
    if (typeOf<Boolean?>().isKotlinXSerializableRecursive()) {
        // For example, true encodes as the text true and null as the text null.
        KotlinxSerializerFactory.json.encodeToString(value)
    } else {
        // The named token class supplies the Boolean type that Moshi needs to look up its adapter.
        val type = (NotificationPermissionRequestedTypeToken().javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments.first()
        type.moshiAdapter<Boolean?>().toJson(value)
    }
}.getOrNullWithLog()
