package com.brivivio.zalratra.calendarimpl.data.model

import kotlinx.serialization.Serializable

/**
 * Uses ProgramTypeDtoSerializer instead of the default enum serializer.
 */
@Serializable(ProgramTypeDtoSerializer::class)
enum class ProgramTypeDto {
    Anniversary, Birthday, Unknown
}
