/*
 * Holds composable lambdas for the punch-errors screen: a loading spinner for a lazy list, plus
 * header, item and full-screen renderings built from fixed values. The full-screen state is loaded
 * and idle, with payroll locked, no punches and no deletion running. Its no-op callbacks are held
 * with remember, so the same instances stay across recompositions.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.errors

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.domain.model.CorrectionState

object `ComposableSingletons$PunchPagerErrorsScreenKt` {
    /**
     * The receiver is LazyItemScope, so this can be emitted as a lazy list item. The spinner spans
     * the full width with extra-large vertical padding taken from the theme spacing.
     */
    internal val emptyScreenItemLambda:
        @Composable() LazyItemScope.() -> Unit =
        @Composable() {
            PctyCircularProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = spacing.space_xl)
            )
        }

    internal val headerPreviewLambda:
        @Composable() () -> Unit =
        @Composable() {
            // The date is passed as text that is already formatted, since Header holds only a
            // String.
            PunchErrorHeader(header = PunchErrorUi.Header(date = "Friday, April 28, 2023"))
        }

    internal val itemPreviewLambda: @Composable() () -> Unit =
        @Composable() {
            // The item pairs a fixed id with a clock-in punch. Its removal callback does nothing.
            PunchErrorItem(
                item = PunchErrorUi.Item(id = 123, punchType = PunchType.ClockIn),
                onItemRemovePunchSelected = remember { {} }
            )
        }

    internal val screenPreviewLambda: @Composable() () -> Unit =
        @Composable() {
            // The empty punch list is paired with the PayrollLocked correction state.
            PunchPagerErrorsScreen(
                uiState = PunchPagerErrorsViewModel.UiState(
                    screenState = PunchPagerErrorsViewModel.ScreenUiState.Loaded,
                    correctionState = CorrectionState.PayrollLocked,
                    pagingState = PunchPagerErrorsViewModel.PagingState.Idle,
                    punches = listOf(),
                    punchDeletionInProgress = false,
                ),
                onPunchErrorItemClick = remember { {} },
                onPunchDeletionClick = remember { {} },
                onPulledToRefresh = remember { {} },
                onLeavePageClick = remember { {} },
            )
        }
}
