/*
 * Defines the two task kinds that TaskCard receives, each holding a pending count and a time card
 * count, with no range checks on either.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.task

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R

internal sealed interface Task {
    val pendingCount: Int
    val timeCardCount: Int
    val title: UiText

    data class Corrections(
        override val pendingCount: Int,
        override val timeCardCount: Int,
    ) : Task {
        /**
         * The title is fixed per variant and is not a constructor parameter, so it stays out of
         * equals, hashCode, toString and copy.
         */
        override val title: UiText = UiText.StringResource(R.string.tcm_tasks_corrections)
    }

    data class Errors(
        override val pendingCount: Int,
        override val timeCardCount: Int,
    ) : Task {
        override val title: UiText = UiText.StringResource(R.string.tcm_tasks_errors)
    }
}
