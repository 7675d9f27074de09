/*
 * Shows the details of one punch record and sends the user's actions to a view model. The public
 * entry resolves PunchRecordViewModel from Koin, with the punch id as its parameter. It collects
 * the view model's UI state while the lifecycle allows and passes one-off events to
 * PunchRecordV2EventCollector. It then hands the state and the view-model callbacks to a stateless
 * private overload. That overload builds a scaffold with a top bar, an optional edit button, a
 * body chosen by the loading and empty flags, and a snackbar host. The previews drive the same
 * overload with fixed states and no-op callbacks.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchrecord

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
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
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyMediumGray
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.previews.produceInfiniteBooleanToggleState
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.fab.PctyFloatingActionButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2impl.domain.model.CorrectionState
import com.brivivio.zalratra.punchv2impl.domain.model.messageResourceId
import com.brivivio.zalratra.punchv2impl.screens.CorrectionStateBanner
import com.brivivio.zalratra.punchv2impl.screens.stringResource
import com.brivivio.zalratra.punchv2impl.screens.model.isEditEnabled
import com.brivivio.zalratra.punchv2impl.screens.model.isEditVisible
import com.brivivio.zalratra.punchv2impl.screens.punchrecord.PunchRecordViewModel.UiState
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Public entry point. It must run inside a composition that provides a ViewModelStoreOwner, and
 * its only job is wiring: resolving the view model, collecting state and events, and mapping
 * view-model methods onto the private overload's callbacks.
 */
@OptIn(KoinInternalApi::class)
@Composable
fun PunchRecordV2Screen(
    navigator: ScreenNavigator,
    punchId: Int,
    context: Context = LocalContext.current,
) {
    // The punch id becomes the single argument handed to the view model's Koin definition through
    // parametersDefinition below.
    val parameters = PunchRecordViewModel.Parameters(eventId = punchId)
    // Selects the Koin scope the view model is resolved from
    val scope: Scope =
        if (PunchRecordViewModel::class is GlobalViewModel) {
            Injector.getGlobalScope()
        } else {
            Injector.getUserSessionScope()
        }
    // Fails at once with an IllegalStateException when no owner is in composition, because
    // resolveViewModel needs both its ViewModelStore and its default extras.
    val viewModelStoreOwner =
        LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // The lambda is remembered with parameters as its key, so a new definition is built only when
    // parameters compares unequal to the last one; the holder carries that object as its only
    // positional value.
    val parametersDefinition = remember(parameters) { { ParametersHolder(mutableListOf<Any?>(parameters)) } }
    // The arguments are passed positionally: class, store, key (null), extras, qualifier (null),
    // scope and parameters. An instance already kept in the owner's store is returned again, so
    // recomposition reuses the same view model instead of creating a new one.
    val viewModel: PunchRecordViewModel =
        resolveViewModel(
            PunchRecordViewModel::class,
            viewModelStoreOwner.viewModelStore,
            null,
            defaultExtras(viewModelStoreOwner),
            null,
            scope,
            parametersDefinition,
        )
    // Collection pauses while the lifecycle is below STARTED; uiState keeps its last value in the
    // meantime.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Everything inside this block reads the same snackbar host state, so snackbars shown by the
    // event collector appear in the host drawn by the private overload.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        val coroutineScope = rememberCoroutineScope()
        // The effect is keyed on the event flow, so collection restarts only if the view model
        // exposes a different flow object. flowWithLifecycle stops collecting while the lifecycle
        // is below STARTED.
        LaunchedEffect(viewModel.uiEvent) {
            // The collector gets the composition's coroutine scope, which is cancelled when this
            // screen leaves composition, together with the navigator, snackbar state and context.
            viewModel.uiEvent.flowWithLifecycle(lifecycle).collect(
                PunchRecordV2EventCollector(coroutineScope, navigator, snackbarHostState, context),
            )
        }

        // The dismiss callback maps to onMoreButtonClick, while AI-assistant requests skip the
        // view model and go straight to the navigator.
        PunchRecordV2Screen(
            state = uiState,
            onEditMenuClick = viewModel::onEditPunchButtonClick,
            onRemoveClick = viewModel::onRemovePunchButtonClick,
            onEditClick = viewModel::onFloatingButtonClick,
            onBackClick = viewModel::onBackButtonClick,
            onDismissMenu = viewModel::onMoreButtonClick,
            onAiAssistantClick = navigator::navigate,
        )
    }
}

/**
 * Stateless layout: everything it draws comes from state, and every action leaves through a
 * callback, which lets the previews render it without a view model.
 */
@Composable
private fun PunchRecordV2Screen(
    state: UiState,
    onEditMenuClick: () -> Unit,
    onRemoveClick: () -> Unit,
    onEditClick: () -> Unit,
    onBackClick: () -> Unit,
    onDismissMenu: () -> Unit,
    onAiAssistantClick: (DestinationTo.AiAssistant.Root) -> Unit,
) {
    PctyScaffold(
        topBar = {
            PunchRecordTopBar(
                state = state.correctionState,
                onBackClick = onBackClick,
                onEditMenuClick = onEditMenuClick,
                onRemoveClick = onRemoveClick,
                onDismissMenu = onDismissMenu,
                onAiAssistantClick = onAiAssistantClick,
            )
        },
        floatingActionButton = {
            if (state.correctionState.isEditVisible) {
                // The button appears only while edit is visible. When edit is visible but not
                // enabled it is still drawn, with disabled set to true.
                PctyFloatingActionButton(
                    modifier =
                        Modifier.padding(end = spacing.space_xl, bottom = spacing.space_xl),
                    icon = PctyButtonIcon.Legacy(painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_edit_pencil)),
                    onClick = onEditClick,
                    disabled = !state.correctionState.isEditEnabled,
                    contentDescription = stringResource(R.string.punch_record_detail_edit_button_hint),
                )
            }
        },
        isLoading = state.isLoading,
    ) {
        // The branches are checked in order: while loading the body draws nothing and the scaffold
        // receives isLoading on its own. An empty state wins over content, so it never shows the
        // info list or the correction banner.
        when {
            state.isLoading -> Unit
            state.isEmpty -> {
                Text(
                    modifier =
                        Modifier.align(Alignment.Center),
                    text = stringResource(R.string.punch_record_detail_empty_state),
                )
            }

            else -> {
                // The gray background covers the whole area because PunchRecordInfo appends
                // fillMaxSize to this modifier.
                PunchRecordInfo(
                    modifier =
                        Modifier.background(legacyMediumGray)
                            .align(Alignment.Center),
                    state = state,
                )
            }
        }
        // Declared after the body, so it draws on top of it at the bottom center, lifted by the
        // space_7xl padding.
        PctyLegacySnackbarHost(
            modifier =
                Modifier.align(Alignment.BottomCenter)
                    .padding(bottom = spacing.space_7xl),
            snackbarHostState = LocalSnackbarHostState.current,
        )
    }
}

@Composable
private fun PunchRecordInfo(
    state: UiState,
    modifier: Modifier = Modifier,
) {
    // The 88dp bottom content padding adds scrollable space after the last row, so the final cells
    // can move up past the bottom edge.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 88.dp),
    ) {
        // stickyHeader keeps the banner pinned at the top while the list scrolls. It is added only
        // when the correction state maps to a message id; a null id adds no banner.
        state.correctionState.messageResourceId?.let { messageResId ->
            stickyHeader { CorrectionStateBanner(messageId = messageResId) }
        }
        // hasInfo gates the whole detail section. Inside it, the date, time and type rows are each
        // skipped when their value is null, but the note row is always added.
        if (state.hasInfo) {
            item {
                PctyListHeader(startText = stringResource(R.string.punch_record_detail_screen_title))
            }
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
            // The type is shown through its string resource id, which is resolved to text here.
            state.type?.let {
                item {
                    PctyListCell(
                        header = stringResource(R.string.punch_record_detail_label_punch_type),
                        subtitle = stringResource(it.stringResource),
                    )
                }
            }
            // A blank note, such as an empty string or only spaces, shows the placeholder "none"
            // string instead.
            item {
                PctyListCell(
                    header = stringResource(R.string.punch_record_detail_label_punch_note),
                    subtitle = state.note.ifBlank { stringResource(R.string.punch_view_correction_value_none_brackets) },
                )
            }
        }
        // The header is added only when at least one cost center exists; each center then adds one
        // row with its name and description.
        if (state.costCenters.isNotEmpty()) {
            item {
                PctyListHeader(startText = stringResource(R.string.punch_record_detail_cost_center_header))
            }
            items(state.costCenters) {
                PctyListCell(
                    header = it.name,
                    subtitle = it.description,
                )
            }
        }
        // A non-null location adds a header and two rows, with latitude and longitude shown
        // through their toString form.
        state.location?.let {
            item {
                PctyListHeader(startText = stringResource(R.string.punch_record_detail_location_header))
            }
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
 * The top bar shows back and the AI assistant button every time. The edit/remove menu appears only
 * when edit is visible, and both items share isEditEnabled, so they are enabled or disabled
 * together.
 */
@Composable
private fun PunchRecordTopBar(
    state: CorrectionState,
    onBackClick: () -> Unit,
    onEditMenuClick: () -> Unit,
    onRemoveClick: () -> Unit,
    onDismissMenu: () -> Unit,
    onAiAssistantClick: (DestinationTo.AiAssistant.Root) -> Unit,
) {
    PctyTopBar(
        backgroundColor = legacyGraphite1300,
        startAction = {
            PctyTopBarBackButton(onClick = onBackClick, tint = Color.White)
        },
        labelContent = {
            Text(text = stringResource(R.string.punch_record_detail_screen_title))
        },
        endAction = {
            PctyAiAssistantButton(
                launchContext = AiAssistantLaunchContext.PunchRecord,
                onNavigateRequest = onAiAssistantClick,
                action = null,
                secondaryAction = null,
                color = MaterialTheme.colors.surface,
            )
            if (state.isEditVisible) {
                // The two items call their own callbacks; dismissing the menu calls onDismissMenu,
                // which the public entry wires to the view model's more-button handler.
                PctyTopBarDropdownMenu(
                    items = listOf(
                        PctyMenuItemData(
                            text = stringResource(R.string.punch_record_detail_menu_edit_punch),
                            onClick = onEditMenuClick,
                            enabled = state.isEditEnabled,
                        ),
                        PctyMenuItemData(
                            text = stringResource(R.string.punch_record_detail_menu_remove_punch),
                            onClick = onRemoveClick,
                            enabled = state.isEditEnabled,
                        ),
                    ),
                    tint = Color.White,
                    onDismiss = onDismissMenu,
                )
            }
        },
    )
}

/**
 * The next three previews show one UiState each: loading, payroll locked and unavailable. Unset
 * fields keep their UiState defaults.
 */
@PreviewLightDark
@Composable
private fun PunchRecordScreenLoadingPreview() {
    LegacyBrivivioTheme {
        PunchRecordV2Screen(
            state =
                UiState(
                    isLoading = true,
                ),
            {},
            {},
            {},
            {},
            {},
            {},
        )
    }
}

@PreviewLightDark
@Composable
private fun PunchRecordScreenClosedPeriodPreview() {
    LegacyBrivivioTheme {
        PunchRecordV2Screen(
            state =
                UiState(
                    correctionState = CorrectionState.PayrollLocked,
                ),
            {},
            {},
            {},
            {},
            {},
            {},
        )
    }
}

@PreviewLightDark
@Composable
private fun PunchRecordScreenUnavailablePreview() {
    LegacyBrivivioTheme {
        PunchRecordV2Screen(
            state =
                UiState(
                    correctionState = CorrectionState.Unavailable,
                ),
            {},
            {},
            {},
            {},
            {},
            {},
        )
    }
}

/**
 * produceInfiniteBooleanToggleState keeps flipping showBanner, so the correction banner (sticky
 * header) keeps appearing and disappearing. The snackbar provider wraps the list here even though
 * PunchRecordInfo itself does not read it.
 */
@Preview(name = "Punch info animation")
@Composable
private fun PunchRecordInfoAnimatedPreview() {
    val showBanner by produceInfiniteBooleanToggleState()
    LegacyBrivivioTheme {
        LocalSnackbarHostStateProvider {
            PunchRecordInfo(
                state =
                    UiState(
                        correctionState =
                            if (showBanner) {
                                CorrectionState.PayrollLocked
                            } else {
                                CorrectionState.Enabled
                            },
                        note = "Note placeholder",
                    ),
            )
        }
    }
}
