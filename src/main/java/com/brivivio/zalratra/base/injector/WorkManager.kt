/*
 * Installs a WorkManager configuration whose worker factory delegates to KoinWorkerFactory, so
 * Koin-declared workers receive their WorkerParameters. WorkManager.initialize throws if
 * WorkManager is already initialized, so this must run once, before any WorkManager.getInstance
 * call.
 */
package com.brivivio.zalratra.base.injector

import android.content.Context
import androidx.work.Configuration
import androidx.work.DelegatingWorkerFactory
import androidx.work.WorkManager

fun Injector.workManagerFactory() {
    val delegatingWorkerFactory = DelegatingWorkerFactory()
    delegatingWorkerFactory.addFactory(KoinWorkerFactory(this))

    // Configure WorkManager with the custom factory
    val workManagerConfiguration = Configuration.Builder()
        .setWorkerFactory(delegatingWorkerFactory)
        .build()

    // Pass the configuration to WorkManager
    WorkManager.initialize(
        /*context = */ (if (Context::class is UserSessionScope) {
            userSessionScope
        } else {
            globalScope
        }).get(),
        /*configuration = */ workManagerConfiguration
    )
}
