/*
 * Shows the detail screen for one punch record, identified by an event id. The public composable
 * gets a PunchRecordViewModel from the injector, collects its UI state and one-off events, and
 * passes the state and the view-model callbacks to a stateless overload. The stateless overload
 * builds the scaffold: a top bar with an edit/remove menu, a floating action button, the content,
 * and a snackbar host. The content shows a spinner, an empty message, or a lazy list whose
 * sections each appear only when their data is present. Edit controls in both the menu and the
 * button are gated by the state's isEditLocked flag.
 */
package com.brivivio.zalratra.punch.screens.punchrecord

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.getViewModelOf
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyFloatingActionButton
import com.brivivio.zalratra.corepresentation.components.PctyMenuItemData
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.previews.produceInfiniteBooleanToggleState
import com.brivivio.zalratra.corepresentation.theme.Blue300
import com.brivivio.zalratra.corepresentation.theme.Graphite1300
import com.brivivio.zalratra.corepresentation.theme.MediumGray
import com.brivivio.zalratra.corepresentation.theme.Neutral10
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.punch.R

/**
 * Stateful entry point. The eventId becomes the view model's Parameters, and every user action
 * goes back to that view model through method references.
 */
@Composable
fun PunchRecordScreen(
    injector: Injector,
    navigator: ScreenNavigator,
    eventId: Int,
    context: Context = LocalContext.current,
) {
    val parameters = PunchRecordViewModel.Parameters(
        eventId = eventId,
    )

    // The parameters passed here are the only way the event id reaches the view model.
    val viewModel: PunchRecordViewModel = injector.getViewModelOf(parameters)
    // The delegated property recomposes the screen whenever the view model emits a new UiState.
    val uiState by viewModel.uiState.collectAsState()

    // The event handler and the PctySnackbarHost in the stateless overload both read
    // LocalSnackbarHostState inside this provider, so a snackbar shown by an event appears in that
    // host.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current
        val uiEvent = viewModel.uiEvent
        // Keyed on the event stream, so collection starts once and restarts only if a different
        // stream object is returned. It is cancelled when the screen leaves composition.
        LaunchedEffect(uiEvent) {
            // Each event decides for itself what to do with the navigator, the snackbar host and
            // the context passed in.
            uiEvent.collect { event ->
                event.handle(navigator, snackbarHostState, context)
            }
        }

        // Delegates to the stateless overload, which takes plain state and lambdas, so the
        // previews below can render it without an injector or view model.
        PunchRecordScreen(
            state = uiState,
            onEditPunchButtonClick = viewModel::onEditPunchButtonClick,
            onRemovePunchButtonClick = viewModel::onRemovePunchButtonClick,
            onFloatingButtonClick = viewModel::onFloatingButtonClick,
            onBackButtonClick = viewModel::onBackButtonClick,
            onMoreButtonClick = viewModel::onMoreButtonClick,
        )
    }
}

/**
 * Stateless layout. It only reads state and calls back, so any behaviour change belongs in the
 * view model.
 */
@Composable
internal fun PunchRecordScreen(
    state: PunchRecordViewModel.UiState,
    onEditPunchButtonClick: () -> Unit,
    onRemovePunchButtonClick: () -> Unit,
    onFloatingButtonClick: () -> Unit,
    onBackButtonClick: () -> Unit,
    onMoreButtonClick: () -> Unit
) {
    PctyScaffold(
        topBar = {
            PunchRecordTopBar(
                isEditEnabled = !state.isEditLocked,
                onBackButtonClick = onBackButtonClick,
                onEditPunchButtonClick = onEditPunchButtonClick,
                onRemovePunchButtonClick = onRemovePunchButtonClick,
                onMoreButtonClick = onMoreButtonClick
            )
        },
        floatingActionButton = {
            if (state.lockout != PunchRecordViewModel.UiState.Lockout.Loading) { // Hidden while the lock state is still loading
                // The click handler and the enabled flag are set on both the button parameters and
                // its clickable modifier, so a change to the lock rule must be made in both
                // places.
                PctyFloatingActionButton(
                    onClick = onFloatingButtonClick,
                    modifier = Modifier.clickable(
                        enabled = !state.isEditLocked,
                        onClick = onFloatingButtonClick
                    ),
                    enabled = !state.isEditLocked,
                    shape = MaterialTheme.shapes.large,
                    containerColor = Blue300,
                    icon = {
                        Icon(
                            imageVector = ImageVector.vectorResource(R.drawable.ic_punch_digital),
                            contentDescription = null,
                            tint = Neutral10
                        )
                    }
                )
            }
        }
    ) {
        // The content lambda runs in a box scope, which PunchRecordScreenContent needs as a
        // BoxScope extension to centre its children.
        PunchRecordScreenContent(
            state = state
        )

        // Declared after the content so the snackbar draws on top of the list at the bottom
        // centre.
        val snackbarHostState = LocalSnackbarHostState.current
        PctySnackbarHost(
            snackbarHostState = snackbarHostState,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = MaterialTheme.spacing.xxxl)
        )
    }
}

/**
 * The when order sets priority: a state that is both loading and empty shows the spinner, not the
 * empty message.
 */
@Composable
private fun BoxScope.PunchRecordScreenContent(state: PunchRecordViewModel.UiState) {
    when {
        state.isLoading -> PctyCircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        state.isEmpty -> {
            Text(
                text = stringResource(id = R.string.punch_record_detail_empty_state),
                modifier = Modifier.align(Alignment.Center)
            )
        }

        else -> {
            // Any state that is neither loading nor empty gets the full record list on a
            // MediumGray background.
            PunchRecordInfo(
                state = state,
                modifier = Modifier
                    .background(MediumGray)
                    .align(Alignment.Center),
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun PunchRecordInfo(state: PunchRecordViewModel.UiState, modifier: Modifier = Modifier) {

    // The 88dp bottom padding adds blank space after the last item, so the final rows can scroll
    // up past where the floating button is drawn.
    LazyColumn(
        modifier = modifier
            .fillMaxSize(),
        contentPadding = PaddingValues(bottom = 88.dp)
    ) {
        // The sticky header is always added, even when no other section is. It needs the
        // ExperimentalFoundationApi opt-in declared above the function.
        stickyHeader {
            PunchRecordInfoHeader(state)
        }

        // In the info section, date, time and type each add a row only when non-null. Details,
        // note and footer are always added while hasInfo is true.
        if (state.hasInfo) {
            item {
                PunchRecordInfoSpacer()
            }

            state.localizedActivityDate?.let {
                item {
                    PunchRecordInfoDate(it)
                }
            }

            state.localizedActivityTime?.let {
                item {
                    PunchRecordInfoTime(it)
                }
            }

            state.type?.let {
                item {
                    PunchRecordInfoType(it)
                }
            }

            item {
                PunchRecordInfoDetails(state)
            }

            item {
                PunchRecordInfoNote(state)
            }

            item {
                PunchRecordInfoFooter(state)
            }
        }

        // A spacer separates each section. For example, two cost centers add three items here: one
        // spacer and two CostCenterItem rows.
        if (state.costCenters.isNotEmpty()) {
            item {
                PunchRecordInfoSpacer()
            }

            // No key is given, so rows are tracked by position in the list.
            items(items = state.costCenters) { costCenterInfo ->
                CostCenterItem(costCenterInfo = costCenterInfo)
            }
        }

        // Both the location text and the map use the same non-null location value. If it is null,
        // the whole section, including its spacer, is left out.
        state.location?.let { latLng ->
            item {
                PunchRecordInfoSpacer()
            }

            item {
                PunchRecordInfoLocation(latLng)
            }

            item {
                PunchRecordInfoMap(latLng)
            }
        }
    }
}

/**
 * Both dropdown items share one enabled flag, so edit and remove are always locked or unlocked
 * together. The centre title slot is left empty.
 */
@Composable
internal fun PunchRecordTopBar(
    isEditEnabled: Boolean,
    onBackButtonClick: () -> Unit,
    onEditPunchButtonClick: () -> Unit,
    onRemovePunchButtonClick: () -> Unit,
    onMoreButtonClick: () -> Unit,
) {
    PctyTopBar(
        centerTitle = { },
        endTitle = {
            PctyTopBarDropdownMenu(
                iconTint = Color.White,
                menuItems = listOf(
                    PctyMenuItemData(
                        text = stringResource(id = R.string.punch_record_detail_menu_edit_punch),
                        onClick = onEditPunchButtonClick,
                        isEnabled = isEditEnabled
                    ),
                    PctyMenuItemData(
                        text = stringResource(id = R.string.punch_record_detail_menu_remove_punch),
                        onClick = onRemovePunchButtonClick,
                        isEnabled = isEditEnabled
                    )
                ),
                onMoreButtonClick = onMoreButtonClick
            )
        },
        startTitle = {
            PctyTopBarBackButton(
                tint = Color.White,
                onBackButtonClick = onBackButtonClick
            )
        },
        backgroundColor = Graphite1300
    )
}

/**
 * Preview of the top bar with editing enabled and no-op callbacks.
 */
@Preview
@Composable
private fun PunchRecordTopBarPreview() {
    BrivivioTheme {
        PunchRecordTopBar(
            isEditEnabled = true,
            onBackButtonClick = { },
            onEditPunchButtonClick = { },
            onRemovePunchButtonClick = { },
            onMoreButtonClick = { }
        )
    }
}

/**
 * Renders the stateless screen with a default UiState, so what appears depends on that state's
 * defaults.
 */
@Preview
@Composable
private fun PunchRecordScreenPreview() {
    BrivivioTheme {
        PunchRecordScreen(
            state = PunchRecordViewModel.UiState(),
            onEditPunchButtonClick = { },
            onRemovePunchButtonClick = { },
            onFloatingButtonClick = { },
            onBackButtonClick = { },
            onMoreButtonClick = { }
        )
    }
}

/**
 * The toggle state flips isBannerVisible repeatedly, switching lockout between Active and None.
 * This lets the header's response to a lock change be watched live, with a sample note in place.
 */
@Preview
@Composable
private fun PunchRecordInfoAnimatedPreview() {
    val isBannerVisible by produceInfiniteBooleanToggleState()
    BrivivioTheme {
        PunchRecordInfo(
            state = PunchRecordViewModel.UiState(
                lockout = if (isBannerVisible) PunchRecordViewModel.UiState.Lockout.Active else PunchRecordViewModel.UiState.Lockout.None,
                note = "Note placeholder",
            )
        )
    }
}
