package com.brivivio.zalratra.punch

import android.content.Context
import androidx.work.WorkerParameters
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.punch.data.worker.AddPunchReliableRequestWorker
import com.brivivio.zalratra.punch.data.worker.OfflinePunchReliableRequestWorker
import com.brivivio.zalratra.punch.domain.usecases.AddPunchUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetCostCenterLevelsUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetCurrentShiftUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetMissedPunchByIdUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetMissedPunchCountUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetMissedPunchesUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetRecentCostCentersUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetRecentPunchesUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetTimeCardCorrectionSettingsUseCase
import com.brivivio.zalratra.punch.domain.usecases.RequestGpsStateUseCase
import com.brivivio.zalratra.punch.domain.usecases.SaveRecentCostCentersUseCase
import org.koin.androidx.workmanager.dsl.worker
import org.koin.core.module.dsl.factoryOf

/**
 * Registers the punch workers and use cases as one module, loaded into the injector under the
 * caller's instanceScope.
 */
fun Injector.registerPunchModule(instanceScope: InstanceScope) {
    modules(module {
        // Workers receive their context, parameters and the injector from Koin
        worker {
            // Passing the Injector itself lets the worker look up further dependencies when it
            // runs, not only when it is built.
            AddPunchReliableRequestWorker(
                get<Context>(),
                get<WorkerParameters>(),
                get<Injector>()
            )
        }
        worker {
            OfflinePunchReliableRequestWorker(
                get<Context>(),
                get<WorkerParameters>(),
                get<Injector>()
            )
        }

        // factoryOf builds a fresh instance on every request, so these use cases hold no shared
        // state. Every constructor parameter must be resolvable by the injector, or the request
        // fails when it is made.
        factoryOf(::AddPunchUseCase)
        factoryOf(::GetMissedPunchByIdUseCase)
        factoryOf(::GetMissedPunchCountUseCase)
        factoryOf(::GetMissedPunchesUseCase)
        factoryOf(::RequestGpsStateUseCase)
        factoryOf(::GetCostCenterLevelsUseCase)
        factoryOf(::GetRecentCostCentersUseCase)
        factoryOf(::SaveRecentCostCentersUseCase)
        factoryOf(::GetRecentPunchesUseCase)
        factoryOf(::GetTimeCardCorrectionSettingsUseCase)
        factoryOf(::GetCurrentShiftUseCase)
    }, instanceScope)
}
