/*
 * Singleton form of the enum serializer, delegating every call to one instance.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import kotlinx.serialization.KSerializer

internal object ProgramTypeDtoSerializer : KSerializer<ProgramTypeDto> by ProgramTypeDtoEnumSerializer()
