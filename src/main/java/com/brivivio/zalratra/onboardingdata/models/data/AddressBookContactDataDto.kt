package com.brivivio.zalratra.onboardingdata.models.data

/**
 * A contact picked from the device address book. type is the address book's phone type code, -1
 * when nothing was read.
 */
data class AddressBookContactDataDto(
    val type: Int,
    val firstName: String?,
    val lastName: String?,
    val phoneNumber: String?,
)
