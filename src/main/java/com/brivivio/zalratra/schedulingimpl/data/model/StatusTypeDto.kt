/*
 * Lists the status values received from the data layer, each known constant keyed by an identical
 * @SerialName. Unknown absorbs any unmatched value during decoding.
 */
package com.brivivio.zalratra.schedulingimpl.data.model

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = StatusTypeSerializer::class)
enum class StatusTypeDto {
    @SerialName("Pending")
    Pending,

    @SerialName("PendingApproval")
    PendingApproval,

    @SerialName("Approved")
    Approved,

    /**
     * Fallback for values the serializer doesn't recognise.
     */
    @UnknownCase
    Unknown;
}
