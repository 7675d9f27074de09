/*
 * Response model without JSON annotations, built from the DTO by mapToResponse.
 */
package com.brivivio.zalratra.coredata.model

data class ClientSettingsResponse(
    val feedUser: FeedUserResponse,
    val samepageEnvironment: String?,
)
