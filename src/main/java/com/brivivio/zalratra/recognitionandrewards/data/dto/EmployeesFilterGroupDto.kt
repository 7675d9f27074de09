/*
 * Moshi model for one filter group, holding its non-null FilterFieldDto list from the
 * "fieldFilters" key.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep @JsonClass(generateAdapter = true)
data class EmployeesFilterGroupDto(
    @Json(name = "fieldFilters") val fieldFilters: List<FilterFieldDto>
)
