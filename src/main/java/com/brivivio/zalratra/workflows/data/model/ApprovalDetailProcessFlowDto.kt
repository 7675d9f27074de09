/*
 * Models an approval's process flow: who requested it, when, and each approver with a status.
 * Moshi decodes the nested approvers through ApproverDto, and it maps their status strings onto
 * the enum.
 */
package com.brivivio.zalratra.workflows.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * createdTimeUtc stays an unparsed string, so any date parsing happens elsewhere.
 */
@JsonClass(generateAdapter = true)
data class ApprovalDetailProcessFlowDto(
    @Json(name = "requestorName")
    val requestorName: String,
    @Json(name = "createdTimeUtc")
    val createdTimeUtc: String,
    @Json(name = "approvers")
    val approvers: List<ApproverDto>,
) {
    @JsonClass(generateAdapter = true)
    data class ApproverDto(
        @Json(name = "employeeName")
        val employeeName: String,
        @Json(name = "employeeId")
        val employeeId: String,
        @Json(name = "companyId")
        val companyId: String,
        @Json(name = "approvalStatus")
        val approvalStatus: ApprovalStatusTypeDto,
    )

    @JsonClass(generateAdapter = false)
    enum class ApprovalStatusTypeDto {
        @Json(name = "notInitialized")
        NotInitialized,

        @Json(name = "none")
        None,

        @Json(name = "pending")
        Pending,

        @Json(name = "approved")
        Approved,
    }
}
