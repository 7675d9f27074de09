/*
 * Serializable shape of one skill's detail: a display name, notes, an expiration status and two
 * optional instants.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.data.dto

import com.brivivio.zalratra.coredata.serialization.InstantSerializer
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Both dates may be null. The other fields have no defaults, so a payload missing any of them
 * fails to decode.
 */
@Serializable data class SingleEmployeeRecordSkillDetailDto(
    val skillDisplayName: String,
    val notes: String,
    val expirationStatus: ExpirationStatusDto,
    @Serializable(with = InstantSerializer::class) val issuedDate: Instant?,
    @Serializable(with = InstantSerializer::class) val expirationDate: Instant?,
)
