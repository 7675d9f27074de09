/*
 * Previews CorrectionEntryRow in several configurations derived from
 * EntryUiModel.Correction.PROTOTYPE. Each variant changes one thing in the prototype through copy:
 * the request comment, the quick actions with one in progress, or the displayed text. One variant
 * passes enabled = false instead. All callbacks are empty, so quick-action and chevron taps have
 * no effect. Every variant is wrapped in the legacy theme.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.entry.SingleEntryRowIcon
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryQuickAction
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryUiModel

/**
 * The unmodified prototype correction, enabled. This is the reference that the other variants
 * differ from.
 */
@Composable
private fun CorrectionEntryRowWithNotePreview() {
    LegacyBrivivioTheme {
        // PROTOTYPE supplies every field of the correction, so this preview shows whatever
        // comment, text and actions it carries.
        CorrectionEntryRow(
            enabled = true,
            correction = EntryUiModel.Correction.PROTOTYPE,
            onQuickActionClick = {},
            onChevronClick = {},
        )
    }
}

/**
 * Only the request comment differs from the prototype, so this preview isolates how the row looks
 * without a note.
 */
@Composable
private fun CorrectionEntryRowWithoutRequestCommentPreview() {
    LegacyBrivivioTheme {
        CorrectionEntryRow(
            enabled = true,
            correction = with(EntryUiModel.Correction.PROTOTYPE) {
                // The empty comment exercises the branch where the note is hidden.
                this.copy(requestComment = "")
            },
            onQuickActionClick = {},
            onChevronClick = {},
        )
    }
}

/**
 * Replaces the quick actions with three entries and marks Cancel as in progress. This shows how
 * the row presents one running action next to the others.
 */
@Composable
private fun CorrectionEntryRowProgressingActionPreview() {
    LegacyBrivivioTheme {
        // actionInProgress is Cancel, the first item in quickActions, so the in-progress marker
        // appears on the leading action.
        CorrectionEntryRow(
            enabled = true,
            correction = EntryUiModel.Correction.PROTOTYPE.copy(
                quickActions = listOf(
                    EntryQuickAction.Cancel,
                    EntryQuickAction.Clock,
                    EntryQuickAction.ClockInOut,
                ),
                actionInProgress = EntryQuickAction.Cancel,
            ),
            onQuickActionClick = {},
            onChevronClick = {},
        )
    }
}

/**
 * Disabled row over an unchanged correction. copy() with no arguments gives an equal Correction,
 * so only the enabled flag differs from the reference preview.
 */
@Composable
private fun CorrectionEntryRowDisabledPreview() {
    LegacyBrivivioTheme {
        CorrectionEntryRow(
            enabled = false,
            correction = EntryUiModel.Correction.PROTOTYPE.copy(),
            onQuickActionClick = {},
            onChevronClick = {},
        )
    }
}

/**
 * Swaps only the displayed text for a longer placeholder name string, to check how the row handles
 * text of that length.
 */
@Composable
private fun CorrectionEntryRowWithNoteEmployeePreview() {
    LegacyBrivivioTheme {
        CorrectionEntryRow(
            enabled = true,
            correction = EntryUiModel.Correction.PROTOTYPE.copy(
                text = UiText.DynamicString(
                    "Employee's name and last name",
                ),
            ),
            onQuickActionClick = {},
            onChevronClick = {},
        )
    }
}
