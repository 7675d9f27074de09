/*
 * Moshi-serialized filter that holds its groups under the JSON key "groups".
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmployeesFilterDto(
    @Json(name = "groups") val groups: List<EmployeesFilterGroupDto>
)
