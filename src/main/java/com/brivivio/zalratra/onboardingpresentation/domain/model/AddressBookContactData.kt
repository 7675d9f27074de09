package com.brivivio.zalratra.onboardingpresentation.domain.model

/**
 * A contact picked from the device address book, with its phone number's type.
 */
data class AddressBookContactData(
    val firstName: String?,
    val lastName: String?,
    val phone: String?,
    val type: PhoneType,
) {
    enum class PhoneType {
        Home,
        Mobile,
        Work,
        FaxWork,
        FaxHome,
        WorkMobile,
        Other,
    }
}
