/*
 * Serializable wire shape of one person's skill: an optional expiration instant decoded through
 * InstantSerializer, plus a nested expiration status object.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.data.dto

import com.brivivio.zalratra.coredata.serialization.InstantSerializer
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class SingleEmployeeRecordSkillDto(
    val personSkillKey: String,
    val skillDisplayName: String,
    @Serializable(InstantSerializer::class)
    val expirationDate: Instant?,
    val expirationStatus: ExpirationStatusDto,
)
