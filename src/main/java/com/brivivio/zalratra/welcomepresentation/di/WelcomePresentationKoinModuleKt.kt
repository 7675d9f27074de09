/*
 * Registers the welcome presentation layer with the injector: a module that builds
 * WelcomeViewModel from its constructor is added under the given instance scope, then the welcome
 * domain registrations follow under that same scope.
 */
package com.brivivio.zalratra.welcomepresentation.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.viewModelOf
import com.brivivio.zalratra.welcomedomain.di.registerWelcomeDomainModule
import com.brivivio.zalratra.welcomepresentation.screen.WelcomeViewModel

fun Injector.registerWelcomePresentationModule(instanceScope: InstanceScope) {
    this.modules(module {
        viewModelOf(::WelcomeViewModel)
    }, instanceScope)

    registerWelcomeDomainModule(instanceScope)
}
