package com.brivivio.zalratra.schedulingimpl.data.model

import kotlinx.serialization.Serializable

/**
 * Declared Sunday-first, so ordinals differ from java.time.DayOfWeek, which starts Monday.
 */
@Serializable(with = DayOfWeekDtoSerializer::class)
enum class DayOfWeekDto { Sunday, Monday, Tuesday, Wednesday, Thursday, Friday, Saturday }
