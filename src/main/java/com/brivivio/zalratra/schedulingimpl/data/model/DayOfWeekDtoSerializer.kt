/*
 * Object named by DayOfWeekDto's Serializable annotation, delegating all KSerializer members to
 * one DayOfWeekDtoEnumSerializer instance.
 */
package com.brivivio.zalratra.schedulingimpl.data.model

import kotlinx.serialization.KSerializer

internal object DayOfWeekDtoSerializer : KSerializer<DayOfWeekDto> by DayOfWeekDtoEnumSerializer()
