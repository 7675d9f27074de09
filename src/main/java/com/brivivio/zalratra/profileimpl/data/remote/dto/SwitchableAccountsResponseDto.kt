/*
 * Carries company, employee and username strings plus three status flags, decoded through
 * kotlinx.serialization.
 */
package com.brivivio.zalratra.profileimpl.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input missing any key still decodes instead of failing.
 */
@Serializable
data class SwitchableAccountsResponseDto(
    val companyId: String? = null,
    val companyName: String? = null,
    val employeeId: String? = null,
    val isCurrent: Boolean? = null,
    val isPersistent: Boolean? = null,
    val isTerminated: Boolean? = null,
    val username: String? = null
)
