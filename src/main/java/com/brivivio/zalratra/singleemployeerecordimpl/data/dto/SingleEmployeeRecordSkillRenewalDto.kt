/*
 * Serializable record of one skill renewal, pairing its id with optional issued and expiration
 * instants, both decoded through InstantSerializer.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.data.dto

import com.brivivio.zalratra.coredata.serialization.InstantSerializer
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class SingleEmployeeRecordSkillRenewalDto(
    val renewalId: String,
    @Serializable(InstantSerializer::class)
    val issuedDate: Instant?,
    @Serializable(InstantSerializer::class)
    val expirationDate: Instant?,
)
