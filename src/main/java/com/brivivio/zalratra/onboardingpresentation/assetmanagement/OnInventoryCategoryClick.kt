/*
 * Callback that takes the clicked inventory category and passes it straight to the screen
 * contract; it keeps no state besides that contract.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement

import com.brivivio.zalratra.onboardingpresentation.assetmanagement.model.InventoryCategoryUiModel

internal class OnInventoryCategoryClick(
    private val contract: AssetManagementScreenContract
) : (InventoryCategoryUiModel) -> Unit {

    override fun invoke(category: InventoryCategoryUiModel) {
        contract.onInventoryCategoryClick(category)
    }
}
