package com.brivivio.zalratra.punchimpl.data.database.entity

/**
 * The id defaults to 0L. Prompts default to empty, and photo and location default to null.
 */
data class PunchRequestEntity(
    val id: Long = 0L,
    val metadata: Metadata,
    val tempPunch: String,
    val punchTime: Long,
    val punchType: String,
    val punchStatus: String,
    val costCenters: CostCenters,
    val note: String,
    val prompts: Map<Int, Int> = emptyMap(),
    val photo: Photo? = null,
    val location: Location? = null,
)
