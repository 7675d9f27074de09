package com.brivivio.zalratra.profileimpl.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.hub.raw.encryption.EncryptedData
import com.squareup.moshi.JsonAdapter

import java.lang.reflect.ParameterizedType

import kotlinx.serialization.encodeToString
import kotlin.reflect.typeOf

/**
 * Convert an object of reified type to a kotlinx or moshi serialized value.
 * Returns null (and logs) when serialization fails.
 */
inline fun <reified T> serializeStoredValue(value: T?): String? =
    runCatching {
        // Kotlinx is used only when the check passes for the whole nullable type; every other type
        // is serialized by Moshi.
        if (typeOf<T?>().isKotlinXSerializableRecursive()) {
            KotlinxSerializerFactory.json.encodeToString(value)
        } else {
            // The anonymous subclass keeps T in its generic superclass, so the full type survives erasure
            val genericSuperclass = object : TypeToken<T?>() {}.javaClass.genericSuperclass as ParameterizedType
            // The superclass has one type argument, T, with nested generics intact, e.g. List<Foo>
            // rather than raw List.
            val genericType = genericSuperclass.actualTypeArguments.first()
            val jsonAdapter: JsonAdapter<T?> = moshiAdapter(genericType)
            jsonAdapter.toJson(value)
        }
    }.getOrNullWithLog()
