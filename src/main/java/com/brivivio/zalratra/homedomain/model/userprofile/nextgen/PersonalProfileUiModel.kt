/*
 * Converts PersonalProfileData into a display model, passing each nested contact, record and
 * account to its own mapToUi and keeping flags unchanged.
 */
package com.brivivio.zalratra.homedomain.model.userprofile.nextgen

import com.brivivio.zalratra.homedata.model.profile.nextgen.PersonalProfileData

data class PersonalProfileUiModel(
    val canEdit: Boolean? = null,
    val emergencyContacts: List<EmergencyContact> = emptyList(),
    val employeeRecord: EmployeeRecordUiModel? = null,
    val hasPendingChanges: Boolean? = null,
    val homeContact: HomeContactUiModel? = null,
    val switchableAccounts: List<SwitchableAccountsUiModel> = emptyList()
)

fun PersonalProfileData.mapToUi(): PersonalProfileUiModel {
    /**
     * Lists map element by element, so an empty source gives an empty list, and a null record or
     * contact stays null through the safe calls.
     */
    return PersonalProfileUiModel(
        canEdit = canEdit,
        emergencyContacts = emergencyContacts.map { it.mapToUi() },
        employeeRecord = employeeRecord?.mapToUi(),
        hasPendingChanges = hasPendingChanges,
        homeContact = homeContact?.mapToUi(),
        switchableAccounts = switchableAccounts.map { it.mapToUi() }
    )
}
