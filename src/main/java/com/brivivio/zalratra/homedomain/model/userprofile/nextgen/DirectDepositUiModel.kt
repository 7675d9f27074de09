/*
 * Groups direct deposit entries with the employee, company and assignment identifiers they belong
 * to.
 */
package com.brivivio.zalratra.homedomain.model.userprofile.nextgen

data class DirectDepositUiModel(
    val data: List<DirectDepositUiData>? = null,
    val employeeId: String? = null,
    val companyId: String? = null,
    val assignmentId: String? = null
)
