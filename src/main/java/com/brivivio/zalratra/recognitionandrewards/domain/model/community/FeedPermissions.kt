/*
 * Three flags for what the viewer may do with feed content.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.community

data class FeedPermissions(
    val canReact: Boolean,
    val canDelete: Boolean,
    val canComment: Boolean,
)
