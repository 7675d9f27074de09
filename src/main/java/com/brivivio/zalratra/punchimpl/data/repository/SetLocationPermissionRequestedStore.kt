/*
 * Encodes the nullable location-permission-requested flag as a JSON string. Kotlinx serialization
 * is preferred when the Boolean? type passes the check, and Moshi is used otherwise. Exceptions
 * stay inside runCatching and are resolved through getOrNullWithLog.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

internal fun setLocationPermissionRequestedStore(
    value: Boolean?,
): String? =
    runCatching {

        // A null flag is still encoded as the JSON literal null rather than skipped, because the
        // serializer is wrapped with nullable.
        if (typeOf<Boolean?>().isKotlinXSerializableRecursive()) {
            // Use KotlinX if the type is serializable by it
            KotlinxSerializerFactory.json.encodeToString(
                Boolean.serializer().nullable,
                value,
            )
        } else {
            // Use Moshi as fallback otherwise
            val type = SetLocationPermissionRequestedStoreType().javaClass.genericSuperclass
                .let { (it as ParameterizedType).actualTypeArguments }
                .first()
            // The Moshi adapter is built from the first type argument read from the token's
            // superclass.
            moshiAdapter<Boolean?>(type)
                .toJson(value)
        }
    }
        .getOrNullWithLog()
