package com.brivivio.zalratra.workflows.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Callers supply only users and step groups; launchedFromPage is internal and every request keeps
 * its default value.
 */
@JsonClass(generateAdapter = true)
data class CreateWorkflowRequestDto(
    @Json(name = "users")
    val users: List<UserDto>,
    @Json(name = "stepGroups")
    val stepGroups: List<StepDto>,
    @Json(name = "launchedFromPage")
    internal val launchedFromPage: String = "mobileWorkflowLaunchPreview"
) {
    @JsonClass(generateAdapter = true)
    data class UserDto(
        @Json(name = "companyId")
        val companyId: String,
        @Json(name = "employeeId")
        val employeeId: String
    )

    @JsonClass(generateAdapter = true)
    data class StepDto(
        @Json(name = "id")
        val id: String,
        @Json(name = "dueDate")
        val dueDate: String
    )
}
