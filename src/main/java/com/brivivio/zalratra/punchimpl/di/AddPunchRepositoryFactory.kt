/*
 * Builds an AddPunchRepositoryImpl by resolving each of its ten dependencies from the Koin scope
 * and passing them in the order its constructor declares them. The function shape (Scope,
 * ParametersHolder) matches a Koin definition, so the object can be used where such a definition
 * is expected.
 */
package com.brivivio.zalratra.punchimpl.di

import androidx.work.WorkManager

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.coredomain.usecases.ConvertImageToBase64UseCase
import com.brivivio.zalratra.coredomain.usecases.ResizeImageUseCase
import com.brivivio.zalratra.punchimpl.data.database.PunchRequestDao
import com.brivivio.zalratra.punchimpl.data.model.PunchSettingsStorageKeys
import com.brivivio.zalratra.punchimpl.data.remote.PunchApi
import com.brivivio.zalratra.punchimpl.data.repository.AddPunchRepositoryImpl
import com.brivivio.zalratra.punchimpl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AddPunchRepositoryFactory : Function2<Scope, ParametersHolder, AddPunchRepositoryImpl> {
    /**
     * The ParametersHolder is never read, so parameters supplied at injection time have no effect,
     * and every dependency comes from scope.get, which throws a Koin resolution error when a type
     * has no definition.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): AddPunchRepositoryImpl {
        // The arguments are positional, and the Storage lookup goes by its reified class, so
        // generic arguments play no part in which definition is found.
        return AddPunchRepositoryImpl(
            scope.get<ApiEnvironmentRepository>(),
            scope.get<ConvertImageToBase64UseCase>(),
            scope.get<PunchRequestDao>(),
            scope.get<PunchApi>(),
            scope.get<PunchCoreRepository>(),
            scope.get<Storage<PunchSettingsStorageKeys>>(),
            scope.get<ResizeImageUseCase>(),
            scope.get<TimeProvider>(),
            scope.get<GetUserSessionUseCase>(),
            scope.get<WorkManager>(),
        )
    }
}
