/*
 * Moshi decodes a page of HR actions from JSON with capitalized keys; the items sit under Result,
 * and TotalCount may be null while PageCount may not.
 */
package com.brivivio.zalratra.workflows.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HrActionsDto(
    @Json(name = "TotalCount")
    val totalCount: Int?,
    @Json(name = "PageCount")
    val pageCount: Int,
    @Json(name = "Result")
    val result: List<HrActionDto>,
) {
    /**
     * Each action keeps its status, design type and begin date as raw strings; of these, only
     * BeginCheckDate may be null.
     */
    @JsonClass(generateAdapter = true)
    data class HrActionDto(
        @Json(name = "Id")
        val id: Long,
        @Json(name = "Status")
        val status: String,
        @Json(name = "BeginCheckDate")
        val beginCheckDate: String?,
        @Json(name = "EmployeeNameWithId")
        val employeeNameWithId: String,
        @Json(name = "DesignType")
        val designType: String,
    )
}
