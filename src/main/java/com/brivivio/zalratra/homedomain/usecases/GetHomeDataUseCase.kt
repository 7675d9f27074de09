/*
 * Builds the home screen state by pairing the current user session with the latest home data state
 * from the repository. Null sessions are dropped, and each session is reduced to a first name and
 * supervisor flag before repeats are filtered out. No state is emitted until both sources have
 * emitted. Success and error-with-data states also pass the response's favorite quick-action chips
 * to the shortcut use case before they are mapped to UI models.
 */
package com.brivivio.zalratra.homedomain.usecases

import com.brivivio.zalratra.coredata.model.UserSession
import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import com.brivivio.zalratra.homedata.repository.HomeDataState
import com.brivivio.zalratra.homedata.repository.HomeRepository
import com.brivivio.zalratra.homedomain.model.home.HomeDataUiStateModel
import com.brivivio.zalratra.homedomain.model.home.HomeDataUserUiModel
import com.brivivio.zalratra.homedomain.model.home.toModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class GetHomeDataUseCase(
    private val homeRepository: HomeRepository,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val apiEnvironmentRepository: ApiEnvironmentRepository,
    private val setFavoriteQuickChipsShortcutsUseCase: SetFavoriteQuickChipsShortcutsUseCase
) {

    operator fun invoke(): Flow<HomeDataUiStateModel> {
        // combine re-runs the lambda whenever either source emits, so favorites are set again and
        // the image URL is re-read on every emission, including a change to the session's name or
        // supervisor flag.
        return combine(
            getUserSessionUseCase.getUserSessionFlow()
                .filterNotNull()
                .map { it.toUiModel() }
                .distinctUntilChanged(),
            homeRepository.getHomeState(),
        ) { userModel: HomeDataUserUiModel, homeState: HomeDataState ->
            when (homeState) {
                is HomeDataState.ErrorNoData -> HomeDataUiStateModel.ErrorNoData
                is HomeDataState.NoData -> HomeDataUiStateModel.NoData
                is HomeDataState.Success -> {
                    // Runs before the success model is built, so the stored favorites match this
                    // response.
                    setFavoriteQuickChipsShortcutsUseCase(
                        favoriteChips = homeState.homeDataResponse.quickActions.toModel().favorite
                    )
                    // The image base URL comes from whichever API environment is selected when
                    // this emission is handled, not when collection started.
                    HomeDataUiStateModel.Success(
                        homeData = userModel,
                        homeDataUiModel = homeState.homeDataResponse.toModel(
                            imageBaseUrl =
                            apiEnvironmentRepository.getSelectedApiEnvironment().imageUrl
                        )
                    )
                }

                is HomeDataState.ErrorWithData -> {
                    setFavoriteQuickChipsShortcutsUseCase(
                        favoriteChips = homeState.homeDataResponse.quickActions.toModel().favorite
                    )
                    HomeDataUiStateModel.ErrorWithData(
                        homeData = userModel,
                        homeDataUiModel = homeState.homeDataResponse.toModel(
                            imageBaseUrl =
                            apiEnvironmentRepository.getSelectedApiEnvironment().imageUrl
                        )
                    )
                }
            }
        }
    }

    /**
     * Keeps only the first name and supervisor flag, and distinctUntilChanged compares these
     * values between emissions.
     */
    internal fun UserSession.toUiModel(): HomeDataUserUiModel {
        return HomeDataUserUiModel(firstName = this.firstName, isSupervisor = this.isSupervisor)
    }
}
