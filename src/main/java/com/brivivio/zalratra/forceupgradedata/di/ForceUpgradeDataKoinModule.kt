/*
 * Registers the force upgrade data layer with the app's dependency injector. It adds one module
 * with three entries: the Play Core app update manager and two repository implementations. Each
 * repository is exposed through its interface type.
 */
package com.brivivio.zalratra.forceupgradedata.di

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.singleOf
import com.brivivio.zalratra.forceupgradedata.repository.ForceUpdateRepositoryImpl
import com.brivivio.zalratra.forceupgradedata.repository.ForceUpgradeRepository
import com.brivivio.zalratra.forceupgradedata.repository.InAppUpdatesRepository
import com.brivivio.zalratra.forceupgradedata.repository.InAppUpdatesRepositoryImpl

fun Injector.registerForceUpgradeDataModule() {
    modules(
        module {
            // A factory entry builds a new manager from the injected Context on each request,
            // whereas the two repositories below are kept as single shared instances.
            factory { AppUpdateManagerFactory.create(get<Context>()) }
            // bind makes the instance available when ForceUpgradeRepository is requested, not only
            // under its concrete type.
            singleOf(::ForceUpdateRepositoryImpl) bind ForceUpgradeRepository::class
            singleOf(::InAppUpdatesRepositoryImpl) bind InAppUpdatesRepository::class
        }
    )
}
