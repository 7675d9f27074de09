/*
 * Declares the internal set of handlers the asset management screen reacts to: button clicks, taps
 * on a shipping address or inventory category, and a received shipping address. Nothing here fixes
 * an implementation or an order of calls.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement

import com.brivivio.zalratra.onboardingdata.models.data.Address
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.model.InventoryCategoryUiModel
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.model.ShippingAddressUiModel

internal interface AssetManagementScreenContract {
    fun onNoSelectionRequiredContinueButtonClick()

    fun onStartSelectionButtonClick()

    fun onViewSelectionsButtonClick()

    /**
     * Takes the data-layer Address, while the two tap handlers below take UI models.
     */
    fun onReceiveShippingAddressSuccess(shippingAddress: Address)

    fun onShippingAddressClick(shippingAddressUiModel: ShippingAddressUiModel)

    fun onInventoryCategoryClick(inventoryCategoryUiModel: InventoryCategoryUiModel)

    fun onCompleteButtonClick()

    fun onCompletionConfirmationCancelButtonClick()

    fun onCompletionConfirmationConfirmButtonClick()

    fun onRetryButtonClick()

    fun onCloseButtonClick()
}
