/*
 * Shows a pending punch correction, with each original value beside its corrected value, and lets
 * the user cancel the request. The public destination gets a PunchCorrectionViewModel from the
 * injector and collects its UiState. It turns one-shot UiEvents into back navigation with a
 * Boolean result, a push to the open punches screen, or a snackbar. It then hands the state and
 * click callbacks to a private stateless overload that draws the top bar, the banners, the change
 * list and a bottom bar. The confirmation dialog appears only while the state asks for it.
 */
package com.brivivio.zalratra.punch.screens.correction

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.base.formatAsTimeWithoutSeconds
import com.brivivio.zalratra.base.formatAsUsDate
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.parametersOf
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.dialog.ButtonOrientation
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.theme.Graphite200
import com.brivivio.zalratra.corepresentation.theme.MessagingInfoMedium
import com.brivivio.zalratra.corepresentation.theme.MessagingPendingLight
import com.brivivio.zalratra.corepresentation.theme.MessagingPendingMedium
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.TextDark
import com.brivivio.zalratra.corepresentation.theme.TextWhite
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.punch.R
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.datetime.LocalDateTime
import org.koin.androidx.compose.koinViewModel
import com.brivivio.zalratra.corepresentation.R as CoreR

/**
 * Navigation entry point: it takes the punch activity id from the route and returns a Boolean to
 * the previous screen through resultNavigator.
 */
@Destination
@Composable
fun PunchCorrectionScreen(
    injector: Injector,
    navigator: ScreenNavigator,
    punchActivityId: Int,
    resultNavigator: ResultBackNavigator<Boolean>,
) {
    // The id is wrapped in Parameters, which is handed to the factory below through parametersOf,
    // so the ViewModel is built for this one punch activity.
    val parameters = PunchCorrectionViewModel.Parameters(punchActivityId)
    // Register the ViewModel factory on first use
    if (!injector.koinApp.koin.containsDefinition(PunchCorrectionViewModel::class)) {
        injector.modules(
            module {
                factory { params -> PunchCorrectionViewModel(params.get()) }
            },
        )
    }
    // If the `is GlobalViewModel` check holds, the ViewModel is resolved in the global scope;
    // otherwise it is resolved in the user session scope.
    val scope = if (PunchCorrectionViewModel::class is GlobalViewModel) injector.globalScope else injector.userSessionScope
    val viewModel = koinViewModel<PunchCorrectionViewModel>(scope = scope) { parametersOf(parameters) }
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current

    // The event collector and the PctySnackbarHost further down both read LocalSnackbarHostState
    // inside this provider, so snackbars shown by an event appear in that host.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current

        // The dialog is drawn only while state.isDialogShown is true. Confirm and dismiss go
        // straight to the ViewModel, which owns that flag.
        if (state.isDialogShown) {
            CancelRequestConfirmationDialog(
                onConfirmClick = { viewModel.confirmCancel() },
                onDismissClick = { viewModel.dismissCancel() },
            )
        }

        // The effect is keyed on the uiEvent instance, so collection starts once and restarts only
        // if the ViewModel exposes a different flow. Recomposition alone does not restart it.
        LaunchedEffect(viewModel.uiEvent) {
            viewModel.uiEvent.collect {
                when (it) {
                    // Close returns false and Refresh returns true, which lets the previous screen
                    // tell an unchanged exit from one after which its data should be reloaded.
                    PunchCorrectionViewModel.UiEvent.Close ->
                        resultNavigator.navigateBack(result = false)
                    PunchCorrectionViewModel.UiEvent.Refresh ->
                        resultNavigator.navigateBack(result = true)
                    // Back navigation with true happens first, then the open punches screen is
                    // pushed with viewPunches = true. The caller therefore still gets the refresh
                    // result before the new screen opens.
                    PunchCorrectionViewModel.UiEvent.ViewOpenPunches -> {
                        resultNavigator.navigateBack(result = true)
                        navigator.push(
                            destination = OpenPunchesScreenDestination(OpenPunchesScreenArgs(viewPunches = true)),
                        )
                    }

                    // The snackbar text is resolved through the Android Context because this runs
                    // in a coroutine, not in composition where stringResource could be used.
                    PunchCorrectionViewModel.UiEvent.ShowCorrectionFailure -> {
                        snackbarHostState.showSnackbar(
                            context.getString(R.string.pending_correction_failed_title),
                        )
                    }
                }
            }
        }

        // Hands over to the private stateless overload, so layout code never touches the ViewModel
        // and the preview can call it with a plain UiState.
        PunchCorrectionScreen(
            state = state,
            onCloseButtonClick = { viewModel.closeClick() },
            onCancelRequestClick = { viewModel.cancelRequestClick() },
        )
    }
}

@Composable
private fun CancelRequestConfirmationDialog(
    onConfirmClick: () -> Unit,
    onDismissClick: () -> Unit,
) {
    // The dialog uses a vertical button stack with a destructive primary button. The primary
    // button confirms the cancellation and the secondary button dismisses the dialog.
    PctyAlertDialog(
        buttons = {
            TwoTextButtons(
                buttonOrientation = ButtonOrientation.Vertical,
                isPrimaryDestructive = true,
                primaryText = stringResource(R.string.punch_view_correction_cancel_dialog_button_positive),
                primaryOnClick = { onConfirmClick() },
                secondaryText = stringResource(R.string.punch_view_correction_cancel_dialog_button_negative),
                secondaryOnClick = { onDismissClick() },
            )
        },
        title = stringResource(R.string.punch_view_correction_cancel_dialog_title),
        message = stringResource(R.string.punch_view_correction_cancel_dialog_message),
    )
}

/**
 * Stateless layout. The bottom bar is left out entirely while isEditLocked is true, and the
 * scaffold gets isLoading to show its loading state.
 */
@Composable
private fun PunchCorrectionScreen(
    state: PunchCorrectionViewModel.UiState,
    onCloseButtonClick: () -> Unit,
    onCancelRequestClick: () -> Unit,
) {
    PctyFakeBottomSheetScaffold(
        topBar = {
            PctyTopBar(
                isCloseButtonShown = true,
                title = {
                    Text(text = stringResource(id = R.string.punch_view_correction_title))
                },
                titleAlignment = Alignment.CenterStart,
                actions = {
                    PunchCorrectionTopBarNavIcon(onCloseButtonClick)
                },
            )
        },
        bottomBar = {
            if (!state.isEditLocked) {
                // The bottom bar content gets the whole state plus the cancel callback. Clicking
                // there only asks the ViewModel to show the dialog; it does not cancel right away.
                PctyBottomBar {
                    PunchCorrectionBottomBarContent(state, onCancelRequestClick)
                }
            }
        },
        isLoading = state.isLoading,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The lockout banner shows only when lockout maps to a non-null string resource id. A
            // null id means no banner.
            state.lockout.stringResource?.let {
                PctyBanner(
                    icon = painterResource(id = CoreR.drawable.ic_info),
                    text = stringResource(id = it),
                    backgroundColor = MessagingInfoMedium,
                )
            }
            // The pending banner shows only when requestDate is non-null, and it receives the
            // whole state so it can read is24HoursFormat.
            state.requestDate?.let {
                PendingCorrectionBanner(time = it, state = state)
            }
            // The list fills the space left under the banners. punchCorrectionListContent adds its
            // rows to this LazyColumn.
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                punchCorrectionListContent(state)
            }
        }
        // Modifier.align means the content lambda runs in a box scope, so the snackbar host floats
        // over the bottom of the content rather than being stacked in the column.
        PctySnackbarHost(
            state = LocalSnackbarHostState.current,
            modifier = Modifier.align(Alignment.BottomCenter),
        )
    }
}

@Composable
private fun PendingCorrectionBanner(
    time: LocalDateTime,
    state: PunchCorrectionViewModel.UiState,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(MessagingPendingMedium)
                .padding(MaterialTheme.spacing.m),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = CoreR.drawable.ic_clock),
            contentDescription = null,
            tint = TextWhite,
        )

        Spacer(modifier = Modifier.width(MaterialTheme.spacing.xs))

        // The request moment is split into date and time for the format arguments. The date always
        // uses the US format, and the time uses a 24-hour or 12-hour clock depending on
        // is24HoursFormat, without seconds.
        Text(
            text =
                stringResource(
                    id = R.string.punch_view_correction_info_banner,
                    time.date.formatAsUsDate(),
                    time.time.formatAsTimeWithoutSeconds(state.is24HoursFormat),
                ),
            color = TextWhite,
            style = getLabelStyle(),
        )
    }
}

/**
 * Section title above a group of ChangeItem rows, with a smaller bottom padding so it sits close
 * to its items.
 */
@Composable
private fun ChangeHeader(header: String) {
    Text(
        text = header,
        modifier = Modifier
            .padding(
                start = MaterialTheme.spacing.m,
                top = MaterialTheme.spacing.m,
                end = MaterialTheme.spacing.m,
                bottom = MaterialTheme.spacing.xs,
            ),
        color = TextDark,
        fontWeight = FontWeight.W500,
        style = getLabelStyle(),
    )
}

/**
 * Draws one change as two stacked cards: the original on a grey card and the corrected value on a
 * pending-coloured card. A null value on either side is shown as the "none" string, not as an
 * empty line. For example, the preview passes "5:14PM" and "5:15PM".
 */
@Composable
private fun ChangeItem(originalLabel: String, originalValue: String?, correctedLabel: String, correctedValue: String?) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = MaterialTheme.spacing.m,
                top = MaterialTheme.spacing.xs,
                end = MaterialTheme.spacing.m,
                bottom = MaterialTheme.spacing.xs,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Graphite200,
                    RoundedCornerShape(MaterialTheme.spacing.xs),
                )
                .padding(
                    horizontal = MaterialTheme.spacing.m,
                    vertical = MaterialTheme.spacing.s,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = originalLabel,
                color = TextDark,
                style = getLabelStyle(),
            )
            Text(
                text = originalValue
                    ?: stringResource(id = R.string.punch_view_correction_value_none),
                color = TextDark,
                style = MaterialTheme.typography.body1,
            )
        }
        // The top padding comes before the background, so the xxs gap between the two cards stays
        // uncoloured. The padding after the background insets the text inside the card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = MaterialTheme.spacing.xxs)
                .background(
                    MessagingPendingLight,
                    RoundedCornerShape(MaterialTheme.spacing.xs),
                )
                .padding(
                    horizontal = MaterialTheme.spacing.m,
                    vertical = MaterialTheme.spacing.s,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = correctedLabel,
                color = TextDark,
                style = getLabelStyle(),
            )
            Text(
                text = correctedValue
                    ?: stringResource(id = R.string.punch_view_correction_value_none),
                color = TextDark,
                style = MaterialTheme.typography.body1,
            )
        }
    }
}

/**
 * Shared label style: subtitle2 with weight W500. It is used by headers, card labels and the
 * pending banner so they match.
 */
@Composable
private fun getLabelStyle(): TextStyle = MaterialTheme.typography.subtitle2.copy(fontWeight = FontWeight.W500)

@Preview
@Composable
private fun ChangeHeaderPreview() {
    BrivivioTheme {
        ChangeHeader("PunchHeader")
    }
}

@Preview
@Composable
private fun ChangeItemPreview() {
    BrivivioTheme {
        ChangeItem("In Punch", "5:14PM", "In Punch", "5:15PM")
    }
}

/**
 * Preview with an empty change list. Fields not passed take the UiState defaults, and together
 * with the explicit values these decide which bars and banners appear.
 */
@Preview
@Composable
private fun PunchCorrectionScreenPreview() {
    BrivivioTheme {
        PunchCorrectionScreen(
            state = PunchCorrectionViewModel.UiState(
                isLoading = false,
                changes = emptyList(),
            ),
            onCloseButtonClick = {},
            onCancelRequestClick = {},
        )
    }
}
