package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.homeimpl.domain.model.HomeDataUiStateModel
import com.brivivio.zalratra.homeimpl.domain.model.mapToHomeStateUi

import kotlinx.coroutines.flow.update

internal class HomeDataStateUpdate(private val viewModel: HomeViewModel) {
    suspend fun update(homeDataUiState: HomeDataUiStateModel) {
        when (homeDataUiState) {
            is HomeDataUiStateModel.NoData -> {
                // NoData clears the error flag and ErrorNoData sets it.
                viewModel._uiState.update {
                    it.copy(
                        isError = false,
                    )
                }
            }

            is HomeDataUiStateModel.ErrorNoData -> {
                viewModel._uiState.update {
                    it.copy(
                        isError = true,
                    )
                }
            }

            is HomeDataUiStateModel.ErrorWithData -> {
                // The celebration source is assigned before onGetHomeData runs, from the same data
                // that is mapped below.
                viewModel.celebrationSource = with(viewModel) { homeDataUiState.data.celebrationSourceOrUnknown() }
                
                // The data is still shown despite the error, and error mode is requested if one is
                // ongoing.
                viewModel.onGetHomeData(
                    homeDataUiState.data.mapToHomeStateUi(
                        isSupervisor = homeDataUiState.user.isSupervisor,
                    ),
                    homeDataUiState.user.firstName,
                    setErrorModeIfOngoing = true,
                )
            }

            is HomeDataUiStateModel.Success -> {
                viewModel.celebrationSource = with(viewModel) { homeDataUiState.data.celebrationSourceOrUnknown() }
                
                // Same path as ErrorWithData except that error mode is not requested.
                viewModel.onGetHomeData(
                    homeDataUiState.data.mapToHomeStateUi(
                        isSupervisor = homeDataUiState.user.isSupervisor,
                    ),
                    homeDataUiState.user.firstName,
                    setErrorModeIfOngoing = false,
                )
            }
        }
    }
}
