/*
 * A two-state enum whose encoding goes through PunchStatusSerializer instead of the default enum
 * serializer.
 */
package com.brivivio.zalratra.punchv2.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = PunchStatusSerializer::class)
enum class PunchStatus {
    @SerialName("Pending")
    Pending,
    @SerialName("Processed")
    Processed
}
