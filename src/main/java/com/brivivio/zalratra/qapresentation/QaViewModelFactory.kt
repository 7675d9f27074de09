/*
 * Creates QaViewModel for the Koin definition that QaScreen registers. It resolves the three
 * revoke use cases, the logout use case and the StorageHub from whichever scope Koin invokes it
 * with. Each dependency is fetched with scope.get, so one that is not registered in that scope
 * makes creation fail.
 */
package com.brivivio.zalratra.qapresentation

import com.brivivio.zalratra.coredata.storage.hub.StorageHub
import com.brivivio.zalratra.coredomain.usecases.LogoutUserUseCase
import com.brivivio.zalratra.qadomain.usecases.RevokeAccessTokenUseCase
import com.brivivio.zalratra.qadomain.usecases.RevokeRefreshTokenUseCase
import com.brivivio.zalratra.qadomain.usecases.RevokeTermsOfUseAcknowledgedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Implementing Koin's definition function type lets an instance be passed directly as the
 * definition argument to viewModel.
 */
internal class QaViewModelFactory : (Scope, ParametersHolder) -> QaViewModel {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ) =
        QaViewModel(
            revokeRefreshTokenUseCase = scope.get<RevokeRefreshTokenUseCase>(),
            revokeAccessTokenUseCase = scope.get<RevokeAccessTokenUseCase>(),
            revokeTermsOfUseAcknowledgedUseCase = scope.get<RevokeTermsOfUseAcknowledgedUseCase>(),
            logoutUserUseCase = scope.get<LogoutUserUseCase>(),
            storageHub = scope.get<StorageHub>(),
        )
}
