/*
 * Maps domain data into presentation models by copying an inventory category field by field and
 * pairing a possibly null address with a caller-supplied selection state.
 */
@file:JvmName("InventoryCategoryUiModelKt")

package com.brivivio.zalratra.onboardingpresentation.assetmanagement.model

import com.brivivio.zalratra.onboardingdata.models.data.Address
import com.brivivio.zalratra.onboardingpresentation.domain.model.InventoryCategory

fun InventoryCategory.toUiModel() = InventoryCategoryUiModel(
    id = id,
    name = name,
    quantity = quantity,
    isOptional = isOptional,
    inventoryItems = inventoryItems,
    selectionState = selectionState
)

/**
 * A null receiver gives a model with no address.
 */
fun Address?.toUiModel(
    selectionState: ShippingAddressUiModel.SelectionState
) = ShippingAddressUiModel(
    address = this,
    selectionState = selectionState
)
