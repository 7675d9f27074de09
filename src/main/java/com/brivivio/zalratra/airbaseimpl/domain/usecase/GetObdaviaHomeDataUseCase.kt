/*
 * Produces a flow of ObdaviaHomeData by pairing the latest non-null user session with the latest
 * home repository state. On each emission, the home state is mapped to the matching
 * ObdaviaHomeData case. States that carry home data first pass their favorite quick actions to
 * setFavoriteQuickChipsShortcutsUseCase, then wrap a model with the session's first name and
 * supervisor flag.
 */
package com.brivivio.zalratra.airbaseimpl.domain.usecase

import com.brivivio.zalratra.airbaseimpl.domain.model.ObdaviaHomeData
import com.brivivio.zalratra.homeapi.domain.HomeDataState
import com.brivivio.zalratra.homeapi.domain.HomeRepository
import com.brivivio.zalratra.homeapi.domain.usecase.SetFavoriteQuickChipsShortcutsUseCase
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

class GetObdaviaHomeDataUseCase(
    private val homeRepository: HomeRepository,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val setFavoriteQuickChipsShortcutsUseCase: SetFavoriteQuickChipsShortcutsUseCase,
) {
    operator fun invoke(): Flow<ObdaviaHomeData> {
        // combine emits nothing until both sources have emitted once. After that it re-runs this
        // block when either one emits. A session equal to the previous one is skipped.
        return combine(
            getUserSessionUseCase.getUserSessionFlow().filterNotNull().distinctUntilChanged(),
            homeRepository.getHomeState()
        ) { userSession, homeState ->
            when (homeState) {
                is HomeDataState.Success -> {
                    // This runs on every Success emission, including one caused only by a session
                    // change, so the same favorites can be set again.
                    setFavoriteQuickChipsShortcutsUseCase(homeState.homeData.quickActions.favorite.mapToModel())
                    ObdaviaHomeData.Success(
                        homeState.homeData.toModel(
                            userSession.firstName,
                            userSession.isSupervisor
                        )
                    )
                }

                is HomeDataState.ErrorWithData -> {
                    // Error states that still carry cached data update the favorites in the same
                    // way as Success.
                    setFavoriteQuickChipsShortcutsUseCase(homeState.homeData.quickActions.favorite.mapToModel())
                    ObdaviaHomeData.ErrorWithData(
                        homeState.homeData.toModel(
                            userSession.firstName,
                            userSession.isSupervisor
                        )
                    )
                }

                is HomeDataState.ErrorNoData -> ObdaviaHomeData.ErrorNoData
                is HomeDataState.NoData -> ObdaviaHomeData.NoData
            }
        }
    }
}
