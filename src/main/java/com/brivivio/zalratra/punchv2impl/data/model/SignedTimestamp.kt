/*
 * Pairs a timestamp string with an optional signature, and maps it to its transfer form field by
 * field.
 */
package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.punchv2impl.data.dto.SignedTimestampDto

import kotlinx.datetime.Clock

data class SignedTimestamp(
    val time: String?,
    val signature: String?
) {
    companion object {
        /**
         * Built anew on each read: the current system time as an ISO-8601 string, with no
         * signature.
         */
        val offline: SignedTimestamp
            get() = SignedTimestamp(
                time = Clock.System.now().toString(),
                signature = null
            )
    }
}

internal fun SignedTimestamp.toDto(): SignedTimestampDto = SignedTimestampDto(
    time = time,
    signature = signature
)
