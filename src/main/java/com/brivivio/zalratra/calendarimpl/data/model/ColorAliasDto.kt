/*
 * Calendar color names carried as exact strings: decoding matches each constant's @SerialName and
 * turns any other string into Unknown.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = ColorAliasDtoSerializer::class)
enum class ColorAliasDto {
    @SerialName("Teal")
    Teal,

    @SerialName("Purple")
    Purple,

    @SerialName("Green")
    Green,

    @SerialName("Orange")
    Orange,

    @SerialName("Pink")
    Pink,

    @SerialName("Yellow")
    Yellow,

    @SerialName("Red")
    Red,

    @SerialName("Blue")
    Blue,

    /**
     * The only marked fallback; decoding throws if no constant is marked.
     */
    @UnknownCase
    Unknown
}
