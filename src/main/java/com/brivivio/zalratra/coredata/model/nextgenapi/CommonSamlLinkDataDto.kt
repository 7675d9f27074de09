/*
 * Holds the url, saml and relayState strings; decoding fails if any is missing.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import kotlinx.serialization.Serializable

@Serializable
data class CommonSamlLinkDataDto(
    val url: String,
    val saml: String,
    val relayState: String,
)
