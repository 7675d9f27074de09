/*
 * Account record decoded by kotlinx.serialization; the company, employee, username and userType
 * fields accept JSON null, and the rest do not.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import kotlinx.serialization.Serializable

@Serializable
data class AccountDto(
    val accountId: Int,
    val companyId: String?,
    val companyName: String?,
    val eLoginId: Int,
    val employeeId: String?,
    val groupId: Int,
    val isActive: Boolean,
    val persistent: Boolean,
    val userType: Int?,
    val username: String?,
)
