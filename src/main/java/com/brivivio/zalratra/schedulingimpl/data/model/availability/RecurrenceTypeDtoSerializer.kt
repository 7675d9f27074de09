package com.brivivio.zalratra.schedulingimpl.data.model.availability

import kotlinx.serialization.KSerializer

/**
 * Singleton that forwards every call to one shared RecurrenceTypeDtoEnumSerializer instance.
 */
internal object RecurrenceTypeDtoSerializer : KSerializer<RecurrencePatternDto.RecurrenceTypeDto> by RecurrenceTypeDtoEnumSerializer()
