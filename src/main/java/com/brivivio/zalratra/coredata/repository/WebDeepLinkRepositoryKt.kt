/*
 * Flattens a SAML link response by copying saml, relayState and url out of its nested data into a
 * WebDeepLinkRedirectResponseDto.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.model.WebDeepLinkRedirectResponseDto
import com.brivivio.zalratra.coredata.model.nextgenapi.CommonSamlLinkDto

fun CommonSamlLinkDto.mapToWebDeepLinkRedirectResponseDto(): WebDeepLinkRedirectResponseDto {
    return WebDeepLinkRedirectResponseDto(
        saml = data.saml,
        relayState = data.relayState,
        url = data.url
    )
}
