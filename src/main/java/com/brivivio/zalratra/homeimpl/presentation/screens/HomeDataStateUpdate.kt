package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.homeimpl.domain.model.HomeDataUiStateModel
import com.brivivio.zalratra.homeimpl.domain.model.mapToHomeStateUi

import kotlinx.coroutines.flow.update

internal class HomeDataStateUpdate(private val viewModel: HomeViewModel) {
    suspend fun update(homeDataUiState: HomeDataUiStateModel) {
        when (homeDataUiState) {
            is HomeDataUiStateModel.NoData -> {
                // NoData and ErrorNoData each set one error flag and clear the other, so the two
                // flags are never both true after either branch.
                viewModel._uiState.update {
                    it.copy(
                        shouldShowNoDataError = true,
                        shouldShowErrorMessage = false,
                    )
                }
            }

            is HomeDataUiStateModel.ErrorNoData -> {
                viewModel._uiState.update {
                    it.copy(
                        shouldShowNoDataError = false,
                        shouldShowErrorMessage = true,
                    )
                }
            }

            is HomeDataUiStateModel.ErrorWithData -> {
                // The celebration source is assigned before onGetHomeData runs, from the same data
                // that is mapped below.
                viewModel.celebrationSource = viewModel.celebrationSourceOrUnknown(homeDataUiState.data)
                
                // The data is still shown despite the error, and error mode is requested if one is
                // ongoing.
                viewModel.onGetHomeData(
                    mapToHomeStateUi(
                        homeStateModel = homeDataUiState.data,
                        isSupervisor = homeDataUiState.user.isSupervisor,
                    ),
                    homeDataUiState.user.firstName,
                    setErrorModeIfOngoing = true,
                )
            }

            is HomeDataUiStateModel.Success -> {
                viewModel.celebrationSource = viewModel.celebrationSourceOrUnknown(homeDataUiState.data)
                
                // Same path as ErrorWithData except that error mode is not requested.
                viewModel.onGetHomeData(
                    mapToHomeStateUi(
                        homeStateModel = homeDataUiState.data,
                        isSupervisor = homeDataUiState.user.isSupervisor,
                    ),
                    homeDataUiState.user.firstName,
                    setErrorModeIfOngoing = false,
                )
            }
        }
    }
}
