/*
 * Pairs a comment action path with its HTTP method.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.detail

import com.brivivio.zalratra.coredomain.model.HttpMethod

data class CommentLink(
    val path: String,
    val method: HttpMethod,
    val linkType: LinkType?
) {
    /**
     * Delete is the only named kind.
     */
    enum class LinkType {
        Delete
    }
}
