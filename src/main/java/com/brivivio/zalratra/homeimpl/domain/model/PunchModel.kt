/*
 * Pairs a punch section's order number with the PunchVersion it uses.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class PunchModel(
    val order: Int,
    val version: PunchVersion
)
