/*
 * Groups a person's profile data: contacts, employee record, home contact and switchable accounts;
 * lists default to empty, the other fields to null.
 */
package com.brivivio.zalratra.profileimpl.domain.model

import com.brivivio.zalratra.profile.presentation.model.EmployeeRecord

data class PersonalProfile(
    val canEdit: Boolean? = null,
    val emergencyContacts: List<EmergencyContact> = emptyList(),
    val employeeRecord: EmployeeRecord? = null,
    val hasPendingChanges: Boolean? = null,
    val homeContact: HomeContact? = null,
    val switchableAccounts: List<SwitchableAccounts> = emptyList()
)
