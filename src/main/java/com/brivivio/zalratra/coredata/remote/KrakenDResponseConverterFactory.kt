/*
 * Plugs into Retrofit to decode responses typed as KrakenDResponse<T>. Retrofit asks the factory
 * once per response type. The factory declines every other type and resolves a kotlinx serializer
 * for T from the shared Json module. It then wraps that serializer in KrakenDResponseSerializer
 * and returns a converter that decodes the whole body with the same Json instance.
 */
package com.brivivio.zalratra.coredata.remote

import com.brivivio.zalratra.coredata.model.KrakenDResponse
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.KrakenDResponseSerializer
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.serializer
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Converts response bodies declared as [KrakenDResponse] by wrapping the
 * serializer of the contained data type in a [KrakenDResponseSerializer].
 */
internal class KrakenDResponseConverterFactory : Converter.Factory() {
    /**
     * Returning null from this method tells Retrofit to ask the next registered converter factory,
     * so other response types pass through untouched.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // A raw KrakenDResponse with no type argument cannot yield a serializer for T, so it is
        // declined here.
        if (type !is ParameterizedType) {
            return null
        }

        if (type.rawType != KrakenDResponse::class.java) {
            return null
        }

        // KrakenDResponse takes one type argument, so first() is T. For KrakenDResponse<List<Foo>>
        // this is List<Foo>, and the module lookup builds the list serializer from Foo's
        // serializer, throwing if none exists.
        val actualType = type.actualTypeArguments.first()
        val generatedSerializer = KotlinxSerializerFactory.json.serializersModule.serializer(
            actualType
        )
        val serializer = generatedSerializer.let { KrakenDResponseSerializer(it) }

        // string() reads the entire body into memory and closes it, and the cast only restores the
        // generic type lost when the wrapper was built.
        return Converter<ResponseBody, KrakenDResponse<*>> { responseBody ->
            @Suppress("UNCHECKED_CAST")
            KotlinxSerializerFactory.json.decodeFromString(
                serializer as DeserializationStrategy<KrakenDResponse<*>>,
                responseBody.string(),
            )
        }
    }
}
