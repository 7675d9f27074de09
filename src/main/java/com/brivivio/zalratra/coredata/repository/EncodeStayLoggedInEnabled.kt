/*
 * Serializes a nullable Boolean setting to a JSON string through kotlinx.serialization or a Moshi
 * fallback, returning null when encoding throws.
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
internal fun CoroutineScope.encodeStayLoggedInEnabled(value: Boolean?): String? = runCatching {
    // Nullability is part of the checked type, matching the Boolean? parameter.
    if (typeOf<Boolean?>().isKotlinXSerializableRecursive()) {
        KotlinxSerializerFactory.json.encodeToString(value)
    } else {
        // If the superclass is not parameterized, the cast throws and runCatching turns that into
        // null.
        val type = (StayLoggedInEnabledTypeToken().javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments.first()
        type.moshiAdapter<Boolean?>().toJson(value)
    }
}.getOrNullWithLog()
