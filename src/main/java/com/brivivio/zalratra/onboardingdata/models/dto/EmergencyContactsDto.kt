/*
 * Holds the emergency-contacts task payload that Moshi reads from JSON, with each @Json name
 * mapping a PascalCase key onto a camelCase property. Code-generated adapters fill the outer class
 * and its two nested classes. The outer class carries the task, a list of contact entries and an
 * optional employee address.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.datetime.Instant

/**
 * Moshi's generated adapter throws a JsonDataException when eventTask or taskContent is missing or
 * null. An empty TaskContent array is accepted as an empty list.
 */
@JsonClass(generateAdapter = true)
data class EmergencyContactsDto(
    @Json(name = "EventTask") val eventTask: EventTaskContentDto,
    @Json(name = "CanTaskBeReassigned") val canTaskBeReassigned: Boolean?,
    @Json(name = "TaskContent") val taskContent: List<EmergencyContactContentDto>,
    @Json(name = "EmployeeContact") val employeeContact: EmployeeContactDto?
) {
    /**
     * One contact entry. employeeEmergencyContactsId is the only required key here. Priority is
     * kept as a string, not a number. Reading lastChanged needs an Instant adapter registered on
     * the Moshi instance, because Moshi has none built in.
     */
    @JsonClass(generateAdapter = true)
    data class EmergencyContactContentDto(
        @Json(name = "EmployeeEmergencyContactsId") val employeeEmergencyContactsId: String,
        @Json(name = "EmployeeId") val employeeId: String?,
        @Json(name = "OriginalWebPay") val originalWebPay: Boolean?,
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
        @Json(name = "UseEmployeeContact") val useEmployeeContact: Boolean?,
        @Json(name = "Address1") val address1: String?,
        @Json(name = "Address2") val address2: String?,
        @Json(name = "City") val city: String?,
        @Json(name = "State") val state: String?,
        @Json(name = "Zip") val zip: String?,
        @Json(name = "County") val county: String?,
        @Json(name = "Country") val country: String?,
        @Json(name = "Notes") val notes: String?,
        @Json(name = "LastChanged") val lastChanged: Instant?,
        @Json(name = "LastChangedBy") val lastChangedBy: Int?,
    )

    /**
     * Every field is nullable, so a partial or empty address object still parses. The field names
     * match the address fields of a contact entry.
     */
    @JsonClass(generateAdapter = true)
    data class EmployeeContactDto(
        @Json(name = "Address1") val address1: String?,
        @Json(name = "Address2") val address2: String?,
        @Json(name = "City") val city: String?,
        @Json(name = "State") val state: String?,
        @Json(name = "Zip") val zip: String?,
        @Json(name = "Country") val country: String?,
        @Json(name = "County") val county: String?,
    )
}
