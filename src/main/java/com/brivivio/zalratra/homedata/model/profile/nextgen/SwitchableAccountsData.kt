/*
 * Describes one account a user can switch to; all seven fields are nullable and default to null,
 * so a missing value stays separate from false or empty.
 */
package com.brivivio.zalratra.homedata.model.profile.nextgen

data class SwitchableAccountsData(
    val companyId: String? = null,
    val companyName: String? = null,
    val employeeId: String? = null,
    val isCurrent: Boolean? = null,
    val isPersistent: Boolean? = null,
    val isTerminated: Boolean? = null,
    val username: String? = null
)
