/*
 * Exposes the internal UUID-based provider's constructor as the companion's default factory
 * reference.
 */
package com.brivivio.zalratra.coredata.api

import kotlin.reflect.KFunction0

val CorrelationIdProvider.Companion.defaultProvider: KFunction0<CorrelationIdProvider> get() = ::CorrelationIdProviderImpl
