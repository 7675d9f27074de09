/*
 * Community section model carrying only its display order.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class CommunityModel(
    val order: Int
)
