/*
 * Carries only an order value for the community section and holds no items.
 */
package com.brivivio.zalratra.homedomain.model.home

data class CommunityModel(
    val order: Int
)
