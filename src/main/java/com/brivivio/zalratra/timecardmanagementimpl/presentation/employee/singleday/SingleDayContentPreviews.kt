/*
 * Previews the single-day screen content and the note row that carries a context-menu slot.
 * ScreenContentLoadedPreview feeds the shared mockScreenStatePage into ScreenContent and
 * implements every SingleDayContract callback as a no-op. The two SingleEntryRowCommentWithMenu
 * previews share text, colors and header values. One cycles the contextAction through three
 * ContextActionUiModel variants with a timed toggle state. The other fixes the row in an enabled
 * menu state with Edit and Delete.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyExpandableListDivider
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue700
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyProgressIndicatorSize
import com.brivivio.zalratra.designsystem.previews.produceInfiniteToggleState
import com.brivivio.zalratra.designsystem.utils.asCoherentText
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.Day
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.entry.SingleEntryRowComment
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.entry.SingleEntryRowCommentTrailingSpacer
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.entry.SingleEntryRowContainer
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.entry.SingleEntryRowIcon
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.components.CorrectionEntryRow
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.components.EntryOptionsMenu
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.CommonSingleDayNoteEntry
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.ContextActionUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.ContextMenuOption
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryQuickAction
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.SingleDayEntry
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.SingleDayEntryColors
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.SingleDayNoteEntry
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.SupervisorOrEmployeeSingleDayNoteEntry
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.commonNoteContextAction
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.costCentersLabel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.hasEmployeeNote
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.hasSupervisorNote
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.isAddButtonEnabled
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.isMainContextMenuEnabled
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.isNoteContextMenuEnabled
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.supervisorNoteContextAction
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

/**
 * Renders the loaded state of the screen body from mockScreenStatePage. Changing that mock changes
 * what this preview shows.
 */
@Preview
@Composable
private fun ScreenContentLoadedPreview() {
    // Supplies the legacy theme, so MaterialTheme.colors.surface below and the colors used inside
    // ScreenContent come from the app palette.
    LegacyBrivivioTheme {
        // Paints the theme surface color behind the content, so the preview shows the screen
        // background instead of the tool's default canvas.
        Column(modifier = Modifier.background(MaterialTheme.colors.surface)) {
            // All callbacks are empty, so this preview only renders; clicks do nothing.
            ScreenContent(
                loaded = mockScreenStatePage,
                contract = object : SingleDayContract {
                    // Each override below is required or chosen so the anonymous contract can be
                    // passed where ScreenContent expects a SingleDayContract. None of them
                    // forwards events anywhere.
                    override fun onBackButtonClick() {
                        // No operations
                    }

                    override fun onEmployeeNoteContextMenuDismissRequest() {
                        // No operations
                    }

                    override fun onMainContextMenuDismissRequest() {
                        // No operations
                    }

                    override fun onNoteContextMenuDismissRequest() {
                        // No operations
                    }

                    override fun onRetryButtonClick() {
                        // No operations
                    }

                    override fun onSaveButtonClick() {
                        // No operations
                    }

                    override fun onSubmitButtonClick() {
                        // No operations
                    }

                    // The snackbar id is ignored, so no event is ever marked as consumed in this
                    // preview.
                    override fun onSnackbarEventConsumed(snackbarEventId: Long) {
                        // No operations
                    }

                    override fun onAddNoteContextMenuOptionClick() {
                        // No operations
                    }

                    // Both the entry id and the chosen option are discarded. Menu selections in
                    // the preview therefore have no effect on mockScreenStatePage.
                    override fun onContextMenuOptionClick(
                        entryId: String,
                        contextMenuOption: ContextMenuOption
                    ) {
                        // No operations
                    }

                    // Employee and supervisor note actions take the same
                    // SupervisorOrEmployeeSingleDayNoteEntry type. Both are no-ops here.
                    override fun onEmployeeNoteContextActionButtonClick(entry: SupervisorOrEmployeeSingleDayNoteEntry) {
                        // No operations
                    }

                    override fun onSupervisorNoteContextActionButtonClick(entry: SupervisorOrEmployeeSingleDayNoteEntry) {
                        // No operations
                    }

                    override fun onSupervisorNoteContextMenuDismissRequest() {
                        // No operations
                    }

                    override fun onDayClick(day: Day) {
                        // No operations
                    }

                    override fun onContextActionButtonClick(entry: SingleDayEntry) {
                        // No operations
                    }

                    // The expanded flag is ignored, so the adjustments section keeps whatever
                    // expansion state the mock page defines.
                    override fun onAdjustmentsHeaderClick(expanded: Boolean) {
                        // No operations
                    }

                    override fun onCorrectionClick(entry: EntryUiModel.Correction) {
                        // No operations
                    }

                    override fun onQuickActionClick(entryId: String, action: EntryQuickAction) {
                        // No operations
                    }

                    // As with adjustments, the events section's expansion is fixed by the mock
                    // state, not by clicks.
                    override fun onEventsHeaderClick(expanded: Boolean) {
                        // No operations
                    }

                    // Common notes use their own entry type, CommonSingleDayNoteEntry, separate
                    // from the supervisor/employee one above.
                    override fun onCommonNoteContextActionButtonClick(entry: CommonSingleDayNoteEntry) {
                        // No operations
                    }
                }
            )
        }
    }
}

/**
 * Animates the trailing slot of a disabled note row. The header, text and colors match the static
 * menu preview, so only the context action and the enabled flag differ between them.
 */
@Preview
@Composable
private fun SingleEntryRowCommentWithMenuContextActionPreview() {
    // Steps through the NotAvailable, Loading and Menu trailing slots with a 2-second period, to
    // show that switching between them keeps the note text in place.
    val options = persistentListOf(ContextMenuOption.Delete)
    // The three variants to alternate between: no action, a loading state, and a menu whose edit
    // is disabled and whose only option is Delete.
    val contextActions = listOf(
        ContextActionUiModel.NotAvailable,
        ContextActionUiModel.Loading,
        ContextActionUiModel.Menu(isEditEnabled = false, options = options)
    )
    // Returns a State whose value changes over time. Reading state.value inside the composition
    // makes the row recompose on each change.
    val state = produceInfiniteToggleState(
        contextActions,
        period = 2.seconds
    )

    // Theme wrapper, so MaterialTheme.colors.surface and onSurface in SingleDayEntryColors come
    // from the legacy palette.
    LegacyBrivivioTheme {
        // enabled = false, so the row is seen in its disabled state while the context action
        // changes. LoremIpsum(50) supplies a 50-word sample, long enough to wrap over several
        // lines.
        SingleEntryRowCommentWithMenu(
            text = LoremIpsum(50).asCoherentText(),
            contextAction = state.value,
            enabled = false,
            colors = SingleDayEntryColors(
                background = MaterialTheme.colors.surface,
                foreground = MaterialTheme.colors.onSurface,
                foregroundDisabled = legacyTextDisabled
            ),
            onContextActionButtonClick = {},
            onContextMenuDismissRequest = {},
            onContextMenuOptionClick = {},
            header = "header_value"
        )
    }
}

/**
 * The static counterpart of the animated preview. The row is enabled and its menu allows editing,
 * with both Edit and Delete offered.
 */
@Composable
private fun SingleEntryRowCommentWithMenuPreview() {
    // Same theme wrapper as the animated preview, so the two render with the same palette.
    LegacyBrivivioTheme {
        // Uses the same lorem text, colors and header as the animated preview. This keeps any
        // difference in the rendered result tied to enabled and to the context action.
        SingleEntryRowCommentWithMenu(
            text = LoremIpsum(50).asCoherentText(),
            contextAction = ContextActionUiModel.Menu(
                isEditEnabled = true,
                options = persistentListOf(
                    ContextMenuOption.Edit,
                    ContextMenuOption.Delete
                )
            ),
            enabled = true,
            colors = SingleDayEntryColors(
                background = MaterialTheme.colors.surface,
                foreground = MaterialTheme.colors.onSurface,
                foregroundDisabled = legacyTextDisabled
            ),
            onContextActionButtonClick = {},
            onContextMenuDismissRequest = {},
            onContextMenuOptionClick = {},
            header = "header_value"
        )
    }
}
