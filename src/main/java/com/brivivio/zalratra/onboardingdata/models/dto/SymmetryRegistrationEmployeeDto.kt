/*
 * Describes the employee part of a registration request: identity strings plus a nested address,
 * which the address type's adapter serializes.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field, middle initial included, is non-null and must be present when parsing.
 */
@JsonClass(generateAdapter = true)
data class SymmetryRegistrationEmployeeDto(
    @param:Json(name = "EmployeeId") val employeeId: String,
    @param:Json(name = "FirstName") val firstName: String,
    @param:Json(name = "MiddleInitial") val middleInitial: String,
    @param:Json(name = "LastName") val lastName: String,
    @param:Json(name = "Ssn") val ssn: String,
    @param:Json(name = "Address") val address: SymmetryAddressDto,
)
