package com.brivivio.zalratra.schedulingimpl.data.model

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.Serializable

/**
 * Decoding goes through StatusTypeSerializer, so unmatched strings become Unknown.
 */
@Serializable(with = StatusTypeSerializer::class)
enum class StatusTypeDto {
    Pending,

    PendingApproval,

    Approved,

    /**
     * Fallback for values the serializer doesn't recognise.
     */
    @UnknownCase
    Unknown;
}
