/*
 * Carries only an order value, with no further content fields.
 */
package com.brivivio.zalratra.homeapi.domain

data class Community(val order: Int)
