package com.brivivio.zalratra.onboardingpresentation.domain.model

import com.brivivio.zalratra.onboardingpresentation.assetmanagement.model.InventoryCategoryUiModel

/**
 * The reverse of toUiModel: the category as the asset management use cases take it, with its
 * current selection.
 */
fun InventoryCategoryUiModel.toDomain() = InventoryCategory(
    id = id,
    name = name,
    isOptional = isOptional,
    quantity = quantity,
    inventoryItems = inventoryItems,
    selectionState = selectionState,
)
