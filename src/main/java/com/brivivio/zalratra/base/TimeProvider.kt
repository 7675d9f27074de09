/*
 * Functional interface that gives the current time as a Long; its empty companion carries
 * extensions.
 */
package com.brivivio.zalratra.base

import com.brivivio.zalratra.base.injector.GlobalSingleton

fun interface TimeProvider : GlobalSingleton {
    fun now(): Long

    companion object
}
