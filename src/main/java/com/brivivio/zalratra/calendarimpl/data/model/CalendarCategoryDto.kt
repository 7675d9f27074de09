/*
 * Serializable shape of a calendar category. The serialized key "id" fills categoryId, and color
 * and editable may be absent as null.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class CalendarCategoryDto(
    @SerialName("id") val categoryId: String,
    val calendarId: String,
    val name: String,
    val color: String?,
    val colorAlias: ColorAliasDto,
    val editable: Boolean?,
)
