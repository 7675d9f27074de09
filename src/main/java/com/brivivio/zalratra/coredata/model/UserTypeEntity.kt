package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents the values around how a User can interact with the application.
 */
@JsonClass(generateAdapter = false)
enum class UserTypeEntity {
    @Json(name = "standard")
    Standard,
    @Json(name = "onboarding")
    Onboarding,
    @Json(name = "companysetadmin")
    CompanySetAdmin,
    @Json(name = "companyadmin")
    CompanyAdmin,
    @Json(name = "airbaseonly")
    ObdaviaOnly,
    @Json(name = "unknown")
    Unknown
}
