/*
 * Holds a company's ids and names as parsed from JSON.
 */
package com.brivivio.zalratra.homedata.remote.dto.profile

import com.squareup.moshi.Json

/**
 * belongsToCompanySet defaults to false rather than null, so a missing key reads as false.
 */
data class CompanyResponseLegacyDto(
    @Json(name = "belongsToCompanySet")
    val belongsToCompanySet: Boolean = false,
    @Json(name = "clientId")
    val clientId: String? = null,
    @Json(name = "companyId")
    val companyId: String? = null,
    @Json(name = "dba")
    val dba: String? = null,
    @Json(name = "name")
    val name: String? = null
)
