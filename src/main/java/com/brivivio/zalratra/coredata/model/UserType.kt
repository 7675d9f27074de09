/*
 * Lists the user kinds under lowercase JSON names; with MoshiFactory's EnumAdapter an unmatched
 * string decodes to null, since no constant carries @UnknownCase.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class UserType() {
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
