/*
 * Models a server error reply for kotlinx.serialization; its error list may be null.
 */
package com.brivivio.zalratra.coredata.model

import kotlinx.serialization.Serializable

@Serializable
data class ServerErrorDto(
        val errors: List<ErrorDto>?
)
