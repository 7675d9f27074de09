/*
 * One Moshi-serialized filter group, with its field filters under the JSON key "fieldFilters".
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmployeesFilterGroupDto(
    @Json(name = "fieldFilters") val fieldFilters: List<FilterFieldDto>
)
