/*
 * Converts one schedule DTO into either of two domain models by running each item through its
 * matching per-item converter.
 */
@file:JvmName("MyScheduleDtoKt")

package com.brivivio.zalratra.schedulingimpl.data.model.myschedule

import com.brivivio.zalratra.schedulingimpl.domain.model.availableshifts.AvailableShifts
import com.brivivio.zalratra.schedulingimpl.domain.model.myschedule.MySchedule

/**
 * Items whose converter returns null are dropped by mapNotNull, so the domain list can be shorter
 * than the DTO list.
 */
internal fun MyScheduleDto.toMyScheduleDomain(): MySchedule {
  return MySchedule(
    items = this.items.mapNotNull { it.toMyScheduleDomain() },
  )
}

internal fun MyScheduleDto.toAvailableShiftDomain(): AvailableShifts {
  return AvailableShifts(
    items = this.items.mapNotNull { it.toAvailableShiftDomain() },
  )
}
