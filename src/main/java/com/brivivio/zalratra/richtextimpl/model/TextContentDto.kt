/*
 * Describes rich text as a flat list of operations decoded by Moshi, where each operation may
 * carry inserted text, a newline flag and formatting attributes. The data classes use generated
 * adapters, and the enums are matched through their @Json names.
 */
package com.brivivio.zalratra.richtextimpl.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TextContentDto(
    @Json(name = "operations")
    val operations: List<OperationDto>
) {
    /**
     * Every field is nullable and defaults to null, so a JSON object may leave out any key and
     * still decode; a missing key stays null.
     */
    @JsonClass(generateAdapter = true)
    data class OperationDto(
        @Json(name = "insert")
        val insert: String? = null,

        @Json(name = "newLine")
        val newLine: Boolean? = null,

        @Json(name = "attributes")
        val attributes: AttributesDto? = null
    ) {
        @JsonClass(generateAdapter = true)
        data class AttributesDto(
            @Json(name = "heading") val heading: Int? = null,
            @Json(name = "list") val list: ListDto? = null,
            @Json(name = "indent") val indent: Int? = null,
            @Json(name = "textAlign") val textAlign: TextAlignDto? = null,
            @Json(name = "pre") val pre: Boolean? = null,
            @Json(name = "color") val color: String? = null,
            @Json(name = "backgroundColor") val backgroundColor: String? = null,
            @Json(name = "bold") val bold: Boolean? = null,
            @Json(name = "italic") val italic: Boolean? = null,
            @Json(name = "underline") val underline: Boolean? = null,
            @Json(name = "strike") val strike: Boolean? = null,
            @Json(name = "link") val link: String? = null
        ) {
            /**
             * Moshi's built-in enum adapter maps the wire names to constants, so the JSON string
             * "bullet" decodes to Bullet.
             */
            @JsonClass(generateAdapter = false)
            enum class ListDto {
                @Json(name = "ordered") Ordered,
                @Json(name = "bullet") Bullet,
                @Json(name = "plain") Plain
            }

            /**
             * The wire values are lowercase, so the JSON string "center" decodes to Center.
             */
            @JsonClass(generateAdapter = false)
            enum class TextAlignDto {
                @Json(name = "left") Left,
                @Json(name = "right") Right,
                @Json(name = "center") Center,
                @Json(name = "justify") Justify
            }
        }
    }
}
