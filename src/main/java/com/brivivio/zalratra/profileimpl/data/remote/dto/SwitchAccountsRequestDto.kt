/*
 * Serializable body holding company and employee IDs, both required.
 */
package com.brivivio.zalratra.profileimpl.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
internal data class SwitchAccountsRequestDto(
    val companyId: String,
    val employeeId: String,
)
