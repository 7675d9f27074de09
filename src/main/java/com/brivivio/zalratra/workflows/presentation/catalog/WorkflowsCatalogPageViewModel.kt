package com.brivivio.zalratra.workflows.presentation.catalog

import com.brivivio.zalratra.corepresentation.models.FilterChipUiModel
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.workflows.domain.model.Catalog
import com.brivivio.zalratra.workflows.domain.model.CatalogFilter
import com.brivivio.zalratra.workflows.presentation.catalog.WorkflowsCatalogPageViewModel.UiState.ItemsUiState

private fun List<CatalogFilter>.toUiState(): List<FilterChipUiModel<String>> = map { it.toUiState() }

/**
 * The id and selection state carry over as-is. The filter text becomes the chip label.
 */
private fun CatalogFilter.toUiState() = FilterChipUiModel(
    id = id,
    label = UiText.DynamicString(text),
    isSelected = isSelected
)

/**
 * Public, unlike the other mappers here. map keeps the input order and size, so an empty catalog
 * gives an empty list.
 */
fun List<Catalog.CatalogItem>.toCatalogItemUiState(): List<ItemsUiState.Loaded.NotEmpty.CatalogItemUiState> = map { it.toUiState() }

/**
 * The design name and description become the item's title and text. The id and category are copied
 * unchanged.
 */
private fun Catalog.CatalogItem.toUiState() =
    ItemsUiState.Loaded.NotEmpty.CatalogItemUiState(
        id = id,
        title = designName,
        text = designDescription,
        categoryName = categoryName
    )
