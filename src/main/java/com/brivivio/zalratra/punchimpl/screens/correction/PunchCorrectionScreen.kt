/*
 * Shows one punch correction request and lets the user cancel it. The public
 * `PunchCorrectionScreen` resolves a `PunchCorrectionViewModel` from Koin for the given punch id
 * and collects its `uiState`. It feeds that state into a private, stateless overload of the same
 * name, which draws the detail rows, the change rows and the bottom cancel button. Button and
 * dialog callbacks go straight to view-model methods. One-off `uiEvent` values go to
 * `handlePunchCorrectionEvent` together with the shared snackbar host state, the navigator and the
 * context.
 */
package com.brivivio.zalratra.punchimpl.screens.correction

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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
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
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.designsystem.R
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
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.R as punchR
import com.brivivio.zalratra.punchimpl.domain.model.messageResourceId
import com.brivivio.zalratra.punchimpl.domain.model.stringResource
import com.brivivio.zalratra.punchimpl.screens.CorrectionStateBanner
import com.brivivio.zalratra.punchimpl.screens.model.isEditEnabled
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.datetime.LocalDateTime
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Entry composable. It wires Koin, lifecycle-aware state and event collection, and the snackbar
 * provider around the stateless screen. `resultNavigator` is passed to the event handler with a
 * `Boolean` result type.
 */
@OptIn(KoinInternalApi::class)
@Composable
fun PunchCorrectionScreen(
    punchId: Int,
    resultNavigator: ResultBackNavigator<Boolean>,
) {
    val parameters = PunchCorrectionViewModel.Parameters(punchId)
    // Global view models live in the global scope, all others in the user session scope
    val koinScope = if (PunchCorrectionViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails fast with this message if no owner is in the composition, because the view model must
    // be stored in a `ViewModelStore`.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The definition lambda is rebuilt only when `parameters` stops being equal to the previous
    // value. It hands the whole `Parameters` wrapper to Koin as the single injected argument.
    val parametersDefinition = remember(parameters) { { parametersOf(parameters) } }
    val viewModel = resolveViewModel(
        PunchCorrectionViewModel::class,
        viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = koinScope,
        parameters = parametersDefinition,
    )
    // Each new `UiState` emitted by the view model recomposes from here down. Collection is tied
    // to the composition's lifecycle.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val context = LocalContext.current

    LocalSnackbarHostStateProvider {
        // Read inside the provider so that the event handler and the snackbar host drawn by the
        // inner screen use the same `SnackbarHostState` instance.
        val snackbarHostState = LocalSnackbarHostState.current

        // The dialog's visibility comes only from `isDialogShown`. Confirm and dismiss are
        // forwarded to the view model, so the dialog stays up until the state it emits clears that
        // flag.
        if (uiState.isDialogShown) {
            CancelRequestConfirmationDialog(
                onConfirm = viewModel::onCancelRequestConfirmClick,
                onDismiss = viewModel::onCancelRequestDismissClick
            )
        }

        val uiEvent = viewModel.uiEvent
        val lifecycle = LocalLifecycleOwner.current.lifecycle

        // Keyed on the event flow, so the collector restarts only if the view model exposes a
        // different flow instance. `repeatOnLifecycle` cancels collection below `STARTED` and
        // starts it again on return, so events are handled here only while the screen is at least
        // started.
        LaunchedEffect(uiEvent) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEvent.collect { event ->
                    handlePunchCorrectionEvent(
                        event = event,
                        resultNavigator = resultNavigator,
                        snackbarHostState = snackbarHostState,
                        context = context,
                        viewModel = viewModel,
                    )
                }
            }
        }

        // Overload resolution picks the private stateless version by its parameter list. The
        // bottom button's `onSave` is wired to the cancel-request click.
        PunchCorrectionScreen(
            state = uiState,
            onClose = viewModel::onCloseButtonClick,
            onSave = viewModel::onCancelRequestClick
        )
    }
}

/**
 * Confirmation prompt for cancelling the request. The filled positive button calls `onConfirm` and
 * the tertiary negative button calls `onDismiss`. Both buttons fill the width and are stacked in
 * the dialog's content slot.
 */
@Composable
private fun CancelRequestConfirmationDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    PctyAlertDialog(
        stringResource(punchR.string.punch_view_correction_cancel_dialog_title),
        stringResource(punchR.string.punch_view_correction_cancel_dialog_message),
    ) {
        PctyButton(
            text = stringResource(punchR.string.punch_view_correction_cancel_dialog_button_positive),
            type = PctyButtonType.Common.Default,
            width = PctyButtonWidth.Fill,
            onClick = onConfirm
        )
        PctyButton(
            text = stringResource(punchR.string.punch_view_correction_cancel_dialog_button_negative),
            type = PctyButtonType.Common.Tertiary,
            width = PctyButtonWidth.Fill,
            onClick = onDismiss
        )
    }
}

/**
 * Stateless layout driven only by `state` and two callbacks, which lets the preview render it with
 * a default `UiState`.
 */
@Composable
private fun PunchCorrectionScreen(
    state: PunchCorrectionViewModel.UiState,
    onClose: () -> Unit,
    onSave: () -> Unit,
) {
    PctyFakeBottomSheetScaffold(
        topBar = {
            PctyTopBar(
                showDivider = true,
                title = {
                    Text(stringResource(punchR.string.punch_view_correction_title))
                },
                titleAlignment = Alignment.CenterStart,
                actions = {
                    PctyTopBarActionIcon(painterResource(R.drawable.ic_close), null, onClose)
                }
            )
        },
        bottomBar = {
            if (state.correctionState.isEditEnabled()) {
                // The bottom bar is filled only when `isEditEnabled()` holds for the current
                // correction state; otherwise it has no content. The button shows its loading form
                // whenever `isLoading` is true, the same flag the scaffold receives.
                PctyBottomBar {
                    PctyButton(
                        modifier = Modifier.padding(spacing.space_xl),
                        text = stringResource(punchR.string.punch_view_correction_button_cancel),
                        type = PctyButtonType.Common.Default,
                        width = PctyButtonWidth.Fill,
                        isLoading = state.isLoading,
                        onClick = onSave
                    )
                }
            }
        },
        isLoading = state.isLoading
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The status banner is shown only when the correction state maps to a message
            // resource; a null id skips it.
            state.correctionState.messageResourceId?.let { CorrectionStateBanner(it) }

            // The pending banner appears only when a request date exists. The 12/24-hour
            // preference is passed through so its time matches the detail rows.
            state.requestDate?.run { PendingCorrectionBanner(this, state.is24HoursFormat) }

            // Rows are emitted in a fixed order: details header, optional type and time rows,
            // reason, note, then the optional changes header followed by field changes and
            // cost-centre changes.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                content = {
                    item {
                        ChangeHeader(stringResource(punchR.string.punch_view_correction_details_header))
                    }

                    state.correctionType?.let {
                        // No type row is added when `correctionType` is null.
                        item {
                            PctyListCell(
                                header = stringResource(punchR.string.punch_view_correction_details_request_type),
                                subtitle = stringResource(it.stringResource)
                            )
                        }
                    }

                    state.punchEventTime?.let { dateTime ->
                        item {
                            // Formatted with the `LocalDateTime.format(Boolean)` extension at the
                            // end of this file, giving the full date followed by the time.
                            PctyListCell(
                                header = stringResource(punchR.string.punch_view_correction_details_punch_date_time),
                                subtitle = dateTime.format(state.is24HoursFormat)
                            )
                        }
                    }
                    item {
                        // Only an empty string falls back to the bracketed "none" text. A reason
                        // of `" "` is not empty, so it is shown as is and appears blank.
                        PctyListCell(
                            header = stringResource(punchR.string.punch_view_correction_details_reason),
                            subtitle = state.reason.takeIf { it.isNotEmpty() }
                                ?: stringResource(punchR.string.punch_view_correction_value_none_brackets)
                        )
                    }

                    item {
                        PctyListCell(
                            header = stringResource(punchR.string.punch_view_correction_details_punch_note),
                            subtitle = state.note.takeIf { it.isNotEmpty() }
                                ?: stringResource(punchR.string.punch_view_correction_value_none_brackets)
                        )
                    }

                    if (state.changes.isNotEmpty() || state.costCenterChanges.isNotEmpty()) {
                        // The header is shared by both change lists. For example, with no field
                        // changes and two cost-centre changes, this header is followed by two
                        // cost-centre rows.
                        item {
                            ChangeHeader(stringResource(punchR.string.punch_view_correction_changes_header))
                        }
                    }

                    if (state.changes.isNotEmpty()) {
                        // `CorrectionItemContent` yields a function value that is invoked with the
                        // lazy item scope as receiver and the row index. It gets the full state as
                        // well as the list.
                        items(state.changes.size) { index ->
                            CorrectionItemContent(state.changes, state)(this, index)
                        }
                    }

                    if (state.costCenterChanges.isNotEmpty()) {
                        // Same pattern as the field changes, but only the cost-centre list is
                        // passed in.
                        items(state.costCenterChanges.size) { index ->
                            CostCenterItemContent(state.costCenterChanges)(this, index)
                        }
                    }
                }
            )
        }

        // Uses the host state from the provider opened in the entry composable, the same one the
        // event handler receives, so snackbars shown from events appear here.
        PctyLegacySnackbarHost(LocalSnackbarHostState.current, Modifier.align(Alignment.BottomCenter))
    }
}

/**
 * The date is formatted with `ShortPadded` and the time with the short pattern for the chosen
 * clock. Both are passed as the two format arguments of the banner string.
 */
@Composable
fun PendingCorrectionBanner(requestDate: LocalDateTime, is24HourTime: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(legacyMessagingPendingMedium)
            .padding(spacing.space_xl),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_clock_right_bold),
            contentDescription = null,
            modifier = Modifier.size(PctyIconSize.Sm.value),
            tint = legacyTextWhite
        )

        Spacer(Modifier.width(spacing.space_lg))

        Text(
            text = stringResource(
                punchR.string.punch_view_correction_info_banner,
                requestDate.date.format(DateStyle.ShortPadded),
                requestDate.time.format(DateTimePatterns.shortTime(is24HourTime))
            ),
            color = legacyTextWhite,
            style = getLabelStyle(),
        )
    }
}

@Composable
private fun ChangeHeader(
    text: String,
) {
    // Section title. The bottom padding is smaller than the other sides so the header sits close
    // to the rows it introduces.
    Text(
        text = text,
        color = legacyTextDark,
        fontWeight = FontWeight.W500,
        style = getLabelStyle(),
        modifier = Modifier.padding(
            start = spacing.space_xl,
            top = spacing.space_xl,
            end = spacing.space_xl,
            bottom = spacing.space_md,
        )
    )
}

/**
 * Renders one before/after pair as two stacked tinted blocks: the original on graphite, the new
 * value on the pending tint. A null body shows the unbracketed "none" text, unlike the bracketed
 * placeholder used by the detail rows.
 */
@Composable
internal fun ChangeItem(
    originalHeader: String,
    originalBody: String?,
    newHeader: String,
    newBody: String?,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                spacing.space_xl,
                spacing.space_md
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // `padding` is applied before `background` in the outer column's child order, so the
        // tinted box is inset by the outer xl/md padding.
        Column(
            modifier = Modifier.fillMaxWidth()
                .background(
                    color = legacyGraphite200,
                    shape = RoundedCornerShape(borders.radius.md)
                )
                .padding(spacing.space_xl, spacing.space_lg),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = originalHeader,
                color = legacyTextDark,
                style = getLabelStyle()
            )
            Text(
                text = originalBody
                    ?: stringResource(punchR.string.punch_view_correction_value_none),
                color = legacyTextDark,
                style = MaterialTheme.typography.body1,
            )
        }

        // The top padding comes before `background`, so the xs gap between the two blocks stays
        // untinted.
        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(top = spacing.space_xs)
                .background(
                    color = legacyMessagingPendingLight,
                    shape = RoundedCornerShape(spacing.space_md)
                )
                .padding(spacing.space_xl, spacing.space_lg),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = newHeader,
                color = legacyTextDark,
                style = getLabelStyle()
            )
            Text(
                text = newBody
                    ?: stringResource(punchR.string.punch_view_correction_value_none),
                color = legacyTextDark,
                style = MaterialTheme.typography.body1,
            )
        }
    }
}

/**
 * Composable because it reads `MaterialTheme.typography`. It returns `subtitle2` with its weight
 * raised to W500.
 */
@Composable
private fun getLabelStyle() = MaterialTheme.typography.subtitle2.copy(
    fontWeight = FontWeight.W500
)

/**
 * The inner `format` calls take a `DateStyle` and a time pattern, so they resolve to other
 * overloads rather than recursing into this one. The result is the full date, one space, then the
 * time in the 12- or 24-hour pattern.
 */
internal fun LocalDateTime.format(is24HourTime: Boolean) =
    "${this.format(DateStyle.Full)} ${this.format(DateTimePatterns.time(is24HourTime))}"

/**
 * Preview of a section header with sample text inside the legacy theme.
 */
@Preview
@Composable
private fun ChangeHeaderPreview() {
    LegacyBrivivioTheme {
        ChangeHeader("Punch in")
    }
}

/**
 * Preview of a before/after pair using fixed sample strings.
 */
@Preview
@Composable
private fun ChangeItemPreview() {
    LegacyBrivivioTheme {
        ChangeItem(
            originalHeader = "Original",
            originalBody = "Jun 24, 2020, 6:00 am",
            newHeader = "Requested",
            newBody = "Jun 24, 2020, 6:31 am"
        )
    }
}

/**
 * Preview with a default `UiState`, which exercises the null and empty fallbacks of the stateless
 * screen.
 */
@Preview
@Composable
private fun PunchCorrectionScreenPreview() {
    LegacyBrivivioTheme {
        PunchCorrectionScreen(PunchCorrectionViewModel.UiState(), onClose = {}, onSave = {})
    }
}
