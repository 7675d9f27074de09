package com.brivivio.zalratra.punch.domain.model

data class PunchMessage(
    val type: PunchMessageType,
    val text: String
) {
    /**
     * Severity and order are independent scales, so ranking by urgency and sorting for display can
     * differ.
     */
    enum class PunchMessageType(val severity: Int, val order: Int, private val id: String) {
        // When adding a new Punch Message Type:
        // 1. id -> must match the value received in the json response -> messageType
        // 2. severity -> when a message type has higher severity than another message type, it indicates that the error is more urgent.
        // 3. order -> indicates the order in which the message is displayed
        Success(severity = 0, order = 1, id = "success"),
        Info(severity = 1, order = 2, id = "info"),
        Error(severity = 2, order = 0, id = "error"); // errors always are displayed first

        companion object {
            /**
             * Matching is exact and case-sensitive; any unmatched id falls back to default, which
             * is Info unless given.
             */
            fun getByIdOrDefault(
                id: String,
                default: PunchMessageType = Info
            ) = entries.find { it.id == id } ?: default
        }
    }
}
