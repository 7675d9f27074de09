/*
 * Maps celebration DTOs to domain celebration items. The badge's program type picks the item kind.
 * Every kind parses the program's milestone date, so a malformed date makes the conversion throw
 * whichever branch runs.
 */
@file:JvmName("CelebrationDtoKt")

package com.brivivio.zalratra.calendarimpl.data.model

import com.brivivio.zalratra.base.extensions.parseOrNull
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.calendar.domain.model.AnniversaryItem
import com.brivivio.zalratra.calendar.domain.model.BirthdayItem
import com.brivivio.zalratra.calendar.domain.model.CelebrationItem
import com.brivivio.zalratra.calendar.domain.model.UnknownCelebrationItem
import com.brivivio.zalratra.calendarimpl.domain.model.CalendarItemType
import kotlinx.datetime.LocalDate

/**
 * Throws IllegalArgumentException instead of returning null when parseOrNull gives no date.
 */
internal fun ProgramDto.toMilestoneDate() =
    LocalDate.parseOrNull(milestoneDate) ?: throw IllegalArgumentException(
        "Invalid milestoneDate format: $milestoneDate",
    )

/**
 * Maps each program type to the calendar item type of the same name.
 */
internal fun BadgeDto.toDomain() = when (programType) {
    ProgramTypeDto.Anniversary -> CalendarItemType.Anniversary
    ProgramTypeDto.Birthday -> CalendarItemType.Birthday
    ProgramTypeDto.Unknown -> CalendarItemType.Unknown
}

internal fun CelebrationDto.toDomain(): CelebrationItem {
    return when (badge.toDomain()) {
        CalendarItemType.Anniversary -> AnniversaryItem(
            id = id,
            startDate = program.toMilestoneDate(),
            title = program.title,
            milestoneYearCount = program.milestoneYearCount,
        )

        // A birthday carries no year count.
        CalendarItemType.Birthday -> BirthdayItem(
            id = id,
            startDate = program.toMilestoneDate(),
            title = program.title,
            milestoneYearCount = null,
        )

        else -> {
            // Unknown program types are logged, then kept as an item with only an id and a date,
            // so the date must still parse.
            Logger.warning(
                "CelebrationDto#toDomain() parsingError in: ${this.badge.programType} ",
                LogCategory.Calendar,
            )
            UnknownCelebrationItem(id = id, startDate = program.toMilestoneDate())
        }
    }
}
