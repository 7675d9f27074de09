/*
 * Shows the details of a single punch record in a Compose screen backed by PunchRecordViewModel.
 * The public PunchRecordScreen resolves the view model through Koin, collects its UI state and
 * one-off events, and passes plain callbacks down to a private, stateless overload. That overload
 * builds the scaffold, top bar and floating edit button, while PunchRecordInfo lays out the
 * record's fields as a scrolling list. Loading, empty and filled states are chosen from the UI
 * state, and edit actions are shown or enabled according to the record's correction state.
 */
package com.brivivio.zalratra.punchimpl.screens.punchrecord

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyListCell
import com.brivivio.zalratra.corepresentation.components.PctyListHeader
import com.brivivio.zalratra.corepresentation.components.PctyMenuItemData
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyMediumGray
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.previews.produceInfiniteBooleanToggleState
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.fab.PctyFloatingActionButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.stringResource
import com.brivivio.zalratra.punchimpl.domain.model.CorrectionState
import com.brivivio.zalratra.punchimpl.domain.model.messageResourceId
import com.brivivio.zalratra.punchimpl.screens.CorrectionStateBanner
import com.brivivio.zalratra.punchimpl.screens.model.isEditEnabled
import com.brivivio.zalratra.punchimpl.screens.model.isEditVisible
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Entry point that wires the view model to the stateless screen below; punchId is handed to the
 * view model as its eventId.
 */
@Composable
fun PunchRecordScreen(
    navigator: ScreenNavigator,
    punchId: Int,
    context: Context = LocalContext.current,
) {
    val parameters = PunchRecordViewModel.Parameters(eventId = punchId)
    // Global view models live in the global scope, everything else in the user session scope
    val koinScope = if (PunchRecordViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails fast with the given message when no store owner is in the composition, since the view
    // model needs a store to live in.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The parameters lambda is rebuilt only when parameters is no longer equal to the remembered
    // key, so recompositions with the same punch keep the same lambda.
    val parametersDefinition = remember(parameters) {
        { ParametersHolder(mutableListOf<Any?>(parameters)) }
    }
    // The view model is kept in the owner's store, so an instance already held there for this
    // class is reused, and its creation parameters are not applied again.
    val viewModel: PunchRecordViewModel = resolveViewModel(
        vmClass = PunchRecordViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = koinScope,
        parameters = parametersDefinition,
    )
    // Collection follows the lifecycle, so state updates are not collected while the screen is
    // below the started state.
    val state = viewModel.uiState.collectAsStateWithLifecycle()

    // The effect and the stateless screen both read LocalSnackbarHostState inside this block, so
    // snackbars raised by events appear in the host drawn at the bottom of the content.
    LocalSnackbarHostStateProvider {
        val snackbarState = LocalSnackbarHostState.current
        val uiEvent = viewModel.uiEvent
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keyed on the event source, so the effect starts once and restarts only if the view model
        // exposes a different uiEvent object.
        LaunchedEffect(uiEvent) {
            // Each event is handled in its own coroutine, so a pending snackbar does not hold up
            // a later event.
            lifecycle.punchRecordEventEffect(uiEvent, navigator, snackbarState, context)
        }

        // Each callback is built from the view model or navigator, so the stateless screen has no
        // direct reference to either.
        PunchRecordScreen(
            state = state.value,
            onMenuEdit = PunchRecordEditPunchAction(viewModel),
            onMenuRemove = PunchRecordRemovePunchAction(viewModel),
            onEdit = PunchRecordFloatingButtonAction(viewModel),
            onBack = PunchRecordBackAction(viewModel),
            onDismissMenu = PunchRecordMoreAction(viewModel),
            onAiAssistant = PunchRecordNavigate(navigator),
        )
    }
}

/**
 * Stateless layout: all data comes from state and every user action leaves through a callback,
 * which keeps it previewable without a view model.
 */
@Composable
private fun PunchRecordScreen(
    state: PunchRecordViewModel.UiState,
    onMenuEdit: () -> Unit,
    onMenuRemove: () -> Unit,
    onEdit: () -> Unit,
    onBack: () -> Unit,
    onDismissMenu: () -> Unit,
    onAiAssistant: (DestinationTo.AiAssistant.Root) -> Unit,
) {
    PctyScaffold(
        isLoading = state.isLoading,
        topBar = {
            PunchRecordTopBar(
                correctionState = state.correctionState,
                onBack = onBack,
                onEdit = onMenuEdit,
                onRemove = onMenuRemove,
                onDismissMenu = onDismissMenu,
                onAiAssistant = onAiAssistant,
            )
        },
        floatingActionButton = {
            if (state.correctionState.isEditVisible()) {
                // The button appears only when editing is visible for the correction state, and it
                // stays visible but disabled when editing is not enabled.
                PctyFloatingActionButton(
                    icon = PctyButtonIcon.Legacy(
                        painter = painterResource(DesignSystemR.drawable.ic_edit_pencil),
                    ),
                    onClick = onEdit,
                    disabled = !state.correctionState.isEditEnabled(),
                    contentDescription = stringResource(R.string.punch_record_detail_edit_button_hint),
                )
            }
        },
        content = {
            when {
                // Loading is checked first, so a state that is both loading and empty shows
                // neither text nor list; the scaffold gets the loading flag separately.
                state.isLoading -> {}
                // Empty text is only reached when not loading, and it replaces the whole detail
                // list.
                state.isEmpty -> {
                    Text(
                        text = stringResource(R.string.punch_record_detail_empty_state),
                        modifier = Modifier.align(Alignment.Center)
                    )
                }

                else -> {
                    // The list fills the area on a medium gray background; centering has no
                    // visible effect once it fills the size.
                    PunchRecordInfo(
                        modifier = Modifier
                            .background(legacyMediumGray)
                            .align(Alignment.Center),
                        state = state,
                    )
                }
            }

            val snackbarHostState = LocalSnackbarHostState.current
            PctyLegacySnackbarHost(
                snackbarHostState = snackbarHostState,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = spacing.space_7xl)
            )
        }
    )
}

/**
 * Builds the list in a fixed order: correction banner, general fields, cost centers, then
 * location, and each section is skipped when its data is missing.
 */
@Composable
private fun PunchRecordInfo(
    state: PunchRecordViewModel.UiState,
    modifier: Modifier = Modifier,
) {
    // The 88dp bottom padding lets the last rows scroll up past content drawn over the bottom of
    // the screen, such as the floating edit button.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 88.dp)
    ) {
        // A null message id means no banner; otherwise the banner is a sticky header and stays
        // pinned at the top while the rows scroll.
        state.correctionState.messageResourceId?.let { messageResourceId ->
            stickyHeader {
                CorrectionStateBanner(messageId = messageResourceId)
            }
        }

        // The whole general section, header included, is left out when hasInfo is false, even if a
        // date or time is present.
        if (state.hasInfo) {
            item {
                PctyListHeader(
                    startText = stringResource(R.string.punch_record_detail_group_general)
                )
            }

            // Date, time and type each add a row only when non-null, so the general section can
            // hold just its header and the note row.
            state.localizedActivityDate?.let {
                item {
                    PctyListCell(
                        header = stringResource(R.string.punch_record_detail_label_date),
                        subtitle = it,
                    )
                }
            }

            state.localizedActivityTime?.let {
                item {
                    PctyListCell(
                        header = stringResource(R.string.punch_record_detail_label_time),
                        subtitle = it,
                    )
                }
            }

            // The punch type is shown through its string resource, so the displayed label follows
            // the device language.
            state.type?.let {
                item {
                    PctyListCell(
                        header = stringResource(R.string.punch_record_detail_label_punch_type),
                        subtitle = stringResource(it.stringResource)
                    )
                }
            }

            // The note row is always present in the general section; a blank note such as "" or "
            // " shows the bracketed none placeholder instead.
            item {
                PctyListCell(
                    header = stringResource(R.string.punch_record_detail_label_punch_note),
                    subtitle = state.note.ifBlank {
                        stringResource(R.string.punch_view_correction_value_none_brackets)
                    }
                )
            }
        }

        // The cost center header appears only when at least one cost center exists, so an empty
        // list adds no rows.
        if (state.costCenters.isNotEmpty()) {
            item {
                PctyListHeader(
                    startText = stringResource(R.string.punch_record_detail_group_cost_center)
                )
            }

            // One cell per cost center, name as header and description as subtitle, keyed by
            // position since no key is given.
            items(state.costCenters) { costCenter ->
                PctyListCell(
                    header = costCenter.name,
                    subtitle = costCenter.description,
                )
            }
        }

        // A null location drops the whole location section; otherwise latitude and longitude get
        // one row each.
        state.location?.let {
            item {
                PctyListHeader(
                    startText = stringResource(R.string.punch_record_detail_group_location)
                )
            }

            // Coordinates are printed with toString, so the value appears unformatted and not
            // localized.
            item {
                PctyListCell(
                    header = stringResource(R.string.punch_record_detail_label_latitude),
                    subtitle = it.latitude.toString(),
                )
            }

            item {
                PctyListCell(
                    header = stringResource(R.string.punch_record_detail_label_longitude),
                    subtitle = it.longitude.toString(),
                )
            }
        }
    }
}

/**
 * The AI assistant button is always shown, while the overflow menu with edit and remove is added
 * only when editing is visible for the correction state.
 */
@Composable
private fun PunchRecordTopBar(
    correctionState: CorrectionState,
    onBack: () -> Unit,
    onEdit: () -> Unit,
    onRemove: () -> Unit,
    onDismissMenu: () -> Unit,
    onAiAssistant: (DestinationTo.AiAssistant.Root) -> Unit,
) {
    PctyTopBar(
        backgroundColor = legacyGraphite1300,
        labelContent = {
            Text(
                text = stringResource(R.string.punch_record_detail_title),
                color = Color.White,
            )
        },
        startAction = {
            PctyTopBarBackButton(onClick = onBack, tint = Color.White)
        },
        endAction = {
            PctyAiAssistantButton(
                launchContext = AiAssistantLaunchContext.PunchRecord,
                onNavigateRequest = onAiAssistant,
                action = null,
                secondaryAction = null,
                color = MaterialTheme.colors.surface,
            )

            if (correctionState.isEditVisible()) {
                // Both menu items share the same enabled flag, so edit and remove are always
                // enabled or disabled together.
                PctyTopBarAction.PctyTopBarDropdownMenu(
                    items = listOf(
                        PctyMenuItemData(
                            text = stringResource(R.string.punch_record_detail_menu_edit_punch),
                            onClick = onEdit,
                            enabled = correctionState.isEditEnabled(),
                        ),
                        PctyMenuItemData(
                            text = stringResource(R.string.punch_record_detail_menu_remove_punch),
                            onClick = onRemove,
                            enabled = correctionState.isEditEnabled(),
                        )
                    ),
                    tint = Color.White,
                    onDismiss = onDismissMenu
                )
            }
        },
    )
}
