/*
 * Registers the welcome presentation dependencies by delegating entirely to the welcome domain
 * module registration.
 */
package com.brivivio.zalratra.welcomepresentation.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.welcomedomain.di.registerWelcomeDomainModule

fun Injector.registerWelcomePresentationModule(instanceScope: InstanceScope) {
    // The caller's instance scope is passed through unchanged.
    registerWelcomeDomainModule(instanceScope)
}
