/*
 * Moshi-mapped message that carries company and employee identifiers plus a payload kept as a
 * plain string.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.notifications.models

import com.squareup.moshi.Json

data class ChatNotificationMessage(
    @Json(name = "companyId") val companyId: String,
    @Json(name = "employeeId") val employeeId: String,
    @Json(name = "payload") val payload: String
)
