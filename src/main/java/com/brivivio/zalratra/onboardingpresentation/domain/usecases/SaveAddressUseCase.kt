package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.components.forms.SubmitFormResultUi
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.FormFieldWithMetadata

class SaveAddressUseCase(
    private val onboardingRepository: OnboardingRepository
) {
    internal suspend operator fun invoke(formFields: List<FormFieldWithMetadata>): SaveAddressResult {
        val newShippingAddressData = formFields.toShippingAddress()
        val newShippingAddressDataDto = newShippingAddressData.toAddressDataDto()
        val result = onboardingRepository.saveAddress(newShippingAddressDataDto)
        return if (result.isSuccess) {
            val responseBody = result.getOrNull()
            // The submitted email is passed into the updated address. A null body still yields
            // Success with a null address.
            val updatedShippingAddress = responseBody?.toShippingAddress(newShippingAddressData.email)
            SaveAddressResult(updatedShippingAddress, SubmitFormResultUi.Success)
        } else {
            // The error message may be null if the failure carries none.
            SaveAddressResult(null, SubmitFormResultUi.ApiError(result.exceptionOrNull()?.message))
        }
    }
}
