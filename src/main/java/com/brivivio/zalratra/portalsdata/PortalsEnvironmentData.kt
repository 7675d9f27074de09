/*
 * Holds environment settings read from JSON: debug and UI-test flags, service, CDN and login-help
 * base URLs, map and analytics credentials, and a sample rate.
 */
package com.brivivio.zalratra.portalsdata

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * No property is nullable or has a default, so the Moshi-generated adapter throws if any listed
 * key is missing or null. JSON names must match exactly and sometimes differ from the property, as
 * "pctyCdnBase" fills pctyCdnBaseUrl.
 */
@JsonClass(generateAdapter = true)
data class PortalsEnvironmentData(
    @Json(name = "isDebug") val isDebug: Boolean,
    @Json(name = "isUITest") val isUiTest: Boolean,
    @Json(name = "environmentName") val environmentName: String,
    @Json(name = "serviceBaseUrl") val serviceBaseUrl: String,
    @Json(name = "gatewayBaseUrl") val gatewayBaseUrl: String,
    @Json(name = "communitySignalRBaseUrl") val communitySignalRBaseUrl: String,
    @Json(name = "videoPlayerCdnBaseUrl") val videoPlayerCdnBaseUrl: String,
    @Json(name = "learningAppBaseUrl") val learningAppBaseUrl: String,
    @Json(name = "pctyCdnBase") val pctyCdnBaseUrl: String,
    @Json(name = "googleMapsApiKey") val googleMapsApiKey: String,
    @Json(name = "appRatingUrl") val appRatingUrl: String,
    @Json(name = "loginHelpBaseUrl") val loginHelpBaseUrl: String,
    @Json(name = "DataDogApplicationId") val dataDogApplicationId: String,
    @Json(name = "DataDogClientToken") val dataDogClientToken: String,
    @Json(name = "DataDogSampleRate") val dataDogSampleRate: Int,
    @Json(name = "VideoEmbedUrlBase") val videoEmbedBaseUrl: String,
    @Json(name = "CitrusCDNBaseUrl") val citrusCdnBaseUrl: String,
    @Json(name = "nextGenBaseUrl") val nextGenBaseUrl: String
)
