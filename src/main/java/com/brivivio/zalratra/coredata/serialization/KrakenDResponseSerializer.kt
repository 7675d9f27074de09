/*
 * Converts between a flat JSON object and a KrakenDResponse. When decoding, each key that starts
 * with the error prefix is decoded as a KrakenDErrorDto, keyed by the rest of the key. All other
 * keys together are decoded as the data. Encoding reverses this by merging the data object's
 * fields with the prefixed error fields into a single object. Both directions fail unless they are
 * given a JSON decoder or encoder.
 */
package com.brivivio.zalratra.coredata.serialization

import com.brivivio.zalratra.coredata.model.KrakenDErrorDto
import com.brivivio.zalratra.coredata.model.KrakenDResponse
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject

internal class KrakenDResponseSerializer<T : Any>(
    private val dataSerializer: KSerializer<T>
) : KSerializer<KrakenDResponse<T>> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("KrakenDResponse") {
        element("data", dataSerializer.descriptor)
    }

    override fun deserialize(decoder: Decoder): KrakenDResponse<T> {
        val jsonDecoder = decoder as? JsonDecoder
            ?: error("KrakenDResponseSerializer only works with JSON, but received ${decoder::class.simpleName}")

        val json = jsonDecoder.json
        // This cast throws if the payload is not a JSON object, for example an array or a JSON
        // null.
        val jsonObject = jsonDecoder.decodeJsonElement() as JsonObject

        // 1. Get all error_* fields
        val errors = jsonObject.entries
            .filter { it.key.startsWith(ERROR_KEY_PREFIX) }
            .associate { (key, value) ->
                val code = key.removePrefix(ERROR_KEY_PREFIX)
                // For example, the key "error_404" becomes the map key "404" with its value
                // decoded as the error.
                val error = json.decodeFromJsonElement(KrakenDErrorDto.serializer(), value)
                code to error
            }

        // 2. Extract data (everything not starting with error_)
        val dataPayload = jsonObject
            .filterKeys { !it.startsWith(ERROR_KEY_PREFIX) }

        // The data serializer sees only the non-error keys, so it decodes an empty object when
        // every key is an error.
        val dataElement = dataPayload.let(::JsonObject)

        val data = json.decodeFromJsonElement(dataSerializer, dataElement)

        return KrakenDResponse(
            data = data,
            errors = errors
        )
    }

    override fun serialize(encoder: Encoder, value: KrakenDResponse<T>) {
        val jsonEncoder = encoder as? JsonEncoder
            ?: error("KrakenDResponseSerializer only works with JSON, but received ${encoder::class.simpleName}")

        // Null data is also replaced by an empty object.
        val json = jsonEncoder.json
        // Non-object data contributes no fields
        val dataJson = value.data?.let { json.encodeToJsonElement(dataSerializer, it) } as? JsonObject ?: JsonObject(emptyMap())
        val errorsJson = value.errors.mapKeys { "$ERROR_KEY_PREFIX${it.key}" }
            .mapValues {
                json.encodeToJsonElement(KrakenDErrorDto.serializer(), it.value)
            }

        val result = buildJsonObject {
            dataJson.forEach { (k, v) -> put(k, v) }
            // Errors are put after the data fields, so a data field whose name matches a prefixed
            // error key is overwritten by the error.
            errorsJson.forEach { (k, v) -> put(k, v) }
        }

        jsonEncoder.encodeJsonElement(result)
    }
}

/**
 * Both directions share this prefix, so changing it changes which keys are read and written as
 * errors.
 */
private const val ERROR_KEY_PREFIX = "error_"
