/*
 * Serializable wrapper around a list of shift item DTOs for kotlinx.serialization decoding.
 */
package com.brivivio.zalratra.schedulingimpl.data.model.myschedule

import kotlinx.serialization.Serializable

@Serializable
data class MyScheduleDto(
  val items: List<MyScheduleShiftItemDto>,
)
