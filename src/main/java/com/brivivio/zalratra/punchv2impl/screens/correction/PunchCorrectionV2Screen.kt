/*
 * Shows the details of one punch correction request and lets the user cancel it while editing is
 * still allowed. The public composable gets PunchCorrectionViewModel through Koin with the punch
 * id as its only parameter, collects its UI state with lifecycle awareness, and passes one-off
 * events to PunchCorrectionEventEffect. The private overload only draws that state and reports
 * close and cancel clicks back. Cancelling takes two steps: the bottom-bar button calls
 * onCancelRequestClick, the state then sets isDialogShown, and the confirmation dialog sends the
 * answer to the confirm or dismiss handler. The details list shows fixed rows, then a changes
 * section built from punch and cost-center diffs, each drawn as an old and new card pair.
 */
package com.brivivio.zalratra.punchv2impl.screens.correction

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.DateTimePatterns
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyListCell
import com.brivivio.zalratra.corepresentation.components.PctyListHeader
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.designsystem.R as designR
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingPendingLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingPendingMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2impl.domain.model.CorrectionState
import com.brivivio.zalratra.punchv2impl.domain.model.PunchCorrectionType
import com.brivivio.zalratra.punchv2impl.domain.model.messageResourceId
import com.brivivio.zalratra.punchv2impl.domain.model.stringResource
import com.brivivio.zalratra.punchv2impl.screens.CorrectionStateBanner
import com.brivivio.zalratra.punchv2impl.screens.model.CorrectionDiffItemUi
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterDiffItemUi
import com.brivivio.zalratra.punchv2impl.screens.model.isEditEnabled
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.datetime.LocalDateTime
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Entry point, given the punch id and a navigator that hands a Boolean result back to the previous
 * destination. It wires up the view model, dialog and events, and leaves the drawing to the
 * private overload of the same name.
 */
@OptIn(KoinInternalApi::class)
@Composable
fun PunchCorrectionV2Screen(
    punchId: Int,
    resultNavigator: ResultBackNavigator<Boolean>
) {
    // This wrapper is the single value placed in the ParametersHolder below, so the view model's
    // definition receives the punch id through it.
    val parameters = PunchCorrectionViewModel.Parameters(punchId)
    val scope: Scope = if (PunchCorrectionViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // The view model lives in this owner's ViewModelStore, so it outlasts recomposition for as
    // long as the owner does. If no owner is provided, checkNotNull throws IllegalStateException
    // with this message.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The lambda is remembered with parameters as its key. The holder is built only when the
    // lambda is invoked, at the point where the view model has to be created.
    val parametersDefinition = remember(parameters) {
        { ParametersHolder(mutableListOf<Any?>(parameters)) }
    }
    // No key or qualifier is given, so the store entry is found by the view model class and scope.
    // The parameters only take effect when that entry is first created.
    val viewModel: PunchCorrectionViewModel = resolveViewModel(
        PunchCorrectionViewModel::class,
        viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = scope,
        parameters = parametersDefinition
    )
    // Collection runs only while the lifecycle is at least STARTED. The state delegate always
    // yields the latest value for every read below.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Everything below reads the same LocalSnackbarHostState. A snackbar that the event effect
    // shows therefore appears in the host placed inside the scaffold content.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current

        // The dialog stays up as long as isDialogShown is true. Neither handler hides it directly
        // here, so hiding it depends on the state that the view model emits after the click.
        if (state.isDialogShown) {
            CancelRequestConfirmationDialog(
                onConfirm = viewModel::onCancelRequestConfirmClick,
                onDismiss = viewModel::onCancelRequestDismissClick
            )
        }

        val uiEvent = viewModel.uiEvent
        // This holds the Lifecycle itself, not the owner. The event effect gets it so that event
        // handling can follow the screen's lifecycle.
        val lifecycleOwner = LocalLifecycleOwner.current.lifecycle
        // Keyed on the event source, so collection starts once and restarts only if uiEvent yields
        // a different object; it is cancelled when this composable leaves composition.
        // PunchCorrectionEventEffect(...) builds a value that is then invoked at once with (),
        // inside the effect's coroutine.
        LaunchedEffect(uiEvent) {
            PunchCorrectionEventEffect(
                lifecycle = lifecycleOwner,
                source = uiEvent,
                resultNavigator = resultNavigator,
                snackbarHostState = snackbarHostState,
                context = context,
                viewModel = viewModel
            )()
        }

        // The stateless overload receives only the state and two callbacks, so it can be previewed
        // without a view model.
        PunchCorrectionV2Screen(
            state = state,
            onClose = viewModel::onCloseButtonClick,
            onCancel = viewModel::onCancelRequestClick
        )
    }
}

/**
 * Title, message and both button labels come from string resources. The dialog keeps no state of
 * its own; the caller decides whether it is shown.
 */
@Composable
private fun CancelRequestConfirmationDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // Both buttons go into the buttons slot, with confirm above dismiss and both full width.
    PctyAlertDialog(
        title = stringResource(R.string.punch_view_correction_cancel_dialog_title),
        text = stringResource(R.string.punch_view_correction_cancel_dialog_message),
        buttons = {
            PctyButton(
                text = stringResource(R.string.punch_view_correction_cancel_dialog_button_positive),
                type = PctyButtonType.Common.Default,
                onClick = onConfirm,
                width = PctyButtonWidth.Fill
            )
            PctyButton(
                text = stringResource(R.string.punch_view_correction_cancel_dialog_button_negative),
                type = PctyButtonType.Common.Tertiary,
                onClick = onDismiss,
                width = PctyButtonWidth.Fill
            )
        }
    )
}

/**
 * Draws UiState only: a top bar with close, an optional cancel bar, the banners, then the lazy
 * details list. isLoading goes both to the cancel button and to the scaffold.
 */
@Composable
private fun PunchCorrectionV2Screen(
    state: PunchCorrectionViewModel.UiState,
    onClose: () -> Unit,
    onCancel: () -> Unit
) {
    PctyFakeBottomSheetScaffold(
        topBar = {
            PctyTopBar(
                labelContent = { PctyTopBarTextLabel(stringResource(R.string.punch_view_title)) },
                labelAlignment = Alignment.CenterStart,
                endAction = {
                    PctyTopBarActionIcon(
                        painter = painterResource(id = designR.drawable.ic_close),
                        contentDescription = null,
                        onClick = onClose
                    )
                }
            )
        },
        bottomBar = {
            if (state.correctionState.isEditEnabled) {
                // The cancel action is offered only while isEditEnabled holds for the correction
                // state. Otherwise there is no bottom bar at all.
                PctyBottomBar(
                    content = {
                        PctyButton(
                            modifier = Modifier.padding(spacing.space_xl),
                            text = stringResource(R.string.punch_view_correction_button_cancel),
                            type = PctyButtonType.Common.Default,
                            onClick = onCancel,
                            width = PctyButtonWidth.Fill,
                            isLoading = state.isLoading
                        )
                    }
                )
            }
        },
        content = {
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                // Show banner based on correction state
                state.correctionState.messageResourceId?.let { messageResId ->
                    CorrectionStateBanner(messageResId)
                }

                // Appears only when requestDate is non-null. When both are present, it stacks
                // under the correction-state banner.
                state.requestDate?.let { requestDate ->
                    PendingCorrectionBanner(
                        requestDate = requestDate,
                        is24HourTime = state.is24HoursFormat
                    )
                }

                // fillMaxSize inside the Column gives the list the space left below any banners.
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    item {
                        PctyListHeader(
                            startText = stringResource(R.string.punch_view_correction_details_header)
                        )
                    }

                    // Request Type
                    state.correctionType?.let { correctionType ->
                        item {
                            // The subtitle resolves the resource id that
                            // correctionType.stringResource gives for this type.
                            PctyListCell(
                                header = stringResource(R.string.punch_view_correction_details_request_type),
                                subtitle = stringResource(correctionType.stringResource)
                            )
                        }
                    }

                    // Punch Date/Time
                    state.punchEventTime?.let { punchEventTime ->
                        item {
                            // Uses the private LocalDateTime.format(Boolean) at the end of the
                            // file, so the date and time share one subtitle.
                            PctyListCell(
                                header = stringResource(R.string.punch_view_correction_details_punch_date_time),
                                subtitle = punchEventTime.format(state.is24HoursFormat)
                            )
                        }
                    }

                    // Reason
                    item {
                        // ifEmpty replaces only an empty string. A reason made only of spaces is
                        // shown as is, unlike notes in changeRow, which treat blank values as
                        // none.
                        PctyListCell(
                            header = stringResource(R.string.punch_view_correction_details_reason),
                            subtitle = state.reason.ifEmpty { stringResource(R.string.punch_view_correction_value_none_brackets) }
                        )
                    }

                    // Punch Note
                    item {
                        // Same empty-only fallback as the reason row, with the bracketed "none"
                        // text.
                        PctyListCell(
                            header = stringResource(R.string.punch_view_correction_details_punch_note),
                            subtitle = state.note.ifEmpty { stringResource(R.string.punch_view_correction_value_none_brackets) }
                        )
                    }

                    // Changes section - only if there are changes
                    if (state.changes.isNotEmpty() || state.costCenterChanges.isNotEmpty()) {
                        // The section header is added once if either list has entries, and each
                        // sub-list then adds its own header only when it is non-empty. For
                        // example, no punch changes and two cost-center changes give the section
                        // header, the cost-center header and two rows.
                        item {
                            PctyListHeader(
                                startText = stringResource(R.string.punch_view_correction_changes_header)
                            )
                        }

                        if (state.changes.isNotEmpty()) {
                            item {
                                ChangeHeader(
                                    text = stringResource(R.string.punch_view_correction_punches_header)
                                )
                            }
                            // No item key is given, so rows are identified by their position in
                            // the list.
                            items(state.changes) { change ->
                                changeRow(change, state)
                            }
                        }

                        if (state.costCenterChanges.isNotEmpty()) {
                            item {
                                ChangeHeader(
                                    text = stringResource(R.string.punch_view_correction_cost_center_header)
                                )
                            }
                            // Cost-center rows follow the punch rows and are also keyed by
                            // position.
                            items(state.costCenterChanges) { change ->
                                costCenterChangeRow(change)
                            }
                        }
                    }
                }
            }

            // Snackbar host
            val snackbarHostState = LocalSnackbarHostState.current
            PctyLegacySnackbarHost(
                snackbarHostState = snackbarHostState,
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        },
        isLoading = state.isLoading
    )
}

/**
 * A clock icon and one line of white text on the pending colour. The date uses the ShortPadded
 * style and the time uses the shortTime pattern for the given 24-hour flag.
 */
@Composable
fun PendingCorrectionBanner(
    requestDate: LocalDateTime,
    is24HourTime: Boolean
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = legacyMessagingPendingMedium)
            .padding(all = spacing.space_xl),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            modifier = Modifier.size(PctyIconSize.Sm.value),
            painter = painterResource(id = designR.drawable.ic_clock_right_bold),
            contentDescription = null,
            tint = legacyTextWhite
        )
        Spacer(modifier = Modifier.width(spacing.space_lg))
        // The string resource takes two format arguments: the date first, then the time.
        Text(
            text = stringResource(
                R.string.punch_view_correction_info_banner,
                requestDate.date.format(DateStyle.ShortPadded),
                requestDate.time.format(DateTimePatterns.shortTime(is24HourTime))
            ),
            color = legacyTextWhite,
            style = getLabelStyle()
        )
    }
}

@Composable
private fun ChangeHeader(text: String) {
    // More space above than below keeps the header close to the rows it introduces. The fontWeight
    // given here repeats the W500 that getLabelStyle already sets.
    Text(
        modifier = Modifier.padding(
            start = spacing.space_xl,
            end = spacing.space_xl,
            top = spacing.space_xl,
            bottom = spacing.space_md
        ),
        text = text,
        color = legacyTextDark,
        style = getLabelStyle(),
        fontWeight = FontWeight.W500
    )
}

/**
 * One punch change: a note shows the "none" text for a blank original and passes a blank
 * correction as null; a type or time change shows its times in the 24-hour setting of the state.
 */
@Composable
private fun changeRow(
    item: CorrectionDiffItemUi,
    uiState: PunchCorrectionViewModel.UiState,
) {
    when (item) {
        is CorrectionDiffItemUi.Note -> {
            ChangeItem(
                title = stringResource(R.string.punch_view_correction_changes_note),
                oldValue = item.originalValue.takeIf { !it.isNullOrBlank() }
                    ?: stringResource(R.string.punch_view_correction_value_none),
                newTitle = stringResource(R.string.punch_view_correction_changes_note),
                newValue = item.correctedValue.takeIf { !it.isNullOrBlank() },
            )
        }
        is CorrectionDiffItemUi.PunchTypeOrTime -> {
            // Titles are the punch type labels of each side, so a type change shows in the titles
            // and a time change shows in the values. A null time becomes the "none" text inside
            // ChangeItem.
            ChangeItem(
                title = stringResource(item.originalType),
                oldValue = item.originalTime?.format(uiState.is24HoursFormat),
                newTitle = stringResource(item.correctedType),
                newValue = item.correctedTime?.format(uiState.is24HoursFormat),
            )
        }
    }
}

/**
 * One cost-center change; the cost-center name labels both sides and the values pass through
 * unchanged.
 */
@Composable
private fun costCenterChangeRow(item: CostCenterDiffItemUi) {
    ChangeItem(
        title = item.name,
        oldValue = item.originalValue,
        newTitle = item.name,
        newValue = item.correctedValue,
    )
}

/**
 * Draws two stacked cards, the old value on grey and the new value on the pending colour. A null
 * value on either side shows the "none" string, so callers may pass null for a missing value. In
 * the second card, padding(top) comes before background, so the gap stays outside the coloured
 * shape. For example, the preview's ("Clock In", "09:00", "Clock In", "09:15") gives a grey card
 * reading Clock In / 09:00 above a pending card reading Clock In / 09:15.
 */
@Composable
private fun ChangeItem(
    title: String,
    oldValue: String?,
    newTitle: String,
    newValue: String?
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spacing.space_xl, vertical = spacing.space_md),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Old Value Card
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = legacyGraphite200,
                    shape = RoundedCornerShape(spacing.space_md)
                )
                .padding(horizontal = spacing.space_xl, vertical = spacing.space_lg),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = legacyTextDark,
                style = getLabelStyle()
            )
            Text(
                text = oldValue ?: stringResource(R.string.punch_view_correction_value_none),
                color = legacyTextDark,
                style = MaterialTheme.typography.body1
            )
        }

        // New Value Card
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = spacing.space_xs)
                .background(
                    color = legacyMessagingPendingLight,
                    shape = RoundedCornerShape(spacing.space_md)
                )
                .padding(horizontal = spacing.space_xl, vertical = spacing.space_lg),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = newTitle,
                color = legacyTextDark,
                style = getLabelStyle()
            )
            Text(
                text = newValue ?: stringResource(R.string.punch_view_correction_value_none),
                color = legacyTextDark,
                style = MaterialTheme.typography.body1
            )
        }
    }
}

/**
 * Composable because it reads the current MaterialTheme: subtitle2 copied with weight W500.
 */
@Composable
private fun getLabelStyle(): TextStyle {
    return MaterialTheme.typography.subtitle2.copy(fontWeight = FontWeight.W500)
}

/**
 * The inner format calls resolve to the DateStyle and pattern overloads, not to this Boolean one,
 * so there is no recursion. The result is the full date, a single space, then the time in 12- or
 * 24-hour form.
 */
private fun LocalDateTime.format(is24HourTime: Boolean): String {
    return "${format(DateStyle.Full)} ${format(DateTimePatterns.time(is24HourTime))}"
}

/**
 * Renders a section header alone, inside the legacy theme that getLabelStyle and the colours
 * expect.
 */
@Preview(showBackground = true)
@Composable
private fun ChangeHeaderPreview() {
    LegacyBrivivioTheme {
        ChangeHeader("Punches")
    }
}

/**
 * Shows a time change with the same title on both cards and different values.
 */
@Preview(showBackground = true)
@Composable
private fun ChangeItemPreview() {
    LegacyBrivivioTheme {
        ChangeItem("Clock In", "09:00", "Clock In", "09:15")
    }
}
