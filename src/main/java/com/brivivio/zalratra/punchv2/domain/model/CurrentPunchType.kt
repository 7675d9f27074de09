/*
 * Enum of current punch states, each with its text code.
 */
package com.brivivio.zalratra.punchv2.domain.model

enum class CurrentPunchType(val code: String) {
    ClockedIn("Clocked In"),
    ClockedOut("Clocked Out"),
    TransferredClockedIn("Transferred - Clocked In"),
    AtLunch("At Lunch"),
    OnBreak("On Break"),
    Unknown("");

    companion object {
        /**
         * Returns the first entry whose code equals the argument, ignoring case by default; a null
         * or unmatched code yields null.
         */
        fun getByCodeOrNull(code: String?, ignoreCase: Boolean = true): CurrentPunchType? {
            return entries.find { it.code.equals(code, ignoreCase) }
        }
    }
}
