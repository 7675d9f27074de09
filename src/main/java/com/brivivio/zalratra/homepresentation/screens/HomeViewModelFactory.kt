/*
 * Builds a fresh HomeViewModel each time Koin runs this definition, pulling all sixteen
 * collaborators out of the given scope. The class is itself a function of scope and parameters, so
 * it can be registered wherever Koin expects a definition lambda. The parameters holder is never
 * read, so any values passed at injection time are dropped.
 */
package com.brivivio.zalratra.homepresentation.screens

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.chatdomain.usecases.GetUnreadMessageCountUseCase
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.coredomain.usecases.GetEmergencyModeStatusUseCase
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import com.brivivio.zalratra.coredomain.usecases.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.coredomain.usecases.rnr.CanGiveRecognitionUseCase
import com.brivivio.zalratra.homedomain.usecases.GetHomeDataUseCase
import com.brivivio.zalratra.homedomain.usecases.RefreshHomeDataUseCase
import com.brivivio.zalratra.notificationsdomain.usecase.ReloadNotificationCountUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetOfflinePunchStatusUseCase
import com.brivivio.zalratra.punch.domain.usecases.IsPunchAvailableUseCase
import com.brivivio.zalratra.punch.domain.usecases.IsTlmHealthyUseCase
import com.brivivio.zalratra.punch.domain.usecases.SendPendingPunchesUseCase
import com.brivivio.zalratra.w2api.data.W2Repository
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin definition that resolves every dependency from the scope and builds the home view model.
class HomeViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Each scope.get call throws if the scope has no matching definition, so a missing binding
     * makes this call fail rather than yield a null.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // Arguments are passed by position. Each type here is distinct, so reordering the
        // HomeViewModel constructor shows up as a compile error at this call rather than a silent
        // mix-up.
        return HomeViewModel(
            scope.get<GetHomeDataUseCase>(),
            scope.get<RefreshHomeDataUseCase>(),
            scope.get<GetUserSessionUseCase>(),
            scope.get<GetUnreadMessageCountUseCase>(),
            scope.get<ReloadNotificationCountUseCase>(),
            scope.get<IsMenuItemAvailableUseCase>(),
            scope.get<IsPunchAvailableUseCase>(),
            scope.get<TrackAnalyticsActionUseCase>(),
            scope.get<IsOnlineUseCase>(),
            scope.get<IsTlmHealthyUseCase>(),
            scope.get<GetOfflinePunchStatusUseCase>(),
            scope.get<SendPendingPunchesUseCase>(),
            scope.get<GetEmergencyModeStatusUseCase>(),
            scope.get<CanGiveRecognitionUseCase>(),
            scope.get<W2Repository>(),
            scope.get<Storage>()
        )
    }
}
