/*
 * Describes the employer part of a registration request: name, federal and state EINs, contact
 * details, an Ssn field and a nested address.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The address uses the same nested type and key as the employee's, so both serialize alike.
 */
@JsonClass(generateAdapter = true)
data class SymmetryRegistrationEmployerDto(
    @param:Json(name = "Name") val name: String,
    @param:Json(name = "FederalEIN") val federalEin: String,
    @param:Json(name = "StateEIN") val stateEin: String,
    @param:Json(name = "ContactPerson") val contactPerson: String,
    @param:Json(name = "TelephoneNumber") val telephoneNumber: String,
    @param:Json(name = "Ssn") val ssn: String,
    @param:Json(name = "Address") val address: SymmetryAddressDto,
)
