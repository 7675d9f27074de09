/*
 * Renders the cost-center assignment screen and one of its rows in fixed states for preview. Three
 * previews build a CostCentersAssignViewModel.UiState by hand and pass it to
 * CostCentersAssignScreen, and one passes a single CostCenterListItem.CostCenter to
 * CostCenterItem. Data flows one way, from the literal state into the composable. Every callback
 * is an empty lambda, so clicks, typing, back, close and save change nothing, and the preview
 * never leaves its starting state. The private names repeat those in
 * CostCentersAssignScreenPreviews.kt in the same package without clashing, because private
 * top-level declarations are visible only inside their own file.
 */
package com.brivivio.zalratra.punchv2impl.screens.costcenter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyInputSearch
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.R as PctyR
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyHeaderFillColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterListItem
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterValueItem
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.ResultBackNavigator
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * In this preview data, Cost-B rows are marked selected in both the recent and results sections.
 */
@PlPreview
@Composable
private fun CostCentersAssignScreenPreview() {
    // LegacyBrivivioTheme wraps the screen so that the legacy colors and text styles used by the
    // rows are available while the preview renders.
    LegacyBrivivioTheme {
        // Both headers set isSelectedCostCenterFlagVisible to true and take their titles from
        // R.string resources, so the header text is resolved at render time. The same Cost-B value
        // appears twice in results, with third fields 3002 and 3004, and both are selected. The
        // recent row copies the 3004 entry exactly, giving three selected rows in total, and
        // isCostCenterSelected is true to agree with them.
        CostCentersAssignScreen(
            state = CostCentersAssignViewModel.UiState.Loaded(
                listSections = CostCentersAssignViewModel.UiState.Loaded.ListSections(
                    recent = CostCentersAssignViewModel.UiState.Loaded.ListSections.RecentListSection(
                        header = CostCenterListItem.Header(
                            title = UiText.StringResource(R.string.punch_cost_center_recent),
                            isSelectedCostCenterFlagVisible = true
                        ),
                        items = listOf(
                            CostCenterListItem.CostCenter(
                                item = CostCenterValueItem("Costs", "Cost-B", "3004"),
                                isSelected = true
                            )
                        )
                    ),
                    results = CostCentersAssignViewModel.UiState.Loaded.ListSections.ResultsListSection(
                        header = CostCenterListItem.Header(
                            title = UiText.StringResource(R.string.punch_cost_center_results),
                            isSelectedCostCenterFlagVisible = true
                        ),
                        items = listOf(
                            CostCenterListItem.CostCenter(
                                item = CostCenterValueItem("Costs", "Cost-A","3001"),
                                isSelected = false
                            ),
                            CostCenterListItem.CostCenter(
                                item = CostCenterValueItem("Costs", "Cost-B", "3002"),
                                isSelected = true
                            ),
                            CostCenterListItem.CostCenter(
                                item = CostCenterValueItem("Costs", "Cost-C", "3003"),
                                isSelected = false
                            ),
                            CostCenterListItem.CostCenter(
                                item = CostCenterValueItem("Costs", "Cost-B","3004"),
                                isSelected = true
                            )
                        )
                    )
                ),
                isCostCenterSelected = true,
                searchQuery = "",
                isSearchBarVisible = true,
                screenTitle = "Costs"
            ),
            onItemClick = {},
            onSearchQueryChange = {},
            onCloseButtonClick = {},
            onBackButtonClick = {},
            onSaveButtonClick = {}
        )
    }
}

/**
 * This preview has both lists empty and nothing selected. The results header still shows, with
 * Unassigned in red.
 */
@PlPreview
@Composable
private fun CostCentersAssignScreenEmptyPreview() {
    LegacyBrivivioTheme {
        // This has the same structure as the loaded preview, but with emptyList() in both sections
        // and isCostCenterSelected set to false, so the screen gets headers with zero rows beneath
        // them. The title, search bar flag and screen title stay the same, so only the list
        // contents differ between the two previews.
        CostCentersAssignScreen(
            state = CostCentersAssignViewModel.UiState.Loaded(
                listSections = CostCentersAssignViewModel.UiState.Loaded.ListSections(
                    recent = CostCentersAssignViewModel.UiState.Loaded.ListSections.RecentListSection(
                        header = CostCenterListItem.Header(
                            title = UiText.StringResource(R.string.punch_cost_center_recent),
                            isSelectedCostCenterFlagVisible = true
                        ),
                        items = emptyList()
                    ),
                    results = CostCentersAssignViewModel.UiState.Loaded.ListSections.ResultsListSection(
                        header = CostCenterListItem.Header(
                            title = UiText.StringResource(R.string.punch_cost_center_results),
                            isSelectedCostCenterFlagVisible = true
                        ),
                        items = emptyList()
                    )
                ),
                isCostCenterSelected = false,
                searchQuery = "",
                isSearchBarVisible = true,
                screenTitle = "Costs"
            ),
            onItemClick = {},
            onSearchQueryChange = {},
            onCloseButtonClick = {},
            onBackButtonClick = {},
            onSaveButtonClick = {}
        )
    }
}

/**
 * This preview is the Loading state: empty content, with the scaffold in its loading mode.
 */
@PlPreview
@Composable
private fun CostCentersAssignScreenLoadingPreview() {
    LegacyBrivivioTheme {
        // UiState.Loading carries no lists, title or query, so only the five callbacks are
        // supplied. The screen's signature requires them in every state.
        CostCentersAssignScreen(
            state = CostCentersAssignViewModel.UiState.Loading,
            onItemClick = {},
            onSearchQueryChange = {},
            onCloseButtonClick = {},
            onBackButtonClick = {},
            onSaveButtonClick = {}
        )
    }
}

@PlPreview
@Composable
private fun CostCenterItemPreview() {
    LegacyBrivivioTheme {
        // CostCenterItem receives the row model positionally: first the CostCenterValueItem, then
        // true for isSelected, matching the named arguments used in the screen previews above.
        // Rendering one row alone lets its selected look be checked without the list, headers or
        // search bar around it.
        CostCenterItem(
            center = CostCenterListItem.CostCenter(
                CostCenterValueItem("Costs", "Cost-B", "3002"),
                true
            ),
            onItemClick = {}
        )
    }
}
