/*
 * Pairs the form outcome with the saved address, which is null on failure or an empty response.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.models.data.Address
import com.brivivio.zalratra.onboardingpresentation.components.forms.SubmitFormResultUi

data class SaveAddressResult(
    val shippingAddress: Address?,
    val uiResult: SubmitFormResultUi,
)
