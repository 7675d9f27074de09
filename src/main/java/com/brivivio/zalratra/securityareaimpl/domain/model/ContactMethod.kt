/*
 * A sealed set of three contact kinds that share an id, masked value, type string and delivery
 * Mode.
 */
package com.brivivio.zalratra.securityareaimpl.domain.model

/**
 * This class represents a MFA contact method.
 */
sealed interface ContactMethod {
    val id: String
    val maskedContactValue: String
    val type: String
    /**
     * Each variant defaults mode by kind (Email to Mode.Email, Mobile to Mode.Text, Phone to
     * Mode.Phone), though callers may pass any Mode.
     */
    val mode: Mode

    data class Email(
        override val id: String,
        override val maskedContactValue: String,
        override val type: String,
        override val mode: Mode = Mode.Email,
    ) : ContactMethod

    data class Mobile(
        override val id: String,
        override val maskedContactValue: String,
        override val type: String,
        override val mode: Mode = Mode.Text,
    ) : ContactMethod

    data class Phone(
        override val id: String,
        override val maskedContactValue: String,
        override val type: String,
        override val mode: Mode = Mode.Phone,
    ) : ContactMethod
}
