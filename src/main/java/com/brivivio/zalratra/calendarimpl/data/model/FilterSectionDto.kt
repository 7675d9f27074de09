/*
 * Kotlinx-serializable named group that nests FilterDto entries alongside a list of section name
 * strings.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class FilterSectionDto(
    val name: String,
    val sections: List<String>,
    val filters: List<FilterDto>,
)
