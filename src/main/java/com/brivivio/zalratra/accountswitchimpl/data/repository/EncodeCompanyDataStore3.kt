/*
 * Encodes a CompanyData value of a call-site type into a JSON string. It picks
 * kotlinx.serialization when the reified type is serializable throughout, and Moshi otherwise. Any
 * exception from either encoder is caught by runCatching, and its Result goes to getOrNullWithLog
 * to produce the String? return.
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

private inline fun <reified T : CompanyData?> encodeInternal(value: T): String? = runCatching {
    if (typeOf<T>().isKotlinXSerializableRecursive()) {
        val json = KotlinxSerializerFactory.json
        // Looking the serializer up through the module lets serializers registered in this Json
        // instance's module be used for T.
        val serializer = json.serializersModule.serializer<T>()

        json.encodeToString(serializer, value)
    } else {
        // Moshi needs the full generic type, captured through an anonymous TypeToken subclass
        val typeToken = object : TypeToken<T>() {}
        // The generic superclass is TypeToken<T> with T already concrete, so the cast cannot fail.
        val superType = typeToken::class.java.genericSuperclass as ParameterizedType

        // This recovers T as a Java Type, including its generic arguments.
        val type = superType.actualTypeArguments.first()
        val adapter = moshiAdapter<T>(type)

        adapter.toJson(value)
    }
}.getOrNullWithLog()
