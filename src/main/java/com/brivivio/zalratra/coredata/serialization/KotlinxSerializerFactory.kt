package com.brivivio.zalratra.coredata.serialization

import java.lang.reflect.Type
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * The one kotlinx [Json] instance of the app, and the Retrofit converter that reads and writes
 * bodies of [com.brivivio.zalratra.coredata.api.Api] endpoints with it.
 */
object KotlinxSerializerFactory {

    /**
     * Unknown keys are skipped and nulls for fields with defaults take the default, so a newer
     * server response still decodes.
     */
    val json: Json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        explicitNulls = false
    }

    fun create(): Converter.Factory = KotlinxConverterFactory(json)

    /**
     * Returns null for types kotlinx cannot serialize, so Retrofit asks the next converter factory.
     */
    private class KotlinxConverterFactory(private val json: Json) : Converter.Factory() {

        private fun serializerOrNull(type: Type): KSerializer<Any?>? =
            @Suppress("UNCHECKED_CAST")
            runCatching { json.serializersModule.serializer(type) as KSerializer<Any?> }.getOrNull()

        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit,
        ): Converter<ResponseBody, *>? {
            val serializer = serializerOrNull(type) ?: return null
            return Converter<ResponseBody, Any?> { body ->
                body.use { json.decodeFromString(serializer, it.string()) }
            }
        }

        override fun requestBodyConverter(
            type: Type,
            parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>,
            retrofit: Retrofit,
        ): Converter<*, RequestBody>? {
            val serializer = serializerOrNull(type) ?: return null
            return Converter<Any?, RequestBody> { value ->
                json.encodeToString(serializer, value).toRequestBody(MEDIA_TYPE)
            }
        }
    }

    private val MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()
}
