package com.brivivio.zalratra.airbaseimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.accountswitch.usecases.IsAccountSwitchEnabledUseCase
import com.brivivio.zalratra.airbaseimpl.domain.usecase.GetObdaviaHomeDataUseCase
import com.brivivio.zalratra.airbaseimpl.presentation.ObdaviaHomeViewModel
import com.brivivio.zalratra.coredomain.usecases.GetEmergencyModeStatusUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.forceupgradeapi.IsInAppUpdateBadgeVisibleUseCase
import com.brivivio.zalratra.homeapi.domain.usecase.RefreshHomeDataUseCase
import com.brivivio.zalratra.homeapi.presentation.HomeAnalyticsTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a new ObdaviaHomeViewModel on every call. All seven dependencies come from the given Koin
 * scope and are passed by position, so their order must match the constructor.
 */
internal class ObdaviaHomeViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Koin's get throws when a type has no definition in the scope, so no ViewModel is built.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): ViewModel = ObdaviaHomeViewModel(
        scope.get<IsOnlineUseCase>(),
        scope.get<GetEmergencyModeStatusUseCase>(),
        scope.get<IsInAppUpdateBadgeVisibleUseCase>(),
        scope.get<IsAccountSwitchEnabledUseCase>(),
        scope.get<GetObdaviaHomeDataUseCase>(),
        scope.get<RefreshHomeDataUseCase>(),
        scope.get<HomeAnalyticsTracker>(),
    )
}
