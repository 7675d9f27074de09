package com.brivivio.zalratra.base.injector

import org.koin.core.qualifier.Qualifier

/**
 * Qualifier for definitions of the same type told apart by a name, e.g.
 * `factory(named("application_id")) { … }` and `get(named("application_id"))`.
 */
fun named(name: String): Qualifier = org.koin.core.qualifier.named(name)

/**
 * Qualifier named after an enum constant, so `named(PctyDispatchers.IO)` matches on both sides.
 */
fun <E : Enum<E>> named(enum: Enum<E>): Qualifier = org.koin.core.qualifier.named(enum)
