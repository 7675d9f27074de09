/*
 * Companion extensions that give a constructor reference for the system-clock provider and a
 * provider that always returns zero.
 */
package com.brivivio.zalratra.base

import kotlin.reflect.KFunction0

fun TimeProvider.Companion.getDefaultProvider(): KFunction0<TimeProvider> = ::TimeProviderImpl

val TimeProvider.Companion.ZERO: TimeProvider
    get() = object : TimeProvider {
        override fun now(): Long = 0
    }
