/*
 * Holds a server clock reply; every field defaults to null so absent keys still decode.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.Serializable

@Serializable
public data class ServerClockResponseDto(
    val serverTimeUrl: String? = null,
    val timeZone: String? = null,
    val timezoneOffset: Int? = null,
)
