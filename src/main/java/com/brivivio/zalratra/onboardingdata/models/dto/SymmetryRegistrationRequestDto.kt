/*
 * Top-level registration body that nests one employee, one employer and a list of work addresses
 * beside company, module id and postback URL, so serializing it runs every other Symmetry adapter.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An empty work address list serializes as an empty JSON array.
 */
@JsonClass(generateAdapter = true)
data class SymmetryRegistrationRequestDto(
    @param:Json(name = "Company") val company: String,
    @param:Json(name = "ModuleId") val moduleId: Int,
    @param:Json(name = "PostbackUrl") val postbackUrl: String,
    @param:Json(name = "Employee") val employee: SymmetryRegistrationEmployeeDto,
    @param:Json(name = "Employer") val employer: SymmetryRegistrationEmployerDto,
    @param:Json(name = "WorkAddresses") val workAddresses: List<SymmetryAddressDto>,
)
