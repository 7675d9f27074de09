package com.dalvoza.androidsdk.util

/**
 * Enum class for recipient status
 *
 * @property[recipientStatus]
 */
enum class RecipientStatus(val recipientStatus: String) {

    /**
     * getRecipientStatus matches these lowercase strings exactly.
     */
    SENT("sent"),
    DELIVERED("delivered"),
    SIGNED("signed"),
    DECLINED("declined"),
    COMPLETED("completed"),
    CREATED("created"),
    FAXPENDING("faxpending"),
    AUTORESPONDED("autoresponded");

    companion object {
        val values: Array<RecipientStatus> = RecipientStatus.values()

        /**
         * Returns the RecipientStatus based on the input.
         *
         * @param recipientStatus as a String input.
         * @return the RecipientStatus based on the @param / input.
         */
        fun getRecipientStatus(recipientStatus: String?): RecipientStatus? = values.find {
            // A null or unrecognized string yields null, unlike EnvelopeStatus.getStatus, which
            // falls back to CREATED.
            recipientStatus == it.recipientStatus
        }
    }
}
