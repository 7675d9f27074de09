/*
 * Builds a GetPunchStateUseCase as a Koin definition function, drawing on three repositories
 * (punch, add-punch and punch health) plus the punch sync-state use case, all taken from the scope
 * it is handed.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.punchimpl.domain.repository.AddPunchRepository
import com.brivivio.zalratra.punchimpl.domain.repository.PunchHealthRepository
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchStateUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchSyncStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Factory for GetPunchStateUseCase
 *
 * It manually resolves dependencies using Koin's get().
 */
@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
public class GetPunchStateFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Lookups run in argument order: PunchRepository, AddPunchRepository,
     * GetPunchSyncStateUseCase, then PunchHealthRepository; the sync-state use case is itself
     * resolved from the scope, so its definition and its dependencies must be available there or
     * construction fails at the third step.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        GetPunchStateUseCase(
            punchRepository = scope.get<PunchRepository>(qualifier = null, parameters = null),
            addPunchRepository = scope.get<AddPunchRepository>(qualifier = null, parameters = null),
            getPunchSyncStateUseCase = scope.get<GetPunchSyncStateUseCase>(qualifier = null, parameters = null),
            punchHealthRepository = scope.get<PunchHealthRepository>(qualifier = null, parameters = null),
        )
}
