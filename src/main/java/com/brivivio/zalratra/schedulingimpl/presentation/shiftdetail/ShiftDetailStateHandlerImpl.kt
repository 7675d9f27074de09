package com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail

import com.brivivio.zalratra.schedulingimpl.domain.model.CostCenter
import com.brivivio.zalratra.schedulingimpl.domain.model.JobPosition
import com.brivivio.zalratra.schedulingimpl.domain.model.shiftdetail.ShiftDetail
import com.brivivio.zalratra.schedulingimpl.domain.usecase.IsSwapShiftEnabledUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

internal class ShiftDetailStateHandlerImpl(
    isSwapShiftEnabledUseCase: IsSwapShiftEnabledUseCase,
) : ShiftDetailStateHandler {
    private enum class ScreenState { Loading, Error, Default }

    /**
     * Starts as Loading so the first combined value matches initialUiState.
     */
    private val screenState = MutableStateFlow(ScreenState.Loading)
    private val isRefreshing = MutableStateFlow(false)
    private val shiftDetail = MutableStateFlow<ShiftDetail?>(null)

    override val initialUiState: ShiftDetailStateHandler.UiState =
        ShiftDetailStateHandler.UiState.Loading

    private val isSwapShiftEnabledUseCaseFlow: Flow<Boolean> = isSwapShiftEnabledUseCase.invoke()
    /**
     * combine emits nothing until every source has emitted once, so the first value waits on the
     * swap-enabled flow; show initialUiState until then.
     */
    override val uiStateFlow: Flow<ShiftDetailStateHandler.UiState> = combine(
        screenState,
        isRefreshing,
        shiftDetail,
        isSwapShiftEnabledUseCaseFlow,
    ) { state, isRefreshing, shiftDetail, isSwapShiftEnabled ->
        when (state) {
            ScreenState.Loading -> ShiftDetailStateHandler.UiState.Loading
            ScreenState.Error -> ShiftDetailStateHandler.UiState.Error
            ScreenState.Default -> {
                // Default with no shift stored maps to Error, so call setShift before
                // setLoading(false) or setError(false), or the screen shows Error first.
                shiftDetail
                    ?.let { shiftDetail ->
                        shiftDetail.toUiState(isSwapShiftEnabled, isRefreshing)
                    }
                    ?: ShiftDetailStateHandler.UiState.Error
            }
        }
    }

    /**
     * Reads the latest stored shift directly, not through the flow; null until setShift runs.
     */
    override val costCenters: List<CostCenter>?
        get() = shiftDetail.value?.shift?.costCenters
    override val position: JobPosition?
        get() = shiftDetail.value?.shift?.position

    override fun setShift(shiftDetail: ShiftDetail) {
        this.shiftDetail.value = shiftDetail
    }

    override fun setLoading(isLoading: Boolean) {
        // Both false branches write Default, so whichever of setLoading or setError runs last
        // decides the state; setError(false) also ends Loading.
        screenState.value = if (isLoading) ScreenState.Loading else ScreenState.Default
    }

    override fun setError(isError: Boolean) {
        screenState.value = if (isError) ScreenState.Error else ScreenState.Default
    }

    override fun setIsRefreshing(isRefreshing: Boolean) {
        this.isRefreshing.value = isRefreshing
    }
}
