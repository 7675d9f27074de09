/*
 * Turns stored JSON strings into nullable Booleans for a downstream collector. Each non-null
 * string is decoded on the storage's default dispatcher, with kotlinx.serialization when Boolean?
 * counts as serializable and a Moshi adapter otherwise. Exceptions from decoding are caught by
 * runCatching and handed to getOrNullWithLog.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

internal class PunchStoredBooleanCollector(
    private val collector: FlowCollector<Boolean?>,
    private val storage: Storage<*>,
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        // A null string is forwarded as null, without decoding or a dispatcher switch.
        collector.emit(value?.let { withContext(storage.defaultDispatcher) { deserialize(value) } })
    }

    private fun deserialize(
        value: String,
    ) = runCatching {
        when (typeOf<Boolean?>().isKotlinXSerializableRecursive()) {
            // With this nullable serializer the stored text true decodes to true and null decodes
            // to null.
            true -> KotlinxSerializerFactory.json.decodeFromString(
                Boolean.serializer().nullable,
                value,
            )
            else -> value.asBooleanWithMoshi()
        }
    }.getOrNullWithLog()

    private fun String.asBooleanWithMoshi(): Boolean? {
        // The anonymous TypeToken subclass records Boolean as its generic superclass argument,
        // which is read back here as the reflective Type for the Moshi adapter.
        val genericSuperclass = object : TypeToken<Boolean>() {}.javaClass.genericSuperclass
        val type = (genericSuperclass as ParameterizedType).actualTypeArguments.first()
        return moshiAdapter<Boolean?>(type).fromJson(this)
    }
}
