/*
 * Turns an encrypted value and its initialization vector into one colon-joined string and back;
 * the class itself also maps to JSON through a generated Moshi adapter.
 */
package com.brivivio.zalratra.coredata.storage.hub.raw.encryption

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Holds encrypted value with the corresponding initialization vector.
 */
@JsonClass(generateAdapter = true)
public data class EncryptedData(
    @Json(name = "value") val value: String,
    @Json(name = "initializationVector") val initializationVector: String,
) {
    companion object {
        public fun serialize(data: EncryptedData): String =
            data.value + SEPARATOR + data.initializationVector

        /**
         * Null input gives null; otherwise the text is split on the colon into value and vector.
         */
        public fun deserialize(value: String?): EncryptedData? =
            value?.split(SEPARATOR)?.let { splits -> EncryptedData(splits[0], splits[1]) }
    }
}

private const val SEPARATOR = ":"
