/*
 * Wires the punch feature into the app's injector through one extension function on Injector. A
 * single PunchRepositoryImpl is exposed under the PunchRepository interface. Two background
 * workers are built by hand from a Context, WorkerParameters and the Injector itself. The
 * remaining entries register PunchService and the use cases by constructor reference, so a use
 * case that takes PunchRepository or PunchService in its constructor receives the instances
 * registered here. None of these definitions can be resolved until registerPunchModule has run
 * with the scope the caller chooses.
 */
package com.brivivio.zalratra.punch

import android.content.Context
import androidx.work.WorkerParameters
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.singleOf
import com.brivivio.zalratra.coredomain.usecases.GetSystem24TimeFormatUseCase
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.data.repository.PunchRepositoryImpl
import com.brivivio.zalratra.punch.data.worker.AddPunchReliableRequestWorker
import com.brivivio.zalratra.punch.data.worker.OfflinePunchReliableRequestWorker
import com.brivivio.zalratra.punch.domain.usecases.AddPunchUseCase
import com.brivivio.zalratra.punch.domain.usecases.CancelPunchCorrectionUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetActivityDaysUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetCostCenterDetailsUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetCostCenterLevelsUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetCostCentersDisplayTextUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetCurrentShiftUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetEditableActivityTimePeriodUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetLocationPermissionRequestedUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetLocationUpdatesUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetManualPunchTypesUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetMissedPunchByIdUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetMissedPunchCountUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetMissedPunchesUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetMobilePolicyUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetOfflinePunchStatusUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetOfflinePunchSyncStateUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetPendingPunchCountUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetPendingPunchesUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetPunchActivitiesUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetPunchCorrectionByEventIdUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetPunchEventByIdUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetPunchStateUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetRecentCostCentersUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetRecentPunchesUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetTimeCardCorrectionSettingsUseCase
import com.brivivio.zalratra.punch.domain.usecases.InitiatePunchUseCase
import com.brivivio.zalratra.punch.domain.usecases.IsPunchAvailableUseCase
import com.brivivio.zalratra.punch.domain.usecases.IsPunchMapHiddenUseCase
import com.brivivio.zalratra.punch.domain.usecases.IsTlmHealthyUseCase
import com.brivivio.zalratra.punch.domain.usecases.LoadMorePunchActivitiesUseCase
import com.brivivio.zalratra.punch.domain.usecases.RefreshOfflinePunchStateUseCase
import com.brivivio.zalratra.punch.domain.usecases.RefreshPunchActivityUseCase
import com.brivivio.zalratra.punch.domain.usecases.RequestGpsStateUseCase
import com.brivivio.zalratra.punch.domain.usecases.SaveRecentCostCentersUseCase
import com.brivivio.zalratra.punch.domain.usecases.SendPendingPunchesUseCase
import com.brivivio.zalratra.punch.domain.usecases.SetLocationPermissionSkipped
import com.brivivio.zalratra.punch.domain.usecases.SetPunchMapHiddenUseCase
import com.brivivio.zalratra.punch.domain.usecases.ShouldShowPunchSyncBannerUseCase
import com.brivivio.zalratra.punch.domain.usecases.SubmitPunchCorrectionUseCase
import com.brivivio.zalratra.punch.domain.usecases.SubmitRemovePunchRequestUseCase
import com.brivivio.zalratra.punch.domain.usecases.UpdateClockOutTimestampUseCase
import com.brivivio.zalratra.punch.domain.usecases.UpdatePunchStateCostCentersUseCase

/**
 * Builds the punch feature's dependency graph and registers the punch repository, workers and use
 * cases as one module, loaded into the injector under the caller's instanceScope. Definitions are
 * resolved only when first requested, so their order inside this block does not matter; each
 * constructor dependency just has to be registered somewhere in the graph by then.
 */
fun Injector.registerPunchModule(instanceScope: InstanceScope) {
    // The module built by this lambda is passed to modules() together with the instanceScope
    // argument, so every definition below is loaded under the scope the caller hands in.
    modules(module {
        // The bind infix makes this one PunchRepositoryImpl answer requests for the
        // PunchRepository interface. singleOf is used only here and for PunchService further down;
        // every other use case entry uses factoryOf.
        singleOf(::PunchRepositoryImpl) bind PunchRepository::class

        // Workers are registered on the module, qualified by their type; they receive their context,
        // parameters and the injector from Koin. Each get() fills one constructor parameter by type, so
        // adding or removing a constructor parameter needs a matching get() here, or the worker cannot
        // be built when the work runs.
        worker {
            // Arguments are positional, so their order must match the worker's constructor:
            // Context, then WorkerParameters, then Injector.
            AddPunchReliableRequestWorker(
                get<Context>(),
                get<WorkerParameters>(),
                get<Injector>()
            )
        }
        // The second worker follows the same argument order as the first, but each block is
        // separate, so changing one worker's constructor means editing only that block's get()
        // calls.
        worker {
            OfflinePunchReliableRequestWorker(
                get<Context>(),
                get<WorkerParameters>(),
                get<Injector>()
            )
        }

        // Each factoryOf takes a constructor reference, so the constructor's parameters are filled
        // from the graph. Every parameter type of that use case must itself be registered, here or
        // in another module loaded into the same injector.
        factoryOf(::AddPunchUseCase)
        factoryOf(::GetCostCenterDetailsUseCase)
        factoryOf(::GetPunchStateUseCase)
        factoryOf(::InitiatePunchUseCase)
        factoryOf(::UpdateClockOutTimestampUseCase)
        factoryOf(::RefreshOfflinePunchStateUseCase)
        factoryOf(::GetManualPunchTypesUseCase)
        factoryOf(::GetPendingPunchCountUseCase)
        factoryOf(::GetMobilePolicyUseCase)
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
        factoryOf(::GetActivityDaysUseCase)
        factoryOf(::GetPunchEventByIdUseCase)
        factoryOf(::GetPunchCorrectionByEventIdUseCase)
        factoryOf(::CancelPunchCorrectionUseCase)
        factoryOf(::RefreshPunchActivityUseCase)
        factoryOf(::GetEditableActivityTimePeriodUseCase)
        factoryOf(::GetLocationUpdatesUseCase)
        factoryOf(::GetCostCentersDisplayTextUseCase)
        factoryOf(::SubmitPunchCorrectionUseCase)
        factoryOf(::SubmitRemovePunchRequestUseCase)
        // GetSystem24TimeFormatUseCase is imported from the coredomain package rather than punch,
        // yet it is registered in this module, so punch code that asks for it can resolve it once
        // this module is loaded.
        factoryOf(::GetSystem24TimeFormatUseCase)
        factoryOf(::UpdatePunchStateCostCentersUseCase)

        // PunchService is registered with singleOf like the repository, and any use case that
        // takes PunchService as a constructor parameter is given it through this entry.
        singleOf(::PunchService)
        factoryOf(::SendPendingPunchesUseCase)
        factoryOf(::GetOfflinePunchStatusUseCase)
        factoryOf(::LoadMorePunchActivitiesUseCase)

        factoryOf(::GetLocationPermissionRequestedUseCase)
        factoryOf(::SetLocationPermissionSkipped)

        // No definition in this block carries a name or qualifier of its own, so each use case is
        // found by its class alone.
        factoryOf(::GetPendingPunchesUseCase)
        factoryOf(::GetPunchActivitiesUseCase)
        factoryOf(::GetOfflinePunchSyncStateUseCase)
        factoryOf(::ShouldShowPunchSyncBannerUseCase)
        factoryOf(::IsTlmHealthyUseCase)
        factoryOf(::IsPunchAvailableUseCase)
        factoryOf(::IsPunchMapHiddenUseCase)
        // Adding a punch use case means adding one more factoryOf line in this block; without it,
        // any constructor or caller that requests that class cannot be resolved.
        factoryOf(::SetPunchMapHiddenUseCase)
    }, instanceScope)
}
