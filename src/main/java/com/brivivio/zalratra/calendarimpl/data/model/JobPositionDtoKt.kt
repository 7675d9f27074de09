/*
 * Maps an optional job position to its description, or an empty string.
 */
@file:JvmName("JobPositionDtoKt")

package com.brivivio.zalratra.calendarimpl.data.model

internal fun JobPositionDto?.toDomain() =
    this?.description ?: ""
