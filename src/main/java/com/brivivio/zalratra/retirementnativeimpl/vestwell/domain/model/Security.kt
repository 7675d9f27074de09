/*
 * Pairs a security's symbol with its description; equality compares both.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model

data class Security(
    val symbol: String,
    val description: String,
)
