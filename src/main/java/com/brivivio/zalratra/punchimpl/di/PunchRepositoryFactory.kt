/*
 * Assembles PunchRepositoryImpl from fourteen dependencies resolved out of the Koin scope: an
 * Android Context, a CoroutineScope, the time provider, the three Retrofit interfaces PunchApi,
 * ServerTimeApi and TimeApi, two storages, and session, badge, menu, location, connectivity and
 * emergency-status collaborators. How long the repository lives and whether it is shared depend on
 * how this factory's definition is registered, not on anything here.
 */
package com.brivivio.zalratra.punchimpl.di

import android.content.Context

import com.brivivio.zalratra.badges.BadgeCountRepository
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.coredomain.usecases.IsInEmergencyStatusUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.punchimpl.data.model.PunchSettingsStorageKeys
import com.brivivio.zalratra.punchimpl.data.model.PunchStorageKeys
import com.brivivio.zalratra.punchimpl.data.remote.PunchApi
import com.brivivio.zalratra.punchimpl.data.remote.ServerTimeApi
import com.brivivio.zalratra.punchimpl.data.remote.TimeApi
import com.brivivio.zalratra.punchimpl.data.repository.PunchRepositoryImpl
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

import kotlinx.coroutines.CoroutineScope

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Context and CoroutineScope are resolved without a qualifier, so the scope needs an unqualified
 * definition of each of those types for these lookups to succeed.
 */
object PunchRepositoryFactory : Function2<Scope, ParametersHolder, PunchRepositoryImpl> {
    /**
     * Parameters passed at injection are ignored, and lookups run left to right, so a missing
     * definition for a later type surfaces only after the earlier dependencies have already been
     * created.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): PunchRepositoryImpl {
        // Arguments are positional and must follow the constructor order. Both Storage arguments
        // resolve the same unqualified definition (the one shared Storage).
        return PunchRepositoryImpl(
            scope.get<Context>(),
            scope.get<CoroutineScope>(),
            scope.get<TimeProvider>(),
            scope.get<PunchApi>(),
            scope.get<ServerTimeApi>(),
            scope.get<TimeApi>(),
            scope.get<Storage<PunchStorageKeys>>(),
            scope.get<Storage<PunchSettingsStorageKeys>>(),
            scope.get<GetUserSessionUseCase>(),
            scope.get<BadgeCountRepository>(),
            scope.get<IsMenuItemAvailableUseCase>(),
            scope.get<LocationRepository>(),
            scope.get<IsOnlineUseCase>(),
            scope.get<IsInEmergencyStatusUseCase>(),
        )
    }
}
