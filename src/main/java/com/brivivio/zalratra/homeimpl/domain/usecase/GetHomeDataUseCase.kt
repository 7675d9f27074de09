/*
 * Merges the signed-in user's session, the repository's home state and connectivity into one
 * stream of home UI states. On each combined emission, the home state picks the UI variant. States
 * that carry home data also hand their favorite quick-chip shortcuts to
 * SetFavoriteQuickChipsShortcutsUseCase. They then build their data model through
 * getHomeDataModel, which maps the home data with the current image base URL and async-punch flag,
 * and trims it when offline.
 */
package com.brivivio.zalratra.homeimpl.domain.usecase

import androidx.annotation.VisibleForTesting
import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.homeapi.domain.HomeData
import com.brivivio.zalratra.homeapi.domain.HomeDataState
import com.brivivio.zalratra.homeapi.domain.HomeRepository
import com.brivivio.zalratra.homeapi.domain.usecase.SetFavoriteQuickChipsShortcutsUseCase
import com.brivivio.zalratra.homeimpl.domain.model.HomeDataModel
import com.brivivio.zalratra.homeimpl.domain.model.HomeDataUiStateModel
import com.brivivio.zalratra.homeimpl.domain.model.HomeDataUserUiModel
import com.brivivio.zalratra.homeimpl.domain.model.QuickActionsChipsModel
import com.brivivio.zalratra.homeimpl.domain.model.toModel
import com.brivivio.zalratra.punchv2.domain.usecase.IsAsyncPunchEnabledUseCase
import com.brivivio.zalratra.session.domain.model.UserSession
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class GetHomeDataUseCase(
    private val homeRepository: HomeRepository,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val apiEnvironmentRepository: ApiEnvironmentRepository,
    private val setFavoriteQuickChipsShortcutsUseCase: SetFavoriteQuickChipsShortcutsUseCase,
    private val isAsyncPunchEnabledUseCase: IsAsyncPunchEnabledUseCase,
    private val isOnlineUseCase: IsOnlineUseCase,
) {
    operator fun invoke(): Flow<HomeDataUiStateModel> {
        // Null sessions are dropped, so nothing is emitted until a session exists.
        // distinctUntilChanged runs on the mapped model, so session changes that leave firstName
        // and isSupervisor alone trigger nothing downstream.
        val userSessionFlow = getUserSessionUseCase
            .getUserSessionFlow()
            .filterNotNull()
            .map { it.toUiModel() }
            .distinctUntilChanged()
        // combine emits only after all three flows have produced a value. After that, any single
        // emission reruns the lambda with the latest value of the other two. NoData and
        // ErrorNoData ignore the user and connectivity.
        return combine(
            userSessionFlow,
            homeRepository.getHomeState(),
            isOnlineUseCase()
        ) { homeDataUiState, homeDataState, isConnected ->
            when (homeDataState) {
                is HomeDataState.NoData -> HomeDataUiStateModel.NoData
                is HomeDataState.ErrorNoData -> HomeDataUiStateModel.ErrorNoData
                is HomeDataState.ErrorWithData -> {
                    val shortcuts = homeDataState.homeData.quickActions.toModel().favorite
                    // This runs on every emission that carries data, including ones caused only by
                    // a user or connectivity change. The favorites come from the unmapped home
                    // data, so offline trimming never empties them here.
                    setFavoriteQuickChipsShortcutsUseCase(shortcuts)
                    HomeDataUiStateModel.ErrorWithData(
                        user = homeDataUiState,
                        data = getHomeDataModel(isConnected, homeDataState.homeData)
                    )
                }
                is HomeDataState.Success -> {
                    val shortcuts = homeDataState.homeData.quickActions.toModel().favorite
                    setFavoriteQuickChipsShortcutsUseCase(shortcuts)
                    HomeDataUiStateModel.Success(
                        user = homeDataUiState,
                        data = getHomeDataModel(isConnected, homeDataState.homeData)
                    )
                }
            }
        }
    }

    /**
     * firstName and isSupervisor are all the UI takes from the session.
     */
    @VisibleForTesting
    fun UserSession.toUiModel() = HomeDataUserUiModel(
        firstName = firstName,
        isSupervisor = isSupervisor
    )

    /**
     * Suspends because isAsyncPunchEnabledUseCase does; the combine lambda it is called from is
     * itself a suspend context.
     */
    private suspend fun getHomeDataModel(isConnected: Boolean, homeData: HomeData): HomeDataModel {
        // Read on each call rather than cached, so a changed environment applies from the next
        // emission.
        val imageBaseUrl = apiEnvironmentRepository.selectedApiEnvironment.imageUrl
        val isAsyncV2Enabled = isAsyncPunchEnabledUseCase()
        val mappedHomeData = homeData.toModel(imageBaseUrl = imageBaseUrl, isAsyncV2Enabled)

        // A connectivity change alone re-emits, switching the same home data between the full and
        // the offline model.
        return if (isConnected) {
            mappedHomeData
        } else {
            mappedHomeData.toOfflineModel()
        }
    }

    // Offline: quick action chips are emptied and every section except the 1st, 3rd and the last two is cleared.
    private fun HomeDataModel.toOfflineModel() = copy(
        component1(),
        QuickActionsChipsModel(
            favorite = emptyList(),
            available = emptyList(),
            false,
            0
        ),
        component3(),
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        component16(),
        component17()
    )
}
