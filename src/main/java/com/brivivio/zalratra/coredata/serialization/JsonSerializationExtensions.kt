package com.brivivio.zalratra.coredata.serialization

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.squareup.moshi.JsonAdapter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.KType
import kotlin.reflect.jvm.jvmErasure
import kotlin.reflect.typeOf
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer

/**
 * Creates a Moshi JsonAdapter for type T.
 *
 * The type is resolved from the generic superclass of an anonymous [TypeToken] subclass,
 * so the reified T is kept as the first actual type argument.
 */
@Deprecated("Do not use this function directly, use toJson or fromJson if necessary - it automatically handles usage of either Moshi or kotlinx-serialization")
inline fun <reified T> moshiAdapter(): JsonAdapter<T> =
    (object : TypeToken<T>() {}.javaClass.genericSuperclass as ParameterizedType)
        .actualTypeArguments.first().moshiAdapter()

fun <T> Type.moshiAdapter(): JsonAdapter<T> {
    // A new factory is constructed and create() is called on every use; nothing here is cached
    // between calls.
    return MoshiFactory().create().adapter<T>(this)
}

/**
 * Serializes the object to JSON using reified type information.
 *
 * Uses kotlinx.serialization when T is annotated with @Serializable, otherwise Moshi.
 */
inline fun <reified T> T.toJson(): String {
    // The choice follows the static type T, not the runtime class of the value. An annotated
    // subclass passed as an unannotated supertype goes through Moshi.
    return if (isKotlinXSerializable<T>()) {
        // Use kotlinx.serialization (called as JSON).
        val json = KotlinxSerializerFactory.json
        // The serializer is looked up through the module, so contextual serializers registered
        // there apply.
        json.encodeToString(json.serializersModule.serializer(), this)
    } else {
        // Use Moshi for serialization
        moshiAdapter<T>().toJson(this)
    }
}

/**
 * Deserializes the JSON string into an object of type T.
 *
 * Uses kotlinx.serialization when T is annotated with @Serializable, otherwise Moshi.
 * Failures are logged with the given [logLevel] and result in null.
 */
inline fun <reified T> String.fromJson(logLevel: LogLevel = LogLevel.Error): T? {
    return try {
        // Only Exception is caught. Errors such as StackOverflowError still propagate.
        if (isKotlinXSerializable<T>()) {
            // Use kotlinx.serialization (called as JSON).
            val json = KotlinxSerializerFactory.json
            json.decodeFromString<T>(
                serializer<T>(),
                this
            )
        } else {
            // Use Moshi for deserialization
            moshiAdapter<T>().fromJson(this)
        }
    } catch (e: Exception) {
        // At Error level the whole throwable is logged. Other levels log only its message, with
        // fixed text when the message is null.
        if (logLevel == LogLevel.Error)
            Logger.error(e, LogCategory.General)
        else
            Logger.log(e.message ?: "JSON parsing failed", logLevel, LogCategory.General)
        // Return null if deserialization fails
        null
    }
}

/**
 * Deserializes the JSON string into an object of type T.
 * This function throws an exception if deserialization fails.
 */
@Throws(Exception::class)
inline fun <reified T> String.fromJsonThrowing(): T? {
    // Determine which serialization method to use based on whether T is annotated with kotlinx.serialization
    return if (isKotlinXSerializable<T>()) {
        // Use kotlinx.serialization (called as JSON)
        val json = KotlinxSerializerFactory.json
        // Nothing is caught here. The return stays nullable because Moshi yields null for a JSON
        // null literal.
        json.decodeFromString<T>(serializer<T>(), this)
    } else {
        // Use Moshi for deserialization
        moshiAdapter<T>().fromJson(this)
    }
}

/**
 * Checks if the given type T is serializable via kotlinx.serialization.
 * This uses the @Serializable annotation to perform the check.
 */
inline fun <reified T> isKotlinXSerializable(): Boolean {
    // typeOf keeps generic arguments, which the recursive List check needs.
    return isKotlinXSerializableRecursive(typeOf<T>())
}

fun isKotlinXSerializableRecursive(type: KType): Boolean {
    // Erasure drops nullability, so Foo? is judged by Foo's annotations.
    val kClass = type.jvmErasure

    // Case 1: Direct @Serializable
    return if (kClass.annotations.any { it is Serializable }) {
        true
    } else if (type.classifier == List::class) {
        // Case 2: List<T> with @Serializable T
        val elementType = type.arguments.firstOrNull()?.type
        // Only List is unwrapped, recursively, so List<List<Foo>> with annotated Foo is true. Map,
        // Set and arrays fall to false, as does List<*>, whose star projection has no type.
        elementType != null && isKotlinXSerializableRecursive(elementType)
    } else {
        false
    }
}
