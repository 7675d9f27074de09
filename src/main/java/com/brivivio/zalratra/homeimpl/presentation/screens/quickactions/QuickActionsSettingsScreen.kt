/*
 * Shows a settings screen where the user adds, removes and drag-reorders quick action chips within
 * a count limit. The public composable resolves the view model from a Koin scope and collects its
 * state and its one-off events. It then passes that state and the view model's handlers to a
 * private stateless overload, which lays out the top bar, the Done button and the list. Each list
 * entry is drawn according to its kind. ChipItem derives its colors, icon, clickability and drag
 * handle from the chip's selected flag and the two limit flags in the state.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens.quickactions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.lazycolumn.PctyDragDropColumn
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite as LegacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderInactive as LegacyBorderInactive
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorMediumRed as LegacyErrorMediumRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyLightGray as LegacyLightGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark as LegacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled as LegacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight as LegacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault as LegacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular as LegacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular as LegacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle2ListItem as LegacySubtitle2ListItem
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.home.R
import com.brivivio.zalratra.homeapi.presentation.HomeTestIds
import com.brivivio.zalratra.homeapi.presentation.QuickActionItemUiState
import com.brivivio.zalratra.homeimpl.presentation.screens.model.QuickActionItem
import com.brivivio.zalratra.homeimpl.presentation.screens.model.QuickActionSettingListItem
import com.brivivio.zalratra.homeimpl.presentation.screens.quickactions.QuickActionsSettingsViewModel.UiEvent
import com.brivivio.zalratra.homeimpl.presentation.screens.quickactions.QuickActionsSettingsViewModel.UiState
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import com.brivivio.zalratra.designsystem.R as DesignR

@OptIn(KoinInternalApi::class)
@Composable
fun QuickActionsSettingsScreen(
    navigator: ScreenNavigator
) {
    // The view model is looked up in either the global or the user-session Koin scope, and this
    // type check picks which one.
    val koinScope = if (QuickActionsSettingsViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with the message below when the composition provides no
    // ViewModelStoreOwner, because resolution needs a store.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Resolving into the owner's ViewModelStore returns the same instance across recompositions
    // for as long as that owner lives. No key, qualifier or parameters are passed, and only the
    // chosen scope is supplied.
    val viewModel = resolveViewModel(
        QuickActionsSettingsViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        koinScope,
        null
    )
    // The delegated state makes this composable recompose whenever the view model emits a new
    // UiState, and updates are collected only while the lifecycle is at least STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // One-off UI events are only collected while the screen is at least started.
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow instance, so the effect restarts only if the view model exposes a
    // different flow. repeatOnLifecycle cancels collection below STARTED and starts it again when
    // the screen returns.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    // Close is the only event handled here, and it pops this screen through the
                    // navigator.
                    when (event) {
                        is UiEvent.Close -> navigator.navigateUp()
                    }
                }
            }
        }
    }

    // Forwards each UI action to the view model through a method reference, so this overload
    // contains no logic of its own.
    QuickActionsSettingsScreen(
        state = uiState,
        onClose = viewModel::onCloseButtonClick,
        onChipIconClick = viewModel::onChipIconClick,
        onDoneClick = viewModel::onDoneButtonClick,
        onChipSwap = viewModel::onChipSwap
    )
}

/**
 * Stateless layout that renders only from the given state and reports every user action through
 * the callbacks.
 */
@Composable
private fun QuickActionsSettingsScreen(
    state: UiState,
    onClose: () -> Unit,
    onChipIconClick: (QuickActionItem) -> Unit,
    onDoneClick: () -> Unit,
    onChipSwap: (Int, Int) -> Unit
) {
    PctyFakeBottomSheetScaffold(
        topBar = {
            PctyTopBar(
                labelContent = {
                    Text(text = stringResource(R.string.chip_settings_title))
                },
                labelAlignment = Alignment.CenterStart,
                endAction = {
                    PctyTopBarActionIcon(
                        painter = painterResource(DesignR.drawable.ic_close),
                        contentDescription = null,
                        onClick = onClose
                    )
                }
            )
        },
        bottomBar = {
            if (!state.isLoading) {
                // The Done button is left out while the state is loading, so the bottom bar is
                // empty until loading ends.
                PctyBottomBar {
                    PctyButton(
                        text = stringResource(id = R.string.chip_settings_btn_done),
                        type = PctyButtonType.Common.Primary,
                        onClick = onDoneClick,
                        modifier = Modifier.padding(spacing.space_xl),
                        width = PctyButtonWidth.Fill
                    )
                }
            }
        },
        content = {
            ScreenContent(
                state = state,
                onChipIconClick = onChipIconClick,
                onChipSwap = onChipSwap
            )
        }
    )
}

/**
 * Puts the subtitle above the draggable list and chooses a composable for each list entry.
 */
@Composable
private fun ScreenContent(
    state: UiState,
    onChipIconClick: (QuickActionItem) -> Unit,
    onChipSwap: (Int, Int) -> Unit
) = Column(
    modifier = Modifier.fillMaxSize(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // state.maxCount is formatted into the subtitle string, and the limit warning below uses the
    // same value.
    Text(
        modifier = Modifier.padding(spacing.space_xl),
        text = stringResource(R.string.chip_settings_subtitle, state.maxCount),
        color = LegacyTextLight,
        style = LegacyBody2Regular
    )
    // Drag swaps are reported as two Int values and passed straight to onChipSwap.
    // allowedDragRange comes from the state and is given to the column as its range.
    PctyDragDropColumn(
        modifier = Modifier
            .fillMaxSize()
            .testTag(HomeTestIds.quickChipSettingsContainer),
        items = state.items,
        onSwap = onChipSwap,
        range = state.allowedDragRange,
        itemContent = { item ->
            when (item) {
                is QuickActionSettingListItem.QuickActionListItem -> ChipItem(
                    item = item.item,
                    canAddMoreItems = state.canAddMoreItems,
                    canRemoveMoreItems = state.canRemoveMoreItems,
                    onChipClick = onChipIconClick
                )

                is QuickActionSettingListItem.SectionTitle -> QuickActionTitle(
                    title = stringResource(item.titleResId),
                )

                is QuickActionSettingListItem.LimitExceededWarning -> PctyCallout(
                    text = stringResource(R.string.chip_settings_warning, state.maxCount),
                    type = CalloutType.Info,
                    modifier = Modifier.padding(spacing.space_xl)
                )
            }
        }
    )
}

/**
 * Section header with a light gray full-width background and a divider along its bottom edge.
 */
@Composable
private fun QuickActionTitle(title: String) {
    Box(
        modifier = Modifier
            .background(LegacyLightGray)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            modifier = Modifier
                .padding(
                    horizontal = spacing.space_xl,
                    vertical = spacing.space_lg
                ),
            text = title,
            color = LegacyTextLight,
            style = LegacySubtitle2ListItem
        )
        // Box stacks its children, so aligning the divider to BottomCenter draws it along the
        // header's bottom edge, on top of the text's bottom padding.
        Divider(
            modifier = Modifier.align(Alignment.BottomCenter),
            color = LegacyBorderInactive
        )
    }
}

/**
 * One chip row. A selected chip shows a remove icon and an unselected chip shows an add icon. The
 * row looks disabled when its action would break the limit, meaning a selected chip when no more
 * can be removed or an unselected chip when no more can be added.
 */
@Composable
internal fun ChipItem(
    item: QuickActionItem,
    onChipClick: (QuickActionItem) -> Unit,
    canAddMoreItems: Boolean = false,
    canRemoveMoreItems: Boolean = false
) {
    PctyListCell(
        cellContent = {
            Label(
                modifier = Modifier
                    .padding(vertical = spacing.space_lg),
                text = item.chip.title,
                color = if (item.selected) {
                    // Example: selected with canRemoveMoreItems false gives disabled text, a
                    // disabled icon color, no click handler and no drag handle.
                    if (canRemoveMoreItems) {
                        LegacyTextDark
                    } else {
                        LegacyTextDisabled
                    }
                } else {
                    if (canAddMoreItems) {
                        LegacyTextDark
                    } else {
                        LegacyTextDisabled
                    }
                },
                style = LegacyBody1Regular
            )
        },
        showDivider = true,
        modifier = Modifier.testTag(HomeTestIds.forQuickChipSettings(item.chip.title)),
        leadingContent = {
            CircleIcon(
                iconId = if (item.selected) {
                    // The icon shows the action a tap would perform, not the current state.
                    DesignR.drawable.ic_remove_circle
                } else {
                    DesignR.drawable.ic_add_circle
                },
                onClick = if (item.selected && !canRemoveMoreItems || !item.selected && !canAddMoreItems) {
                    null
                } else {
                    { onChipClick(item) }
                },
                iconColor = if (item.selected) {
                    // A removable selected chip gets a red icon and an addable unselected chip
                    // gets the link color. Both fall back to the disabled color when the limit
                    // blocks them.
                    if (canRemoveMoreItems) {
                        LegacyErrorMediumRed
                    } else {
                        LegacyTextDisabled
                    }
                } else {
                    if (canAddMoreItems) {
                        LegacyTextLinkDefault
                    } else {
                        LegacyTextDisabled
                    }
                },
                backgroundColor = LegacyBackgroundWhite
            )
        },
        trailingContent = {
            if (item.selected && canRemoveMoreItems) {
                // The drag handle appears only on selected chips that can still be removed. It has
                // no click action of its own, since dragging is handled by the surrounding column.
                CircleIcon(
                    id = DesignR.drawable.ic_drag_handle,
                    onClick = null,
                    iconColor = LegacyTextDark,
                    backgroundColor = LegacyBackgroundWhite
                )
            }
        }
    )
}
