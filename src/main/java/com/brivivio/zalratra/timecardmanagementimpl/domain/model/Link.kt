/*
 * Holds one link: a target href, its relation label and the HTTP method to call it with.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model

import com.brivivio.zalratra.coredomain.model.HttpMethod

data class Link(
    val href: String,
    val relation: String,
    val method: HttpMethod,
)
