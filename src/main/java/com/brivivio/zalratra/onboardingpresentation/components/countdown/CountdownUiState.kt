/*
 * Models a countdown banner as one of four states, each carrying a display due date.
 */
package com.brivivio.zalratra.onboardingpresentation.components.countdown

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark

sealed interface CountdownUiState {
    /**
     * Only Default uses the clock icon; the other three states share the warning icon.
     */
    @get:DrawableRes
    val iconResId: Int
        get() = when (this) {
            is Default -> R.drawable.ic_clock_right_bold
            is CloseToDeadline,
            is Overdue,
            is Today -> R.drawable.ic_warning
        }

    /**
     * Same split as the icon: Default draws in dark text, every other state in error red.
     */
    val color: Color
        get() = when (this) {
            is Default -> legacyTextDark
            is CloseToDeadline,
            is Overdue,
            is Today -> legacyErrorRed
        }

    val dueDate: String

    data class Default(override val dueDate: String, val daysLeft: Int) : CountdownUiState
    data class CloseToDeadline(override val dueDate: String, val daysLeft: Int) : CountdownUiState
    data class Overdue(override val dueDate: String, val daysOverdue: Int) : CountdownUiState
    /**
     * Today carries no day count, unlike the other three states.
     */
    data class Today(override val dueDate: String) : CountdownUiState
}
