package com.brivivio.zalratra.airbaseimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.airbaseimpl.domain.ObdaviaEventRepository
import com.brivivio.zalratra.airbaseimpl.domain.ObdaviaPerformanceTracker
import com.brivivio.zalratra.airbaseimpl.domain.ObdaviaSessionManager
import com.brivivio.zalratra.airbaseimpl.domain.ReactNativeManager
import com.brivivio.zalratra.airbaseimpl.domain.UserActionRepository
import com.brivivio.zalratra.airbaseimpl.presentation.ObdaviaViewModel
import com.brivivio.zalratra.corepresentation.navigation.navargs.obdavia.ObdaviaRoute
import com.brivivio.zalratra.securityarea.domain.GetSecurityAreaNeededUseCase
import com.brivivio.zalratra.securityarea.domain.SecurityRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a new ObdaviaViewModel on every call from nine scope definitions, passed by position in
 * constructor order.
 */
internal class ObdaviaViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): ViewModel {
        // ObdaviaRoute is taken from the scope rather than from parametersHolder. The route must
        // already be defined in that scope when this runs, or get throws.
        return ObdaviaViewModel(
            scope.get<ObdaviaRoute>(),
            scope.get<ObdaviaSessionManager>(),
            scope.get<UserActionRepository>(),
            scope.get<ObdaviaPerformanceTracker>(),
            scope.get<ObdaviaEventRepository>(),
            scope.get<ReactNativeManager>(),
            scope.get<GetSecurityAreaNeededUseCase>(),
            scope.get<GetUserSessionUseCase>(),
            scope.get<SecurityRepository>(),
        )
    }
}
