/*
 * Moshi model of login help links. Every field is optional and becomes null when missing, and
 * forgotCompanyIdUrl reads the JSON key forgotCompanyIDUrl.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginHelpUrlsDto(
    @Json(name = "baseUrl")
    val baseUrl: String? = null,
    @Json(name = "forgotCompanyIDUrl")
    val forgotCompanyIdUrl: String? = null,
    @Json(name = "forgotPasswordUrl")
    val forgotPasswordUrl: String? = null,
    @Json(name = "forgotUserNameUrl")
    val forgotUserNameUrl: String? = null,
    @Json(name = "registerAccountUrl")
    val registerAccountUrl: String? = null
)
