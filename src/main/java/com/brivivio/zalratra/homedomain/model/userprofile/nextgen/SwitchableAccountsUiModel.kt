/*
 * Describes one account a user can switch to; every field, including the status flags, may be
 * null.
 */
package com.brivivio.zalratra.homedomain.model.userprofile.nextgen

data class SwitchableAccountsUiModel(
    val companyId: String? = null,
    val companyName: String? = null,
    val employeeId: String? = null,
    val isCurrent: Boolean? = null,
    val isPersistent: Boolean? = null,
    val isTerminated: Boolean? = null,
    val username: String? = null
)
