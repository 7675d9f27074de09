/*
 * Carries the employee tax id from a tax withholdings response; the field may be null or absent.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaxWithholdingsDto(
    @Json(name = "EmployeeTaxId")
    val employeeTaxId: String?
)
