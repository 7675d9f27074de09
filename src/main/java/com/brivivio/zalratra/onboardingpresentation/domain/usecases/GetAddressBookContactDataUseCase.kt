/*
 * Reads a contact's name, phone number and numeric phone type from the repository by content URI
 * and converts them into the domain contact model.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import android.net.Uri
import com.brivivio.zalratra.onboardingdata.models.data.AddressBookContactDataDto
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.AddressBookContactData

class GetAddressBookContactDataUseCase(
    private val onboardingRepository: OnboardingRepository,
) {
    /**
     * Nothing is caught here, so any exception from the repository reaches the caller.
     */
    suspend operator fun invoke(contactUri: Uri): AddressBookContactData {
        val contactDataDto = onboardingRepository.getAddressBookContactData(contactUri)
        return contactDataDto.toDomain()
    }

    private fun AddressBookContactDataDto.toDomain() = AddressBookContactData(
        firstName = firstName,
        lastName = lastName,
        phone = phoneNumber,
        type = type.mapPhoneType(),
    )

    /**
     * Turns the numeric phone type into the domain enum; any code outside the six listed, such as
     * 0 or a negative value, becomes Other, so the mapping cannot fail.
     */
    private fun Int.mapPhoneType() = when (this) {
        1 -> AddressBookContactData.PhoneType.Home
        2 -> AddressBookContactData.PhoneType.Mobile
        3 -> AddressBookContactData.PhoneType.Work
        4 -> AddressBookContactData.PhoneType.FaxWork
        5 -> AddressBookContactData.PhoneType.FaxHome
        17 -> AddressBookContactData.PhoneType.WorkMobile
        else -> AddressBookContactData.PhoneType.Other
    }
}
