/*
 * Carries only a required integer order and no other data.
 */
package com.brivivio.zalratra.homedata.model

data class HomePunchResponse(
    val order: Int,
)
