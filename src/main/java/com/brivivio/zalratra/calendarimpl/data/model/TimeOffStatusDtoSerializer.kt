/*
 * Singleton status serializer delegating all KSerializer members to one
 * TimeOffStatusDtoEnumSerializer.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import kotlinx.serialization.KSerializer

object TimeOffStatusDtoSerializer : KSerializer<TimeOffItemDto.StatusDto> by TimeOffStatusDtoEnumSerializer()
