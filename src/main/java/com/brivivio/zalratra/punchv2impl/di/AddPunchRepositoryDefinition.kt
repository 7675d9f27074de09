/*
 * Builds the add-punch repository for Koin. The function pulls eight collaborators from the scope
 * by type and passes them positionally to AddPunchRepositoryImpl. The collaborators cover the API
 * environment, the punch request DAO, the punch API, the core punch repository, punch settings
 * storage, time, the user session and WorkManager. The parameters holder is never read directly,
 * and every type must be resolvable when the definition runs.
 */
package com.brivivio.zalratra.punchv2impl.di

import androidx.work.WorkManager
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.punchv2impl.data.database.PunchRequestDao
import com.brivivio.zalratra.punchv2impl.data.model.PunchSettingsStorageKeys
import com.brivivio.zalratra.punchv2impl.data.remote.PunchApi
import com.brivivio.zalratra.punchv2impl.data.repository.AddPunchRepositoryImpl
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Implementing Function2 of scope and parameters lets an instance stand wherever Koin expects a
 * definition lambda.
 */
public class AddPunchRepositoryDefinition : Function2<Scope, ParametersHolder, Any> {

    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Any {
        // The return type is Any, so callers see this instance only through whatever type the
        // definition is bound to.
        return AddPunchRepositoryImpl(
            scope.get<ApiEnvironmentRepository>(),
            scope.get<PunchRequestDao>(),
            scope.get<PunchApi>(),
            scope.get<PunchCoreRepository>(),
            scope.get<Storage<PunchSettingsStorageKeys>>(),
            scope.get<TimeProvider>(),
            scope.get<GetUserSessionUseCase>(),
            scope.get<WorkManager>()
        )
    }
}
