/*
 * Shows a full-screen picker for one inventory category in onboarding asset management, where the
 * user picks one hardware item or, in optional categories, opts out. InventorySelectionScreen
 * resolves InventorySelectionViewModel from a Koin scope and collects its UI state with lifecycle
 * awareness. It then hands both to Content, which draws the title, the instructions, the item list
 * and a confirm button. Taps flow back to the view model through InventorySelectionScreenContract
 * methods. The view model answers with one-off events, which the screen turns into back
 * navigation, either carrying an InventoryCategoryUiModel as the result or carrying none.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement.inventory

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.picker.LayoutOrientation
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerRow
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingdata.models.data.InventorySelectionState
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.OnboardingAssetManagementTestIds
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.model.InventoryCategoryUiModel
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Registered as a root-graph destination, so the screen that navigated here receives whatever
 * InventoryCategoryUiModel is passed to resultNavigator.navigateBack.
 */
@RootNavGraph
@Destination
@Composable
fun InventorySelectionScreen(
    resultNavigator: ResultBackNavigator<InventoryCategoryUiModel>,
) {
    // Resolves the view model in the global or the user session Koin scope
    val koinScope: Scope = if (InventorySelectionViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when composed outside any
    // ViewModelStoreOwner, because both the view model store and the default extras come from this
    // owner.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Returns the instance already held in the owner's store, or creates one there, so
    // recompositions share one view model; with key, qualifier and parameters all null, the class
    // alone identifies it.
    val viewModel = resolveViewModel(
        vmClass = InventorySelectionViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = koinScope,
        parameters = null,
    )
    // Collection pauses while the lifecycle is below STARTED, and each new UiState recomposes
    // Content.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Handles one-off UI events while the screen is at least started
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow instance, so the collector restarts only if uiEvent returns a different
    // flow; repeatOnLifecycle cancels collection when the screen drops below STARTED and starts it
    // again on return.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    // Each event is handled in its own child coroutine launched inside the
                    // collector, so a suspending navigation call does not hold up collection of
                    // the next event.
                    when (val capturedEvent = event) {
                        is InventorySelectionViewModel.UiEvent.NavigateBackWithResult -> {
                            // Pops this screen and delivers the chosen category to the previous
                            // destination as the navigation result.
                            resultNavigator.navigateBack(result = capturedEvent.category)
                        }
                        is InventorySelectionViewModel.UiEvent.NavigateUp -> {
                            // Pops without a result, so the previous destination gets no category
                            // back.
                            resultNavigator.navigateBack()
                        }
                    }
                }
            }
        }
    }
    Content(viewModel, state)
}

/**
 * Holds no state of its own: every user action goes out through a contract method, and the view
 * model's next UiState redraws the screen.
 */
@Composable
private fun Content(
    viewModel: InventorySelectionScreenContract,
    state: InventorySelectionViewModel.UiState,
) {
    val category = state.category
    // The title depends on quantity; for example, quantity 3 uses the multiple-items string filled
    // with the name and 3, while quantity 1, 0 or a negative value uses the single string filled
    // with the name only.
    val pageTitle = if (category.quantity > 1) {
        stringResource(
            id = R.string.onboarding_asset_management_inventory_selection_title_multiple,
            category.name,
            category.quantity,
        )
    } else {
        stringResource(
            id = R.string.onboarding_asset_management_inventory_selection_title,
            category.name,
        )
    }
    // The confirm button in the bottom bar is disabled whenever category.isSelected is false, so
    // onConfirmButtonClick can only be triggered while that flag is true.
    PctyScaffold(
        topBar = {
            PctyTopBar(
                title = {
                    PctyTopBarTextLabel(text = pageTitle)
                },
                titleAlignment = Alignment.CenterStart,
                actions = {
                    PctyTopBarCloseButton(
                        onClick = viewModel::onCloseButtonClick,
                    )
                },
            )
        },
        bottomBar = {
            PctyBottomBar (
                modifier = Modifier.background(
                    color = colors.background.primary,
                ),
                content = {
                    PctyButton(
                        modifier = Modifier
                            .testTag(tag = OnboardingAssetManagementTestIds.confirmSelectionButton)
                            .padding(all = spacing.space_xl),
                        type = PctyButtonType.Common.Primary,
                        text = stringResource(
                            id = R.string.onboarding_asset_management_inventory_selection_confirm
                        ),
                        width = PctyButtonWidth.Fill,
                        onClick = viewModel::onConfirmButtonClick,
                        isDisabled = category.isSelected.not(),
                    )
                }
            )
        },
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = colors.background.primary,
                ),
            verticalArrangement = Arrangement.spacedBy(
                space = spacing.space_lg,
            ),
        ) {
            TopContent(
                quantity = category.quantity,
            )

            // weight(1f) gives the list all height left below TopContent, so only the list scrolls
            // and the instructions stay in place.
            LazyColumn(
                modifier = Modifier
                    .padding(start = spacing.space_lg, end = spacing.space_lg)
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(space = spacing.space_lg),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Rows are keyed by modelId so Compose keeps each row's identity across state
                // updates; Lazy list keys must be unique, so two items sharing a modelId make the
                // list throw. A row shows as selected only when selectionState is Selected and its
                // selectedItem equals that item; any other state, including OptedOut, leaves every
                // item row unselected.
                items(
                    items = category.inventoryItems,
                    key = { it.modelId }
                ) { item ->
                    PctyPickerRow(
                        modifier = Modifier.testTag(
                            OnboardingAssetManagementTestIds.inventorySelectionItem(item.name)
                        ),
                        title = item.name,
                        description = item.description,
                        layoutOrientation = LayoutOrientation.Vertical,
                        selected = (category.selectionState as? InventorySelectionState.Selected)
                            ?.selectedItem == item,
                        onClick = {
                            viewModel.onInventoryItemClick(item)
                        },
                        enabled = true,
                    )
                }

                // The opt-out row exists only for optional categories, and its fixed key must not
                // match any item's modelId, or the list would see a duplicate key.
                if (category.isOptional) {
                    item(key = "opt-out") {
                        // Marked selected only for the OptedOut state, so it never shows as
                        // selected together with an item row: both checks read the same
                        // selectionState, which cannot be Selected and OptedOut at once.
                        PctyPickerRow(
                            title = stringResource(
                                id = R.string.onboarding_asset_management_inventory_selection_opt_out_of_receiving
                            ),
                            description = stringResource(
                                id = R.string.onboarding_asset_management_inventory_this_equipment_is_not_needed,
                            ),
                            layoutOrientation = LayoutOrientation.Vertical,
                            selected = category.selectionState is InventorySelectionState.OptedOut,
                            onClick = {
                                viewModel.onOptOutItemClick()
                            },
                            enabled = true,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws the instruction line, plus a quantity callout only when more than one unit will be
 * received.
 */
@Composable
private fun TopContent(
    quantity: Int,
) {
    Column(
        modifier = Modifier
            .padding(all = spacing.space_lg)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(
            space = spacing.space_lg,
        ),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(
                id = R.string.onboarding_asset_management_inventory_selection_select_from_available_options
            ),
            color = colors.text.secondary,
            style = legacyBody1Regular,
        )
        // For quantity 1 or less no callout is shown, which matches the single-item title chosen
        // in Content.
        if (quantity > 1) {
            // count chooses the plural form, and quantity is also passed as the format argument;
            // for example, 2 picks the English "other" form and fills in 2.
            PctyCallout(
                text = pluralStringResource(
                    id = R.plurals.onboarding_asset_management_inventory_selection_you_will_receive_n_of_selected_hardware,
                    count = quantity,
                    quantity
                ),
                type = CalloutType.Info,
            )
        }
    }
}

@Preview
@Composable
private fun InventorySelectionScreenPreview() {
    LegacyBrivivioTheme {
    }
}
