package com.brivivio.zalratra.punchv2impl.data.database.entity

import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.data.model.SignedTimestamp

/**
 * The id defaults to 0L. The timestamp and location fields are optional and default to null.
 */
data class PunchRequestEntity(
    val id: Long = 0L,
    val metadata: Metadata,
    val timestamp: SignedTimestamp? = null,
    val punchTime: Long,
    val punchType: PunchType,
    val costCenterIds: List<String>,
    val note: String,
    val location: Location? = null,
    val isManual: Boolean,
)
