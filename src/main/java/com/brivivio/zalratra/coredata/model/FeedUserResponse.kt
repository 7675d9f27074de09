/*
 * Domain form of a feed user, holding only the id and an optional name.
 */
package com.brivivio.zalratra.coredata.model

data class FeedUserResponse(
    val id: String,
    val displayName: String?
)
