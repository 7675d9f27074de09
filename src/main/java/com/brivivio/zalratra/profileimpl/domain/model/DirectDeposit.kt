/*
 * Groups direct deposit bank accounts with employee, company and assignment IDs, all nullable.
 */
package com.brivivio.zalratra.profileimpl.domain.model

data class DirectDeposit(
    val data: List<DirectDepositBankAccountData>? = null,
    val employeeId: String? = null,
    val companyId: String? = null,
    val assignmentId: String? = null,
)
