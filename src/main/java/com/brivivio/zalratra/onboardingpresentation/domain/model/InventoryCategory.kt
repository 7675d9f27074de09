/*
 * Parcelable value for one inventory category, carrying its items and selection state so it can
 * travel through a Bundle or saved state.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

import android.os.Parcelable

import com.brivivio.zalratra.onboardingdata.models.data.InventoryItem
import com.brivivio.zalratra.onboardingdata.models.data.InventorySelectionState
import kotlinx.parcelize.Parcelize

@Parcelize
data class InventoryCategory(
    val id: String,
    val name: String,
    val isOptional: Boolean,
    val quantity: Int,
    val inventoryItems: List<InventoryItem>,
    val selectionState: InventorySelectionState
) : Parcelable
