/*
 * Creates an EsignAgreementViewModel by resolving the e-sign agreements data use case, analytics
 * tracking and the user session use case from the supplied Koin scope.
 */
package com.brivivio.zalratra.profileimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredomain.usecases.GetEsignAgreementsDataUseCase
import com.brivivio.zalratra.profileimpl.presentation.screens.esignagreement.EsignAgreementViewModel
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EsignAgreementViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * A new ViewModel is built on every invoke; whether its dependencies are shared depends on how
     * the scope defines them.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): ViewModel =
        EsignAgreementViewModel(
            getEsignAgreementsDataUseCase = scope.get<GetEsignAgreementsDataUseCase>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>(),
            getUserSessionUseCase = scope.get<GetUserSessionUseCase>()
        )
}
