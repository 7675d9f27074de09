/*
 * Decodes a JSON string into a CompanyData type fixed at each call site. It uses
 * kotlinx.serialization when the reified type passes the recursive serializability check, and
 * Moshi otherwise. Both paths run inside runCatching, so a parse failure becomes a Result passed
 * to getOrNullWithLog rather than thrown to the caller.
 */
package com.brivivio.zalratra.accountswitchimpl.data.repository

import com.brivivio.zalratra.accountswitchimpl.data.model.CompanyData
import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.serializer

private inline fun <reified T : CompanyData?> decodeInternal(serialized: String): T? = runCatching {
    // The check runs on the full KType from typeOf, so T's type arguments and nullability are part
    // of what is tested.
    if (typeOf<T>().isKotlinXSerializableRecursive()) {
        val deserializer = serializer<T>()

        KotlinxSerializerFactory.json.decodeFromString(deserializer, serialized)
    } else {
        // Moshi needs the full generic type, captured through an anonymous TypeToken subclass
        val typeToken = object : TypeToken<T>() {}
        // The cast holds because the anonymous object directly extends TypeToken with a concrete
        // T, which inlining supplies at each call site.
        val superType = typeToken::class.java.genericSuperclass as ParameterizedType

        // Java types carry no nullability, so for T = CompanyData? this is the CompanyData class.
        val type = superType.actualTypeArguments.first()

        val adapter = moshiAdapter<T>(type)

        adapter.fromJson(serialized)
    }
}.getOrNullWithLog()
