/*
 * Response envelope: optional payload plus service errors keyed by string.
 */
package com.brivivio.zalratra.coredata.model

data class KrakenDResponse<out T>(
    val data: T?,
    val errors: Map<String, KrakenDErrorDto>,
)
