/*
 * JSON form of a company's id and its parent set id, which may be null.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompanyInfoDto(
    @Json(name = "companyId") val companyId: String,
    @Json(name = "parentCompanySetId") val parentCompanySetId: String?,
)
