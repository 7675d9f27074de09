/*
 * Moshi-parsed response pairing a list of deposit records, which may itself be null or hold null
 * entries, with the employee, company and assignment identifiers.
 */
package com.brivivio.zalratra.profileimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DirectDepositDataResponse(
    @Json(name = "data")
    val data: List<DirectDepositData?>?,
    @Json(name = "employeeId")
    val employeeId: String? = null,
    @Json(name = "companyId")
    val companyId: String? = null,
    @Json(name = "assignmentId")
    val assignmentId: String? = null
)
