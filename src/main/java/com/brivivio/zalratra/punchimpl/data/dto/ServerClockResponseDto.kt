/*
 * Holds a server clock reply; absent JSON keys decode to null.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ServerClockResponseDto(
    val serverTimeUrl: String? = null,
    val timeZone: String? = null,
    val timezoneOffset: Int? = null
)
