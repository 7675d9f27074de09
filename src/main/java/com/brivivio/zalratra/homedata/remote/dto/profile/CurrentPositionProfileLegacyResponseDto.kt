/*
 * Carries current position details parsed by Moshi: the hire date, the title, three display
 * values, and the supervisor's name and ids.
 */
package com.brivivio.zalratra.homedata.remote.dto.profile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON keys are capitalized while the properties are camelCase, "SupervisorCo" maps to
 * supervisorCompanyId, and hireDate is kept as text.
 */
@JsonClass(generateAdapter = true)
data class CurrentPositionProfileLegacyResponseDto(
    @Json(name = "HireDate")
    val hireDate: String? = null,
    @Json(name = "Cc1Display")
    val cc1Display: String? = null,
    @Json(name = "Cc2Display")
    val cc2Display: String? = null,
    @Json(name = "Cc3Display")
    val cc3Display: String? = null,
    @Json(name = "Title")
    val title: String? = null,
    @Json(name = "SupervisorFullName")
    val supervisorFullName: String? = null,
    @Json(name = "SupervisorCo")
    val supervisorCompanyId: String? = null,
    @Json(name = "SupervisorId")
    val supervisorId: String? = null
)
