/*
 * Lists the command kinds the chat application sends; Moshi maps each from the exact string in its
 * Json annotation, not from the constant's own name.
 */
package com.brivivio.zalratra.nativeIntegration.input

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Command name received from the chat application
 */
@JsonClass(generateAdapter = false)
enum class CommandType {
    @Json(name = "setText")
    SetText,

    @Json(name = "setTextAndPosition")
    SetTextAndPosition,

    @Json(name = "setSelection")
    SetSelection,

    @Json(name = "focus")
    Focus,

    @Json(name = "blur")
    Blur,
}
