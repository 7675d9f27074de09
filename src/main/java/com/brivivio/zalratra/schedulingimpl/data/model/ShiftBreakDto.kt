/*
 * Models a shift break as it is sent over the wire: two serializable variants with the same date
 * range and duration, told apart only by their serial name.
 */
package com.brivivio.zalratra.schedulingimpl.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * DTO for a break or meal, serialized polymorphically as "break" or "meal".
 */
@Serializable
sealed interface ShiftBreakDto {
    /**
     * Both variants carry identical fields, so after decoding only the concrete class tells a
     * break from a meal.
     */
    val duration: DurationDto
    val date: DateRangeDto

    @Serializable
    @SerialName("break")
    data class BreakDto(
        override val date: DateRangeDto,
        override val duration: DurationDto,
    ) : ShiftBreakDto

    @Serializable
    @SerialName("meal")
    data class MealDto(
        override val date: DateRangeDto,
        override val duration: DurationDto,
    ) : ShiftBreakDto
}
