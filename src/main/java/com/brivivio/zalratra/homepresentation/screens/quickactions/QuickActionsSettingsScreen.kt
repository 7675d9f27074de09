/*
 * Shows a settings screen where the user picks which quick-action chips are active and drags them
 * into order. The public composable makes sure the view model is registered, resolves it from an
 * injector scope, collects its UI state and one-shot events, and hands method references to a
 * stateless overload. That overload builds a scaffold with a close action, a Done button and a
 * content list. The list mixes chips, section titles and a limit warning. ChipItem derives each
 * row's colors, icon and clickability from the item's selected flag and the add/remove allowances
 * in state.
 */
package com.brivivio.zalratra.homepresentation.screens.quickactions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.lazycolumn.PctyDragDropColumn
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.backgroundWhite
import com.brivivio.zalratra.corepresentation.theme.body1Regular
import com.brivivio.zalratra.corepresentation.theme.body2Regular
import com.brivivio.zalratra.corepresentation.theme.borderInactive
import com.brivivio.zalratra.corepresentation.theme.errorMediumRed
import com.brivivio.zalratra.corepresentation.theme.lightGray
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.corepresentation.theme.subtitle2ListItem
import com.brivivio.zalratra.corepresentation.theme.textDark
import com.brivivio.zalratra.corepresentation.theme.textDisabled
import com.brivivio.zalratra.corepresentation.theme.textLight
import com.brivivio.zalratra.corepresentation.theme.textLinkDefault
import com.brivivio.zalratra.homepresentation.R
import com.brivivio.zalratra.homepresentation.screens.model.QuickActionItem
import com.brivivio.zalratra.homepresentation.screens.model.QuickActionSettingListItem
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import com.brivivio.zalratra.corepresentation.R as CoreR

@Composable
fun QuickActionsSettingsScreen(navigator: ScreenNavigator, injector: Injector) {
    // Registers the view model definition the first time the screen is shown
    if (!injector.koinApp.koin.containsDefinition(QuickActionsSettingsViewModel::class)) {
        // Because of the containsDefinition guard, later recompositions skip this block and the
        // definition is added at most once per Koin container; the three get() arguments are
        // resolved from that container when the view model is first created.
        injector.modules(
            module {
                InjectorModuleDefinition(
                    module.viewModel { QuickActionsSettingsViewModel(get(), get(), get()) }
                )
            }
        )
    }
    // The scope passed to koinViewModel decides which injector scope the instance comes from, and
    // so how long it lives, either the global scope or the user-session scope.
    val scope = if (QuickActionsSettingsViewModel::class is GlobalViewModel) {
        injector.globalScope
    } else {
        injector.userSessionScope
    }
    val viewModel = koinViewModel<QuickActionsSettingsViewModel>(scope = scope)
    // Delegated through collectAsState, so each new UI state the view model emits recomposes the
    // screen.
    val state by viewModel.uiState.collectAsState()
    val uiEvent = viewModel.uiEvent

    // Keyed on the event flow, so collection restarts only if the view model exposes a different
    // flow instance. Each event is handled in its own child coroutine, so a slow handler does not
    // hold up collection.
    LaunchedEffect(uiEvent) {
        uiEvent.collect {
            launch {
                when (it) {
                    is QuickActionsSettingsViewModel.UiEvent.Close -> navigator.popBackStack()
                }
            }
        }
    }

    // Only state and callbacks cross into the private overload, so everything below it can be
    // rendered without a view model.
    QuickActionsSettingsScreen(
        state,
        viewModel::onCloseButtonClick,
        viewModel::onChipIconClick,
        viewModel::onDoneButtonClick,
        viewModel::onChipSwap
    )
}

/**
 * Stateless overload that wires the scaffold's loading flag, top bar, bottom bar and content from
 * the given state and callbacks.
 */
@Composable
private fun QuickActionsSettingsScreen(
    state: QuickActionsSettingsViewModel.QuickActionsSettingsUiState,
    onCloseButtonClick: () -> Unit,
    onChipIconClick: (QuickActionItem) -> Unit,
    onDoneButtonClick: () -> Unit,
    onChipSwap: (Int, Int) -> Unit
) = PctyFakeBottomSheetScaffold(
    isLoading = state.isLoading,
    topBar = {
        PctyTopBar(
            colored = true,
            title = {
                Text(text = stringResource(R.string.chip_settings_title))
            },
            titleAlignment = Alignment.CenterStart,
            leadingIcon = {
                PctyTopBarActionIcon(
                    icon = painterResource(CoreR.drawable.ic_close),
                    onClick = onCloseButtonClick,
                    contentDescription = null
                )
            }
        )
    },
    bottomBar = {
        if(!state.isLoading) {
            // The bottom bar is left out entirely while loading, so Done cannot fire before the
            // items are shown.
            PctyBottomBar {
                OneButtonContent(
                    buttonTitle = stringResource(R.string.chip_settings_btn_done),
                    false,
                    onClick = onDoneButtonClick
                )
            }
        }
    },
    content = {
        ScreenContent(state, onChipIconClick, onChipSwap)
    }
)

@Composable
private fun ScreenContent(
    state: QuickActionsSettingsViewModel.QuickActionsSettingsUiState,
    onChipIconClick: (QuickActionItem) -> Unit,
    onChipSwap: (Int, Int) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The subtitle's format argument is state.maxCount, so the shown limit always matches the
        // limit the view model enforces.
        Text(
            text = stringResource(R.string.chip_settings_subtitle, state.maxCount),
            modifier = Modifier.padding(dimensionResource(CoreR.dimen.dimen_4)),
            style = body2Regular,
            color = textLight
        )

        // Rows are drawn in the order of state.items. A completed drag reports two positions
        // through onSwap, and allowedRange limits which positions a drag may use.
        PctyDragDropColumn(
            items = state.items,
            onSwap = onChipSwap,
            allowedRange = state.allowedDragRange,
            modifier = Modifier.fillMaxSize()
        ) { item ->
            when (item) {
                is QuickActionSettingListItem.QuickActionListItem -> {
                    // Both allowance flags come from screen state rather than the item, so every
                    // chip row updates together when the selected count crosses the limit.
                    ChipItem(
                        item = item.item,
                        canAddMoreItems = state.canAddMoreItems,
                        canRemoveMoreItems = state.canRemoveMoreItems,
                        onIconClick = onChipIconClick
                    )
                }

                is QuickActionSettingListItem.SectionTitle -> {
                    // Section titles hold a string resource id, which is resolved here at
                    // composition time.
                    QuickActionTitle(text = stringResource(item.titleResId))
                }

                is QuickActionSettingListItem.LimitExceededWarning -> {
                    // The warning is an ordinary list item, so its position among the rows is
                    // decided by the view model, not by this layout.
                    PctyCallout(
                        text = stringResource(R.string.chip_settings_warning, state.maxCount),
                        type = CalloutType.Info,
                        modifier = Modifier.padding(MaterialTheme.spacing.m)
                    )
                }
            }
        }
    }
}

@Composable
private fun QuickActionTitle(text: String) {
    // The divider is aligned inside the same Box, so it sits along the bottom edge of the gray
    // band instead of taking its own row.
    Box(
        modifier = Modifier
            .background(lightGray)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(
                vertical = dimensionResource(CoreR.dimen.dimen_3),
                horizontal = dimensionResource(CoreR.dimen.dimen_4)
            ),
            color = textLight, style = subtitle2ListItem
        )

        Divider(
            modifier = Modifier.align(Alignment.BottomCenter),
            color = borderInactive
        )
    }
}

/**
 * Row for one chip. Example: a selected chip with canRemoveMoreItems false gets disabled text and
 * tint, the remove icon, a null click handler and no drag handle. An unselected chip with
 * canAddMoreItems true gets dark text, the add icon in link color and a handler that passes the
 * item to onIconClick.
 */
@Composable
internal fun ChipItem(
    item: QuickActionItem,
    canAddMoreItems: Boolean = false,
    canRemoveMoreItems: Boolean = false,
    onIconClick: (QuickActionItem) -> Unit
) {
    PctyListCell(
        content = {
            Label(
                text = item.chip.title,
                style = body1Regular,
                color = when (item.selected) {
                    // A selected row depends only on the remove allowance and an unselected row
                    // only on the add allowance. The other flag never affects it.
                    true -> if (canRemoveMoreItems) textDark else textDisabled
                    else -> if (canAddMoreItems) textDark else textDisabled
                },
                modifier = Modifier.padding(vertical = dimensionResource(CoreR.dimen.dimen_3)),
            )
        },
        true,
        showDivider = true,
        leadingElement = {
            CircleIcon(
                icon = when {
                    // The icon shows the action a tap would take: remove for selected chips, add
                    // for the others.
                    item.selected -> CoreR.drawable.ic_remove_circle
                    else -> CoreR.drawable.ic_add_circle
                },
                onClick = when {
                    (item.selected && (!canRemoveMoreItems)) || (!item.selected && (!canAddMoreItems)) -> null
                    else -> remember(onIconClick, item) {
                        { onIconClick(item) }
                    }
                },
                tint = when (item.selected) {
                    // Tint uses the same rule as the text color, but the enabled colors differ:
                    // red for removal and link color for adding.
                    true -> if (canRemoveMoreItems) errorMediumRed else textDisabled
                    else -> if (canAddMoreItems) textLinkDefault else textDisabled
                },
                backgroundColor = backgroundWhite
            )
        },
        trailingElement = {
            if (item.selected && canRemoveMoreItems) {
                // The handle has no click handler and only marks rows that can be dragged. It is
                // shown only when a chip is selected and removal is allowed.
                CircleIcon(
                    icon = CoreR.drawable.ic_drag_handle,
                    onClick = null,
                    tint = textDark,
                    backgroundColor = backgroundWhite
                )
            }
        }
    )
}

@Preview
@Composable
private fun ChipItemPreview() {
    BrivivioTheme {
    }
}
