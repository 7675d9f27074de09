package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import kotlinx.serialization.Serializable

/**
 * Encoding and decoding go through RecordOriginTypeSerializer, not the default enum serializer.
 */
@Serializable(with = RecordOriginTypeSerializer::class)
enum class RecordOriginTypeDto {
    None,
    MobileEmployee,
    MobileSupervisor,
    TimeCardCorrection,
    MissedPunchReview,
    Unknown,
}
