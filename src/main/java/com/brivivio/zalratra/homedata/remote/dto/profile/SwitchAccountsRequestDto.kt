/*
 * Holds the company and employee ids needed to switch accounts.
 */
package com.brivivio.zalratra.homedata.remote.dto.profile

data class SwitchAccountsRequestDto(
    val companyId: String,
    val employeeId: String,
)
