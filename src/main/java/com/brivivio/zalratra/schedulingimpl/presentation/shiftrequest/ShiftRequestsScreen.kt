/*
 * Renders a shift-requests screen: a title bar with a back button, a two-segment Received/Sent
 * switch, and a scrolling list of request cards. ShiftRequestsScreen obtains a
 * ShiftRequestsViewModel, collects its uiState, triggers onEnter through ScreenLifecycleObserver,
 * and hands the state plus callbacks to the stateless ShiftRequestsContent. Segment clicks go back
 * to the view model as TypUiState values via toType, and the current type is shown through
 * toSegment; both rely on the shared receivedItem and sentItem instances. The preview feeds
 * ShiftRequestsContent a hand-built loaded state.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.shiftrequest

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.segmentedcontrol.PctySegmentedControlItem
import com.brivivio.zalratra.designsystem.zest.components.segmentedcontrol.PctySegmentedControl
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyBackButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.domain.model.ShiftRequest
import com.brivivio.zalratra.schedulingimpl.presentation.shiftrequest.components.RequestItem
import com.brivivio.zalratra.schedulingimpl.presentation.utils.Loadable

@Composable
fun ShiftRequestsScreen(
    navigator: ScreenNavigator,
) {
    val model: ShiftRequestsViewModel = scopedKoinViewModel()
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // screen picks up the latest state when it becomes visible again.
    val state by model.uiState.collectAsStateWithLifecycle()

    // Passed as a method reference, so the observer decides when the view model is told the screen
    // was entered.
    ScreenLifecycleObserver(onEnter = model::onEnter)

    // Back navigation goes straight to the navigator; only type changes pass through the view
    // model.
    ShiftRequestsContent(state, navigator::navigateUp, model::onTypeClick)
}

@Composable
fun ShiftRequestsContent(
    uiState: ShiftRequestsStateHandler.UiState,
    onBackButtonClick: () -> Unit,
    onTypeClick: (ShiftRequestsStateHandler.UiState.TypUiState) -> Unit,
) {
    PctyScaffold(
        backgroundColor = colors.background.primary,
        topBar = {
            PctyTitleBar(
                text = PctyTitleBarText.Title(stringResource(R.string.scheduling_shift_requests_title)),
                leading = { PctyBackButton(onBackButtonClick) },
            )
        },
        content = {
            Column {
                // The selected segment is derived from uiState.type on each recomposition, so the
                // control holds no selection of its own; a click only reports the new type upward.
                PctySegmentedControl(
                    items = listOf(receivedItem, sentItem),
                    selectedItem = uiState.type.toSegment(),
                    onItemClick = { onTypeClick(it.toType()) },
                    modifier = Modifier
                        .padding(spacing.space_xl)
                        .fillMaxWidth(),
                )

                // Only receivedShiftRequests is read here; while it has no data (dataOrNull is
                // null), nothing is drawn below the control. The list's weight(1F) makes it fill
                // the height left under the control.
                uiState.receivedShiftRequests.dataOrNull?.let { requests ->
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1F),
                        verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
                        contentPadding = PaddingValues(
                            start = spacing.space_xl,
                            end = spacing.space_xl,
                            bottom = spacing.space_xl,
                        ),
                    ) {
                        // Each card names the target shift's assignee and pairs my shift with the
                        // target shift; each time range runs from the shift's from.time to its
                        // to.time, while only from.date is shown as the date.
                        items(requests) { request ->
                            RequestItem(
                                name = "${request.targetShift.assignedTo.name} ${request.targetShift.assignedTo.surname}",
                                state = request.state,
                                fromDate = request.myShift.from.date,
                                fromTime = request.myShift.from.time..request.myShift.to.time,
                                toDate = request.targetShift.from.date,
                                toTime = request.targetShift.from.time..request.targetShift.to.time,
                            )
                        }
                    }
                }
            }
        },
    )
}

/**
 * Held as top-level singletons so toSegment returns the very items passed to the control, letting
 * the selected item and toType match by equality.
 */
val receivedItem = PctySegmentedControlItem(UiText.StringResource(R.string.scheduling_shift_requests_received))
val sentItem = PctySegmentedControlItem(UiText.StringResource(R.string.scheduling_shift_requests_sent))

fun ShiftRequestsStateHandler.UiState.TypUiState.toSegment(): PctySegmentedControlItem = when (this) {
    ShiftRequestsStateHandler.UiState.TypUiState.Received -> receivedItem
    ShiftRequestsStateHandler.UiState.TypUiState.Sent -> sentItem
}

/**
 * Anything not equal to receivedItem maps to Sent, so receivedItem → Received and sentItem → Sent,
 * which keeps the round trip with toSegment stable.
 */
fun PctySegmentedControlItem.toType(): ShiftRequestsStateHandler.UiState.TypUiState = when (this) {
    receivedItem -> ShiftRequestsStateHandler.UiState.TypUiState.Received
    else -> ShiftRequestsStateHandler.UiState.TypUiState.Sent
}

@Preview
@Composable
fun ShiftRequestsContentPreview() {
    // Two loaded requests, the second a copy with State.Canceled, show a request next to a
    // canceled one; both callbacks are no-ops.
    ShiftRequestsContent(
        uiState = ShiftRequestsStateHandler.UiState(
            receivedShiftRequests = Loadable.Loaded(
                data = listOf(
                    PreviewData.shiftRequest,
                    PreviewData.shiftRequest.copy(state = ShiftRequest.State.Canceled),
                ),
            ),
            type = ShiftRequestsStateHandler.UiState.TypUiState.Received,
        ),
        onBackButtonClick = {},
        onTypeClick = {},
    )
}
