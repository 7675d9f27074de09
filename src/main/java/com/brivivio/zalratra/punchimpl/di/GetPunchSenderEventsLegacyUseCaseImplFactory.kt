/*
 * Supplies Koin with a GetPunchSenderEventsLegacyUseCaseImpl whose only dependency, an
 * AddPunchRepository, comes from the scope passed in.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.punchimpl.domain.repository.AddPunchRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchSenderEventsLegacyUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class GetPunchSenderEventsLegacyUseCaseImplFactory : Function2<Scope, ParametersHolder, Any?> {
    /**
     * Every call returns a newly constructed use case, and an unresolved AddPunchRepository makes
     * scope.get throw.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = GetPunchSenderEventsLegacyUseCaseImpl(scope.get<AddPunchRepository>())
}
