/*
 * Classifies a due instant as overdue, due today or upcoming from a signed day count, then maps
 * each case to a localized label and a text color inside Compose.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.domain.getDueDays
import kotlin.math.abs
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone

/**
 * toDueDays fills Overdue with a positive count, never a negative one.
 */
sealed interface TaskDueDays {
    data object Today : TaskDueDays
    data class Default(val daysLeft: Int) : TaskDueDays
    data class Overdue(val daysOverdue: Int) : TaskDueDays
}

/**
 * Each plural resource picks its form from the count and also receives the count as its format
 * argument.
 */
val TaskDueDays.formatted: String
    @Composable
    get() =
        when (this) {
            is TaskDueDays.Default ->
                pluralStringResource(
                    id = R.plurals.onboarding_countdown_due_in_x_days,
                    count = daysLeft,
                    daysLeft,
                )

            is TaskDueDays.Overdue ->
                pluralStringResource(
                    id = R.plurals.onboarding_countdown_overdue_x_days,
                    count = daysOverdue,
                    daysOverdue,
                )

            TaskDueDays.Today -> stringResource(id = R.string.onboarding_countdown_due_today)
        }

/**
 * Today shares the error color with Overdue; only future due days use the light text color.
 */
val TaskDueDays.textColor: Color
    @Composable
    get() =
        when (this) {
            is TaskDueDays.Overdue, TaskDueDays.Today -> legacyErrorRed
            is TaskDueDays.Default -> legacyTextLight
        }

/**
 * A negative day count becomes Overdue with its magnitude, so -3 gives Overdue(3); zero gives
 * Today; a positive count stays Default.
 */
fun Instant.toDueDays(
    timeProvider: TimeProvider,
    timeZone: TimeZone,
): TaskDueDays {
    val daysLeft = getDueDays(timeProvider, timeZone)
    return when {
        daysLeft < 0 -> TaskDueDays.Overdue(daysOverdue = abs(daysLeft))
        daysLeft == 0 -> TaskDueDays.Today
        else -> TaskDueDays.Default(daysLeft)
    }
}
