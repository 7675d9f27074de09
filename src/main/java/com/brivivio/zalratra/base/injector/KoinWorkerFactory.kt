/*
 * Lets WorkManager build workers through Koin: createWorker looks up a ListenableWorker in the
 * root scope under a qualifier named by the worker class name, passes its WorkerParameters as the
 * definition's parameter, and returns null when nothing matches.
 */
@file:OptIn(KoinInternalApi::class)

package com.brivivio.zalratra.base.injector

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent

internal class KoinWorkerFactory(
    val injector: Injector
) : WorkerFactory(), KoinComponent {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? =
        injector.koinApp.koin.scopeRegistry.rootScope.getOrNull(
            clazz = ListenableWorker::class,
            qualifier = named(workerClassName),
            parameters = { parametersOf(workerParameters) }
        )
}
