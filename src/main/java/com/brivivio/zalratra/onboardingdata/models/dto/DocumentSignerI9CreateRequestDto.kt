/*
 * Request body for creating an I9 signing document. It carries a product code, the employee,
 * employer and authorized-representative signers, a list of preparer-translators, a return URL, an
 * employee id and an E-Verify flag.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Keys are PascalCase except isEVerifyParticipant, and employeeId goes out as "EEmployeeId", so
 * renaming properties leaves the wire format unchanged.
 */
@JsonClass(generateAdapter = true)
data class DocumentSignerI9CreateRequestDto(
    @Json(name = "ProductCode")
    val productCode: String,
    @Json(name = "Employee")
    val employee: DocumentSignerDto,
    @Json(name = "Employer")
    val employer: DocumentSignerDto,
    @Json(name = "AuthorizedRepresentative")
    val authorizedRepresentative: DocumentSignerDto,
    @Json(name = "PreparerTranslators")
    val preparerTranslators: List<DocumentSignerDto>,
    @Json(name = "ProductReturnUrl")
    val productReturnUrl: String,
    @Json(name = "EEmployeeId")
    val employeeId: Int,
    @Json(name = "isEVerifyParticipant")
    val isEVerifyParticipant: Boolean,
)
