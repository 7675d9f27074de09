package com.dalvoza.androidsdk.util

/**
 * Statuses for the Envelope
 */
enum class EnvelopeStatus(val status: String) {
    CREATED("created"),
    SENT("sent"),
    DELIVERED("delivered"),
    SIGNED("signed"),
    COMPLETED("completed"),
    DECLINED("declined"),
    VOIDED("voided"),
    DELETED("deleted"),
    CORRECT("correct"),
    AUTHORITATIVECOPY("authoritativecopy"),
    AUTHFAILED("authfailed");

    companion object {

        val values: Array<EnvelopeStatus> = EnvelopeStatus.values()

        /**
         * Returns the envelope status for the given status string.
         *
         * @param [status] envelope status string.
         * @return the envelope status for the given string. If no match found, returns
         * EnvelopeStatus.CREATED.
         */
        fun getStatus(status: String?): EnvelopeStatus {
            // Matching is exact and case-sensitive, so "Sent" does not match SENT.
            val result = EnvelopeStatus.values().filter {
                status == it.status
            }

            // Unknown strings fall back to CREATED instead of failing, so an unrecognized status
            // reads as created.
            return if (result.isNotEmpty()) {
                result.first()
            } else {
                EnvelopeStatus.CREATED
            }
        }
    }
}
