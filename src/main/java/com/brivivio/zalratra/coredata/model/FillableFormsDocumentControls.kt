/*
 * Moshi-mapped button and menu definitions for a fillable-forms document. The top-level lists
 * default to empty when their JSON keys are absent, while every button and menu entry requires a
 * title and an id.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FillableFormsDocumentControls(
    @Json(name = "buttons")
    val buttons: List<DocumentButton> = emptyList(),
    @Json(name = "menu")
    val menuItems: List<DocumentMenu> = emptyList(),
) {
    @JsonClass(generateAdapter = true)
    data class DocumentButton(
        @Json(name = "title")
        val title: String,
        @Json(name = "id")
        val id: String,
        @Json(name = "style")
        val style: ButtonStyle,
    ) {
        @JsonClass(generateAdapter = false)
        enum class ButtonStyle {
            @Json(name = "primary")
            Primary,

            @Json(name = "secondary")
            Secondary
        }
    }

    @JsonClass(generateAdapter = true)
    data class DocumentMenu(
        @Json(name = "title")
        val title: String,
        @Json(name = "id")
        val id: String,
    )
}
