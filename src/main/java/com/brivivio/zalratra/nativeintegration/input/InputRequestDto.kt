package com.brivivio.zalratra.nativeIntegration.input

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This is the DTO for the commands sent FROM the Chat Application
 */
@JsonClass(generateAdapter = true)
data class InputRequestDto(
    @Json(name = "command")
    val command: CommandType,
    @Json(name = "data")
    val data: DataDto?,
) {
    /**
     * Every field is nullable because each command fills a different subset, e.g. setText only
     * text, setSelection only from and to.
     */
    @JsonClass(generateAdapter = true)
    data class DataDto(
        @Json(name = "text")
        val text: String?,
        @Json(name = "position")
        val position: Int?,
        @Json(name = "from")
        val from: Int?,
        @Json(name = "to")
        val to: Int?,
    )
}
