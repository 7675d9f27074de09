/*
 * Builds the originator picker view model for each invoke. It passes the picker parameters plus
 * the API environment repository, the session use case, the available-originators use case and the
 * wallet use case, all looked up by type in the Koin scope.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetAvailableOriginatorsUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetWalletUseCase
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.OriginatorPickerParams
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.OriginatorPickerViewModel
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OriginatorPickerViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * The picker parameters come from scope.get rather than from params, so an
     * OriginatorPickerParams instance must be resolvable in this scope before the view model is
     * requested, or the lookup throws.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        return OriginatorPickerViewModel(
            parameters = scope.get<OriginatorPickerParams>(),
            apiEnvironmentRepository = scope.get<ApiEnvironmentRepository>(),
            getUserSessionUseCase = scope.get<GetUserSessionUseCase>(),
            getAvailableOriginatorsUseCase = scope.get<GetAvailableOriginatorsUseCase>(),
            getWalletUseCase = scope.get<GetWalletUseCase>(),
        )
    }
}
