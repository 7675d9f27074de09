/*
 * Pairs a feed's content with the viewer's permissions and a flag for loading more comments, which
 * defaults to true.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.community

data class Feed(
    val data: FeedData,
    val permissions: FeedPermissions,
    val hasMoreComments: Boolean = true,
)
