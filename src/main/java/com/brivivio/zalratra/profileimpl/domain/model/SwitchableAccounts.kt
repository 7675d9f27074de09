/*
 * One account entry; every field defaults to null, so an unset flag reads as null rather than
 * false.
 */
package com.brivivio.zalratra.profileimpl.domain.model

data class SwitchableAccounts (
    val companyId: String? = null,
    val companyName: String? = null,
    val employeeId: String? = null,
    val isCurrent: Boolean? = null,
    val isPersistent: Boolean? = null,
    val isTerminated: Boolean? = null,
    val username: String? = null,
)
