/*
 * Declares the four user actions the inventory selection screen reports: opting out, picking an
 * item, confirming and closing.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement.inventory

import com.brivivio.zalratra.onboardingdata.models.data.InventoryItem

interface InventorySelectionScreenContract {
    fun onOptOutItemClick()

    fun onInventoryItemClick(item: InventoryItem)

    fun onConfirmButtonClick()

    fun onCloseButtonClick()
}
