/*
 * Punch states keyed by text codes, with a lookup from a code string.
 */
package com.brivivio.zalratra.punch.domain.model

enum class CurrentPunchType(val code: String) {
    ClockedIn("Clocked In"),
    ClockedOut("Clocked Out"),
    TransferredClockedIn("Transferred - Clocked In"),
    AtLunch("At Lunch"),
    OnBreak("On Break"),
    Unknown("");

    companion object {
        /**
         * Returns the first entry whose code matches, case-insensitively by default; a null code
         * matches no entry, so the result is null.
         */
        fun getByCodeOrNull(code: String?, ignoreCase: Boolean = true) =
            entries.find { punchTypeCode -> punchTypeCode.code.equals(code, ignoreCase) }
    }
}
