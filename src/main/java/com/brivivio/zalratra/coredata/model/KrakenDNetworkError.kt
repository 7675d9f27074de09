/*
 * Closed failure set: several service errors, flagged when data still succeeded, or one
 * unauthorized error.
 */
package com.brivivio.zalratra.coredata.model

sealed interface KrakenDNetworkError {
    data class Errors(
        val errors: List<KrakenDErrorDto>,
        val hasSuccessfulData: Boolean,
    ) : KrakenDNetworkError

    data class Unauthorized(
        val error: KrakenDErrorDto,
    ) : KrakenDNetworkError
}
