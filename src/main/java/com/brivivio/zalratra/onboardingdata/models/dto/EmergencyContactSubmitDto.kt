package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The body that creates or updates an emergency contact. It uses the keys of a fetched contact
 * entry; contactId is null for a new contact.
 */
@JsonClass(generateAdapter = true)
internal data class EmergencyContactSubmitDto(
    @Json(name = "EmployeeEmergencyContactsId") val contactId: String?,
    @Json(name = "EmployeeId") val employeeId: String,
    @Json(name = "OriginalWebPay") val originalWebPay: Boolean,
    @Json(name = "Priority") val priority: String?,
    @Json(name = "FirstName") val firstName: String?,
    @Json(name = "LastName") val lastName: String?,
    @Json(name = "Relationship") val relationship: String?,
    @Json(name = "PrimaryPhone") val primaryPhone: String?,
    @Json(name = "HomePhone") val homePhone: String?,
    @Json(name = "WorkPhone") val workPhone: String?,
    @Json(name = "WorkPhoneExt") val workPhoneExt: String?,
    @Json(name = "MobilePhone") val mobilePhone: String?,
    @Json(name = "Pager") val pager: String?,
    @Json(name = "Email") val email: String?,
    @Json(name = "UseEmployeeContact") val useEmployeeContact: Boolean,
    @Json(name = "Address1") val address1: String?,
    @Json(name = "Address2") val address2: String?,
    @Json(name = "City") val city: String?,
    @Json(name = "State") val state: String?,
    @Json(name = "Zip") val zip: String?,
    @Json(name = "County") val county: String?,
    @Json(name = "Country") val country: String?,
    @Json(name = "Notes") val notes: String?,
    @Json(name = "taskPropertyValues") val taskPropertyValues: List<FormFieldSubmitDto>,
)
