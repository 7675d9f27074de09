/*
 * Holds the tasks part of the home response: its order, a total count, and counts of tasks to
 * approve, due soon and overdue.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The counts are plain Ints with no defaults, so a missing or null key fails decoding rather than
 * reading as zero.
 */
@JsonClass(generateAdapter = true)
data class HomeTasksResponseDto(
    @param:Json(name = "order")
    @property:Json(name = "order")
    val order: Int,
    @param:Json(name = "count")
    @property:Json(name = "count")
    val count: Int,
    @param:Json(name = "toApprove")
    @property:Json(name = "toApprove")
    val toApprove: Int,
    @param:Json(name = "dueSoon")
    @property:Json(name = "dueSoon")
    val dueSoon: Int,
    @param:Json(name = "overdue")
    @property:Json(name = "overdue")
    val overdue: Int,
)
