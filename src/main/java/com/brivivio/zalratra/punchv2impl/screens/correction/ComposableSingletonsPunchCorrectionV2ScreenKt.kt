/*
 * Holds ready-made composable lambdas for the punch correction screen. They cover a top bar title,
 * section headers for the details and changes lists, and sub-headers for timesheet and cost center
 * changes, each reading its text from string resources. The last four lambdas build fixed sample
 * content with literal strings and take no receiver, for previews. The full sample builds a
 * UiState and no-op callbacks, then renders PunchCorrectionV2Screen; the final lambda passes that
 * sample as content to LocalSnackbarHostStateProvider.
 */
package com.brivivio.zalratra.punchv2impl.screens.correction

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyListHeader
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2impl.domain.model.PunchCorrectionType
import com.brivivio.zalratra.punchv2impl.screens.model.CorrectionDiffItemUi
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterDiffItemUi
import kotlinx.datetime.LocalDateTime

/**
 * Each property is one lambda instance held by the object, so every caller reuses the same
 * instance instead of creating a new one per composition.
 */
object ComposableSingletonsPunchCorrectionV2ScreenKt {
    /**
     * Runs with PctyTopBarLabelContent as receiver, so it fits a top bar label slot;
     * stringResource resolves the title during composition.
     */
    internal val `lambda$_1330831672`: @Composable (PctyTopBarLabelContent.() -> Unit) = {
        PctyTopBarTextLabel(
            stringResource(R.string.punch_view_correction_title)
        )
    }

    /**
     * The LazyItemScope receiver marks these as item content for a lazy list; the details header
     * and the changes header are separate items.
     */
    internal val `lambda$_408452030`: @Composable (LazyItemScope.() -> Unit) = {
        PctyListHeader(
            stringResource(R.string.punch_view_correction_details_header),
        )
    }

    internal val `lambda$246516487`: @Composable (LazyItemScope.() -> Unit) = {
        PctyListHeader(
            stringResource(R.string.punch_view_correction_changes_header),
        )
    }

    /**
     * Timesheet and cost center sub-headers use ChangeHeader rather than PctyListHeader.
     */
    internal val `lambda$1634312076`: @Composable (LazyItemScope.() -> Unit) = {
        ChangeHeader(
            stringResource(R.string.punch_view_correction_changes_timesheet),
        )
    }

    internal val `lambda$357289589`: @Composable (LazyItemScope.() -> Unit) = {
        ChangeHeader(
            stringResource(R.string.punch_view_correction_changes_cost_center),
        )
    }

    /**
     * A sample header with hard-coded text; its plain () -> Unit type lets it be invoked outside a
     * lazy list.
     */
    internal val `lambda$570400942`: @Composable (() -> Unit) = {
        ChangeHeader(
            "Chosen One",
        )
    }

    internal val `lambda$786022388`: @Composable (() -> Unit) = {
        ChangeItem(
            "Jedi Knight", "Anakin Skywalker", "Sith Lord",
            "Darh Vader",
        )
    }

    // Sample state for the screen preview
    internal val `lambda$1876495062`: @Composable (() -> Unit) = {
        val state = PunchCorrectionViewModel.UiState(
            isDeleteConfirmDialogVisible = false,
            request = PunchCorrectionType.EditPunch,
            loggedTime = LocalDateTime(2025, 8, 22, 18, 53),
            actualTime = LocalDateTime(2025, 8, 22, 18, 53),
            comment = "I have seen through the lies of the jedi",
            note = "Then you are lost",
            timesheetChanges = listOf(
                CorrectionDiffItemUi.PunchTypeOrTime(
                    R.string.punch_kind_start_break,
                    LocalDateTime(2025, 8, 22, 18, 53),
                    R.string.punch_kind_start_lunch,
                    LocalDateTime(2025, 8, 22, 18, 53)
                ),
                CorrectionDiffItemUi.Note(
                    null,
                    "Then you are lost",
                )
            ),
            costCenterChanges = listOf(
                CostCenterDiffItemUi(
                    "Rank",
                    "Jedi Knight",
                    "Sith Lord"
                ),
                CostCenterDiffItemUi(
                    "Rank",
                    "Jedi Knight",
                    "Sith Lord"
                )
            ),
        )
        val onRequestAction = remember { { } }
        val onCancelRequest = remember { { } }
        PunchCorrectionV2Screen(
            state,
            onRequestAction,
            onCancelRequest,
        )
    }

    /**
     * Refers to the sample screen lambda above and hands it to LocalSnackbarHostStateProvider as
     * content.
     */
    internal val `lambda$_483796641`: @Composable (() -> Unit) = {
        LocalSnackbarHostStateProvider(
            `lambda$1876495062`,
        )
    }
}
