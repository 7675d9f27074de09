package com.brivivio.zalratra.accountswitchimpl.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Sent as the switchAccounts JSON body; both fields are required, with no defaults.
 */
@Serializable
data class SwitchAccountsRequestDto(
    val companyId: String, // Company id "to switch to"
    val employeeId: String // Employee id to switch to
)
