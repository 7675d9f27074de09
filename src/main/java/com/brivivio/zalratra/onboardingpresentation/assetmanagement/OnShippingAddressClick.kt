/*
 * Callback that takes the clicked shipping address model and passes it straight to the screen
 * contract; it keeps no state besides that contract.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement

import com.brivivio.zalratra.onboardingpresentation.assetmanagement.model.ShippingAddressUiModel

internal class OnShippingAddressClick(
    private val contract: AssetManagementScreenContract
) : (ShippingAddressUiModel) -> Unit {

    override fun invoke(address: ShippingAddressUiModel) {
        contract.onShippingAddressClick(address)
    }
}
