/*
 * All seven fields are nullable, so consumers must handle any acknowledgement detail being absent.
 */
package com.brivivio.zalratra.session.domain.model

data class TermsOfUser(
    val ackMustClick: Boolean?,
    val ackText: String?,
    val ackTitle: String?,
    val ackURL: String?,
    val ackUseAck: Boolean?,
    val agree: Boolean?,
    val portalAcknowledgementId: Int?,
)
