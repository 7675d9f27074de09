/*
 * Maps the video upload token response onto nested Moshi-generated classes. Every field is
 * non-null, so a response missing any of them fails to parse.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Class to deserialize the Video Upload Token response.
 */
@JsonClass(generateAdapter = true)
data class VideoUploadTokenResponseDto(
    @Json(name = "data") val data: DataDto
) {
    /**
     * formInputs accepts any set of keys, but each value must be a string.
     */
    @JsonClass(generateAdapter = true)
    data class DataDto(
        @Json(name = "cloudUploadCallbackUrl")
        val cloudUploadCallbackUrl: String,
        @Json(name = "formAttributes")
        val formAttributes: AttributesDto,
        @Json(name = "formInputs")
        val formInputs: Map<String, String>
    ) {
        /**
         * Reads the JSON "action" value into url.
         */
        @JsonClass(generateAdapter = true)
        data class AttributesDto(
            @Json(name = "action")
            val url: String
        )
    }
}
