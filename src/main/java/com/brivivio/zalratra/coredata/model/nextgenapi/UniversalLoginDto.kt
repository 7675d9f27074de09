/*
 * Serializable data holder pairing an AccountDto list with an integer id; both may be null.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import kotlinx.serialization.Serializable

@Serializable
data class UniversalLoginDto(
    val accounts: List<AccountDto>?,
    val universalLoginId: Int?
)
