package com.brivivio.zalratra.chatimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A request object describing an API call made on behalf of a web view.
 * @param method String. The HTTP method of the request.
 * @param auth The authentication type defined by [AuthType].
 * @param url String. The URL of the request.
 * @param jsonData Optional field. It corresponds to the JSON body to send in the request.
 * @param authToken Optional field. It corresponds to the token used for authentication.
 * @param params Optional field. It corresponds to the request parameters.
 * @param headers It corresponds to the HTTP header parameters; empty by default.
 */
@JsonClass(generateAdapter = true)
data class WebViewApiRequest(
    @Json(name = "auth") val auth: AuthType?,
    @Json(name = "authToken") val authToken: String?,
    @Json(name = "method") val method: String?,
    @Json(name = "params") val params: Map<String, Any>?,
    @Json(name = "url") val url: String?,
    @Json(name = "headers") val headers: MutableMap<String, String> = mutableMapOf(),
    @Json(name = "jsonData") val jsonData: MutableMap<String, Any>?
)
