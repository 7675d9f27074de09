/*
 * Wraps CommonSamlLinkDataDto under a required "data" key when serialized.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import kotlinx.serialization.Serializable

@Serializable
data class CommonSamlLinkDto(
    val data: CommonSamlLinkDataDto,
)
