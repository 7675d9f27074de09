/*
 * Supplies fixed composable lambdas for the workflows catalog page: a full-width progress
 * indicator used as a lazy list item, a preview of the whole page with loaded items and filters,
 * and a preview of one catalog item card. The previews build their UI state by hand from sample
 * values rather than from the view model. All three page callbacks in the full-page preview are
 * empty, so taps and filter changes do nothing there.
 */
package com.brivivio.zalratra.workflows.presentation.catalog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.models.FilterChipUiModel
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.workflows.presentation.catalog.WorkflowsCatalogPageViewModel.UiState
import com.brivivio.zalratra.workflows.presentation.catalog.WorkflowsCatalogPageViewModel.UiState.ItemsUiState

/**
 * The object keeps each lambda as a single value, so every use shares the same instance instead of
 * building a new one.
 */
internal object `ComposableSingletons$WorkflowsCatalogPageKt` {
    // Loading indicator shown as a list item
    internal val `lambda$_1350122823`: @Composable LazyItemScope.() -> Unit = {
        PctyCircularProgressIndicator(
            Modifier.fillMaxWidth().padding(vertical = spacing.space_xl)
        )
    }

    // Preview of the whole catalog page with loaded items and filters
    internal val `lambda$_1832174453`: @Composable () -> Unit = {
        val items = (1..10).map { i ->
            ItemsUiState.Loaded.NotEmpty.CatalogItemUiState(
                i.toLong(),
                "Title of the catalog item",
                "Catalog item text in the preview longer enough to be on two lines.",
                "Promotions"
            )
        }

        val loaded = UiState.ItemsUiState.Loaded.NotEmpty(items)
        val filters = listOf(
            FilterChipUiModel("1", UiText.DynamicString("All"), true),
            FilterChipUiModel("2", UiText.DynamicString("People"), false)
        )

        val uiState = UiState(
            items = loaded,
            filters = UiState.FilteringUiState.Loaded(filters)
        )

        WorkflowsCatalogPage(
            uiState = uiState,
            onCatalogItemClick = {},
            onFilterSelected = { _ -> },
            onToggleFilters = { _ -> },
            onOpenDrawer = {},
            onDownloadRetry = {}
        )
    }

    // Preview of a single catalog item
    internal val `lambda$_209082051`: @Composable () -> Unit = {
        val catalogItem: UiState.ItemsUiState.Loaded.NotEmpty.CatalogItemUiState = UiState.ItemsUiState.Loaded.NotEmpty.CatalogItemUiState(
            1,
            "Czech Republic Promotion",
            "Workflow and protocol for promoting a contractor working out of the czech republic.",
            "Promotions"
        )
        CatalogItem(catalogItem, {})
    }
}
