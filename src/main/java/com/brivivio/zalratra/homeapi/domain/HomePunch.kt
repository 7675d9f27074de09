/*
 * Punch section of the home payload, holding only its order value.
 */
package com.brivivio.zalratra.homeapi.domain

data class HomePunch(
    val order: Int,
)
