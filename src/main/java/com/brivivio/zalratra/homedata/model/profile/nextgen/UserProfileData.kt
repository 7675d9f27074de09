/*
 * Describes a user's profile for JSON conversion with Moshi: direct deposit, paperless, personal
 * and social sections, several show flags, terms-of-use text, and client, employee, company and
 * assignment identifiers. Every property has a default, so a key missing from the JSON leaves
 * isCached and showDirectDeposit false and every other property null.
 */
package com.brivivio.zalratra.homedata.model.profile.nextgen

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserProfileData(
    @Json(name = "isCached")
    val isCached: Boolean = false,

    @Json(name = "directDepositData")
    val directDepositData: DirectDepositDataResponse? = null,

    @Json(name = "paperless")
    val paperless: PaperlessProfileData? = null,

    @Json(name = "personal")
    val personal: PersonalProfileData? = null,

    @Json(name = "serviceVersion")
    val serviceVersion: String? = null,

    @Json(name = "showDirectDeposit")
    val showDirectDeposit: Boolean = false,

    @Json(name = "showSocialProfile")
    val showSocialProfile: Boolean? = null,

    @Json(name = "showSwitchAccounts")
    val showSwitchAccounts: Boolean? = null,

    @Json(name = "showVideo")
    val showVideo: Boolean? = null,

    @Json(name = "termsOfUseText")
    val termsOfUseText: String? = null,

    @Json(name = "socialProfileData")
    val socialProfileData: SocialProfileData? = null,

    @Json(name = "clientId")
    val clientId: String? = null,

    @Json(name = "employeeId")
    val employeeId: String? = null,

    @Json(name = "companyId")
    val companyId: String? = null,

    @Json(name = "assignmentId")
    val assignmentId: String? = null
)
