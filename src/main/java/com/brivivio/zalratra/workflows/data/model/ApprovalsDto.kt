/*
 * Models a list of approvals. Each item pairs an experience id with a workflow name and an
 * employee label.
 */
package com.brivivio.zalratra.workflows.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * totalCount is read as sent and is never checked against the size of data.
 */
@JsonClass(generateAdapter = true)
data class ApprovalsDto(
    @Json(name = "totalCount")
    val totalCount: Int,

    @Json(name = "data")
    val data: List<ApprovalDto>,
) {
    @JsonClass(generateAdapter = true)
    data class ApprovalDto(
        @Json(name = "experienceId")
        val experienceId: Long,

        @Json(name = "workflowName")
        val workflowName: String,

        @Json(name = "employeeNameWithId")
        val employeeNameWithId: String,
    )
}
