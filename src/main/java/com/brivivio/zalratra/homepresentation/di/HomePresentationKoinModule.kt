/*
 * Registers the home presentation layer with the injector: it first registers the home domain
 * module under the same instance scope, then adds a module that supplies the home screen provider.
 */
package com.brivivio.zalratra.homepresentation.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.homeapi.HomeScreenProvider
import com.brivivio.zalratra.homedomain.di.registerHomeDomainModule
import com.brivivio.zalratra.homepresentation.screens.HomeScreenProviderImpl

fun Injector.registerHomePresentationModule(instanceScope: InstanceScope) {

    //include domain
    registerHomeDomainModule(instanceScope)

    modules(

        module {
            // Bound to HomeScreenProvider so callers resolve the implementation through the
            // interface type.
            factory { HomeScreenProviderImpl() } bind HomeScreenProvider::class
        }
    )
}
