/*
 * Maps a web deep-link redirect DTO to a domain response with the target URL, the SAML value and
 * the relay state, copied field by field.
 */
package com.brivivio.zalratra.coredomain.model

import com.brivivio.zalratra.coredata.model.WebDeepLinkRedirectResponseDto

data class WebDeepLinkRedirectResponse(
    val url: String,
    val saml: String,
    val relayState: String,
)

fun WebDeepLinkRedirectResponseDto.mapToResponse() = WebDeepLinkRedirectResponse(
    url = this.url,
    saml = this.saml,
    relayState = this.relayState,
)
