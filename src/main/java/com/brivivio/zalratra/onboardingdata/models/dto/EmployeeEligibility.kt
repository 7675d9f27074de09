/*
 * Maps one employee eligibility record between JSON and Kotlin, pairing each PascalCase JSON key
 * with a camelCase property. Moshi has no built-in adapter for kotlinx.datetime.Instant, so the
 * Moshi instance that parses this needs one added.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.datetime.Instant

/**
 * The generated adapter fails with JsonDataException if any non-null field (the Booleans, Ints,
 * createdDate and lastChanged) is missing or null in the JSON, because none has a default. The
 * nullable String and Instant fields accept either case and become null.
 */
@JsonClass(generateAdapter = true)
data class EmployeeEligibility(
    @Json(name = "EmployeeEligibilityId") val employeeEligibilityId: String?,
    @Json(name = "EmployeeId") val employeeId: String?,
    @Json(name = "OriginalWebPay") val originalWebPay: Boolean,
    @Json(name = "VerificationType") val verificationType: Int,
    @Json(name = "Ssn") val ssn: String?,
    @Json(name = "BirthDate") val birthDate: Instant?,
    @Json(name = "AttestationSection1") val attestationSection1: Boolean,
    @Json(name = "AttestationSection2") val attestationSection2: Boolean,
    @Json(name = "DocumentJobId") val documentJobId: String?,
    @Json(name = "FirstName") val firstName: String?,
    @Json(name = "MiddleInitial") val middleInitial: String?,
    @Json(name = "LastName") val lastName: String?,
    @Json(name = "OtherLastNames") val otherLastNames: String?,
    @Json(name = "Address1") val address1: String?,
    @Json(name = "Address2") val address2: String?,
    @Json(name = "City") val city: String?,
    @Json(name = "State") val state: String?,
    @Json(name = "Zip") val zip: String?,
    @Json(name = "PhoneNumber") val phoneNumber: String?,
    @Json(name = "EmailAddress") val emailAddress: String?,
    @Json(name = "CreatedDate") val createdDate: Instant,
    @Json(name = "I9FormVersion") val i9FormVersion: Int,
    @Json(name = "LastChanged") val lastChanged: Instant,
    @Json(name = "LastChangedBy") val lastChangedBy: Int,
)
