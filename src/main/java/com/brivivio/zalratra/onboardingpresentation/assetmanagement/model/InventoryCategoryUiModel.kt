/*
 * Wraps an inventory category as a parcelable UI model and derives the flags and texts a screen
 * needs, mostly from its selection state. The derived properties are ignored on parcel, so only
 * the constructor fields are written. When the object is rebuilt, the constructor runs again and
 * recomputes them.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement.model

import android.os.Parcelable
import androidx.compose.runtime.Stable
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingdata.models.data.InventoryItem
import com.brivivio.zalratra.onboardingdata.models.data.InventorySelectionState
import com.brivivio.zalratra.onboardingpresentation.R
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Stable
@Parcelize
data class InventoryCategoryUiModel(
    val id: String,
    val name: String,
    val quantity: Int,
    val isOptional: Boolean,
    val inventoryItems: List<InventoryItem>,
    val selectionState: InventorySelectionState
) : Parcelable {

    /**
     * OptedOut counts as selected, the same as a state with a chosen item.
     */
    @IgnoredOnParcel
    val isSelected: Boolean = when (selectionState) {
        is InventorySelectionState.Selected, is InventorySelectionState.OptedOut -> true
        else -> false
    }

    @IgnoredOnParcel
    val isValid: Boolean = when (selectionState) {
        InventorySelectionState.Default, is InventorySelectionState.Selected, is InventorySelectionState.OptedOut -> true
        is InventorySelectionState.Error -> false
    }

    @IgnoredOnParcel
    val isEnabled: Boolean = when (selectionState) {
        // Default and Error are always enabled, while the other two states carry their own enabled
        // flag.
        InventorySelectionState.Default, InventorySelectionState.Error -> true
        is InventorySelectionState.OptedOut -> selectionState.isEnabled
        is InventorySelectionState.Selected -> selectionState.isEnabled
    }

    /**
     * True only for a non-optional category with exactly one item, so an empty list or two items
     * gives false.
     */
    @IgnoredOnParcel
    val isEquipmentRequired: Boolean = inventoryItems.size == 1 && !isOptional

    @IgnoredOnParcel
    val title: String = buildString {
        append(name)
        // A quantity of 1 or less adds nothing, and name "Desk" with quantity 3 gives "Desk (3)".
        if (quantity > 1) {
            append(" ($quantity)")
        }
    }

    @IgnoredOnParcel
    val subtitle: UiText = when (selectionState) {
        // Error shows the same prompt as Default, with the category name as its format argument.
        InventorySelectionState.Default, InventorySelectionState.Error -> {
            UiText.StringResource(
                R.string.onboarding_asset_management_select_from_category,
                name
            )
        }
        is InventorySelectionState.OptedOut -> {
            UiText.StringResource(R.string.onboarding_asset_management_inventory_selection_opted_out_of_receiving)
        }
        is InventorySelectionState.Selected -> UiText.DynamicString(
            selectionState.selectedItem.name
        )
    }
}
