/*
 * Kotlinx-serializable record for one filter, nesting a color alias DTO beside its name, id and
 * nullable editable flag.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class FilterDto(
    val name: String,
    val colorAlias: ColorAliasDto,
    val filterId: String,
    val editable: Boolean?,
)
