/*
 * Singleton serializer that delegates every call to a fresh PayTypeDtoEnumSerializer.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import kotlinx.serialization.KSerializer

internal object PayTypeDtoSerializer : KSerializer<BreakDto.PayTypeDto> by PayTypeDtoEnumSerializer()
