/*
 * Saves a shipping address built from address form fields. The fields are folded into an Address
 * and converted to a request DTO that fixes the country to USA and marks it deliverable, then the
 * DTO is sent to the repository. On success the returned AddressDto is mapped back into an Address
 * that keeps the form's email. On failure the result has no address and an ApiError carrying the
 * exception message.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.models.data.Address
import com.brivivio.zalratra.onboardingdata.models.data.AddressDataDto
import com.brivivio.zalratra.onboardingdata.models.dto.AddressDto
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.components.forms.SubmitFormResultUi
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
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
            // The response mapping has no email of its own, so the email typed into the form is
            // reattached. A success with a null body gives a null address alongside Success.
            val updatedShippingAddress = responseBody?.toShippingAddress(newShippingAddressData.email)
            SaveAddressResult(updatedShippingAddress, SubmitFormResultUi.Success)
        } else {
            SaveAddressResult(null, SubmitFormResultUi.ApiError(result.exceptionOrNull()?.message))
        }
    }
}

/**
 * Builds a shipping [Address] from the address form fields, updating the matching [Address] field for each one
 */
fun List<FormFieldWithMetadata>.toShippingAddress(): Address {
    // Starts with all eight fields null, and any field with no matching form input stays null.
    var address = Address(null, null, null, null, null, null, null, null)
    forEach { metadata ->
        when (val field = metadata.formField) {
            is FormField.EditText -> {
                // Edit-text ids are matched against PropertyCode names, for example an id of
                // "City" fills city. Unmatched ids such as Instructions or Country change nothing.
                when (field.id) {
                    PropertyCode.Email.toString() -> {
                        address = address.copy(email = field.value)
                    }
                    PropertyCode.Address1.toString() -> {
                        address = address.copy(address1 = field.value)
                    }
                    PropertyCode.Address2.toString() -> {
                        address = address.copy(address2 = field.value)
                    }
                    PropertyCode.City.toString() -> {
                        address = address.copy(city = field.value)
                    }
                    PropertyCode.Zip.toString() -> {
                        address = address.copy(postalCode = field.value)
                    }
                }
            }
            is FormField.Dropdown -> {
                // Every dropdown writes to state whatever its id, so with several dropdowns the
                // last one in the list wins.
                address = address.copy(state = field.value)
            }
            is FormField.Attachment,
            is FormField.Checkbox,
            is FormField.DisplayText,
            is FormField.Date,
            is FormField.Hyperlink,
            is FormField.Interests,
            is FormField.MultiSelect,
            is FormField.Radio,
            is FormField.ProfilePhoto,
            is FormField.Signature,
            is FormField.Ssn,
            is FormField.SchoolEducation,
            is FormField.UserUpload -> {
                // no-op
            }
        }
    }
    return address
}

internal fun AddressDto.toShippingAddress(email: String?): Address {
    // Arguments are positional. The second is always null, and email comes from the caller, not
    // the DTO.
    return Address(
        addressId,
        null,
        email,
        address1,
        address2,
        city,
        postalCode,
        state
    )
}

internal fun Address.toAddressDataDto(): AddressDataDto {
    return AddressDataDto(
        address1 = address1,
        address2 = address2,
        city = city,
        country = "USA",
        postalCode = postalCode,
        state = state,
        deliverable = true
    )
}
