/*
 * Models the parcelable states of an inventory choice: an item picked, opted out, untouched, or
 * failed, each with its own data.
 */
package com.brivivio.zalratra.onboardingdata.models.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface InventorySelectionState : Parcelable {

    @Parcelize
    data class Selected(
        val selectedItem: InventoryItem,
        val isEnabled: Boolean,
    ) : InventorySelectionState

    @Parcelize
    data class OptedOut(
        val isEnabled: Boolean,
    ) : InventorySelectionState

    /**
     * Default and Error carry no data.
     */
    @Parcelize
    data object Default : InventorySelectionState

    @Parcelize
    data object Error : InventorySelectionState
}
