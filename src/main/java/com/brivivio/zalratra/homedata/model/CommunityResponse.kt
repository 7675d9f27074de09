/*
 * Wraps a single integer order value and holds nothing else.
 */
package com.brivivio.zalratra.homedata.model

data class CommunityResponse(
    val order : Int
)
