/*
 * Moshi model pairing an employee with their assignments and deriving one job title from them.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import androidx.annotation.Keep
import com.brivivio.zalratra.base.extensions.isNotNullOrEmpty
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class AssignmentsResponseDto(
    @Json(name = "employee") val employee: EmployeeInfoDto,
    @Json(name = "assignments") val assignments: List<EmployeeAssignmentResponseDto>?,
) {
    /**
     * Takes the first title in list order that passes isNotNullOrEmpty, and returns null if
     * assignments is null or no title passes.
     */
    fun getJobTitle(): String? =
        assignments?.firstOrNull { it.jobTitle.isNotNullOrEmpty() }?.jobTitle
}
