/*
 * Carries the inventory category, with its items and current selection, into the selection screen
 * as a Parcelable navigation argument.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement.inventory

import android.os.Parcelable
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.model.InventoryCategoryUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class InventorySelectionScreenNavArgs(
    val category: InventoryCategoryUiModel
) : Parcelable
