package com.dalvoza.androidsdk.domain.models

import com.dalvoza.androidsdk.dsmodels.DSRecipientType

/**
 * A recipient as telemetry reports it: id, type, routing order and role.
 */
data class TelemetryRecipient(
    val recipientId: String,
    val type: DSRecipientType?,
    val routingOrder: Int?,
    val roleName: String?,
)
