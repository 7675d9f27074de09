/*
 * Holds a promoted-content section with an order value; items default to an empty list.
 */
package com.brivivio.zalratra.homeapi.domain

data class PromotedContent(val order: Int, val items: List<PromotedContentItem> = emptyList())
