/*
 * Builds PunchRepositoryImpl for Koin by resolving fifteen collaborators from the scope and
 * passing them to the constructor by name. They include an Android Context, a coroutine scope,
 * three Retrofit interfaces, two storages keyed by different key types, and several session, menu,
 * location and status use cases. The parameters holder is never read, so every instance is shaped
 * entirely by the definitions the scope holds.
 */
package com.brivivio.zalratra.punchv2impl.di

import android.content.Context
import com.brivivio.zalratra.badges.BadgeCountRepository
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.coredomain.usecases.IsInEmergencyStatusUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.inappreview.domain.usecase.RequestInAppReviewUseCase
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.punchv2impl.data.model.PunchSettingsStorageKeys
import com.brivivio.zalratra.punchv2impl.data.model.PunchStorageKeys
import com.brivivio.zalratra.punchv2impl.data.remote.PunchApi
import com.brivivio.zalratra.punchv2impl.data.remote.ServerTimeApi
import com.brivivio.zalratra.punchv2impl.data.remote.TimeApi
import com.brivivio.zalratra.punchv2impl.data.repository.PunchRepositoryImpl
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PunchRepositoryImplProvider : (Scope, ParametersHolder) -> PunchRepositoryImpl {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PunchRepositoryImpl {
        // Context comes from the Koin scope, so whichever Context is registered there is the one
        // handed to the repository.
        val context = scope.get<Context>()
        // The repository receives the CoroutineScope registered in Koin rather than creating one,
        // so any work launched on it follows that scope's lifetime and cancellation.
        val coroutineScope = scope.get<CoroutineScope>()
        val timeProvider = scope.get<TimeProvider>()
        val punchApi = scope.get<PunchApi>()
        val serverTimeApi = scope.get<ServerTimeApi>()
        val timeApi = scope.get<TimeApi>()
        // The two Storage lookups differ only in their key type argument; storage feeds
        // punchStorage and persistentStorage feeds punchSettingsStorage below.
        val storage = scope.get<Storage<PunchStorageKeys>>()
        val persistentStorage = scope.get<Storage<PunchSettingsStorageKeys>>()
        val getUserSessionUseCase = scope.get<GetUserSessionUseCase>()
        val badgeCountRepository = scope.get<BadgeCountRepository>()
        val isMenuItemAvailableUseCase = scope.get<IsMenuItemAvailableUseCase>()
        val locationRepository = scope.get<LocationRepository>()
        val requestInAppReviewUseCase = scope.get<RequestInAppReviewUseCase>()
        val isOnlineUseCase = scope.get<IsOnlineUseCase>()
        val isInEmergencyStatusUseCase = scope.get<IsInEmergencyStatusUseCase>()
        // All fifteen lookups finish before construction, so a missing definition fails earlier
        // with a Koin exception and no repository is created.
        return PunchRepositoryImpl(
            context = context,
            coroutineScope = coroutineScope,
            timeProvider = timeProvider,
            punchApi = punchApi,
            serverTimeApi = serverTimeApi,
            timeApi = timeApi,
            punchStorage = storage,
            punchSettingsStorage = persistentStorage,
            getUserSessionUseCase = getUserSessionUseCase,
            badgeCountRepository = badgeCountRepository,
            isMenuItemAvailableUseCase = isMenuItemAvailableUseCase,
            locationRepository = locationRepository,
            requestInAppReviewUseCase = requestInAppReviewUseCase,
            isOnlineUseCase = isOnlineUseCase,
            isInEmergencyStatusUseCase = isInEmergencyStatusUseCase,
        )
    }
}
