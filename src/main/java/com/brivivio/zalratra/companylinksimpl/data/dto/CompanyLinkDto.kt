package com.brivivio.zalratra.companylinksimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field except extension is non-null, so a missing or null value in any of them makes
 * parsing fail for the whole link.
 */
@JsonClass(generateAdapter = true)
data class CompanyLinkDto(
    @Json(name = "SectionCode") val sectionCode: String,
    @Json(name = "DisplayName") val displayName: String,
    @Json(name = "Link") val link: String,
    @Json(name = "LinkType") val linkType: LinkTypeDto,
    @Json(name = "Extension") val extension: String?,
    @Json(name = "Acknow") val acknowledgement: AcknowledgementDto,
)
