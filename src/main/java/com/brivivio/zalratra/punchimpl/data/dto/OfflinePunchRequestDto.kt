/*
 * Serializable request body for a punch recorded offline, wrapping the punch with its transaction
 * times and offline flags.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.Serializable

/**
 * Times are plain strings, so their format depends on whoever builds this object.
 */
@Serializable
data class OfflinePunchRequestDto(
    val transactionTime: String,
    val transactionTimeUtc: String,
    val isDeviceDisconnected: Boolean,
    val offlineStatus: Int,
    val punch: AddPunchRequestDto,
)
