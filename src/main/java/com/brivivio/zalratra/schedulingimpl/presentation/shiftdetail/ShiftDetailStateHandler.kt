/*
 * Defines the state contract for a shift detail screen. Callers push a ShiftDetail and the
 * loading, error and refreshing flags through the setters, then observe the result on uiStateFlow,
 * which starts from initialUiState. A Loaded state carries the shift's display model, whose
 * additionalInfo list mixes break, note, people and status entries. The bottomButton extension
 * then picks which action button a given UiState shows.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail

import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.designsystem.zest.components.calendar.statustag.StatusTagType
import com.brivivio.zalratra.schedulingimpl.domain.model.CostCenter
import com.brivivio.zalratra.schedulingimpl.domain.model.JobPosition
import com.brivivio.zalratra.schedulingimpl.domain.model.ShiftBreak
import com.brivivio.zalratra.schedulingimpl.domain.model.shiftdetail.ShiftDetail
import com.brivivio.zalratra.schedulingimpl.presentation.ShiftTypeUiState
import com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail.ShiftDetailStateHandler.UiState
import com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail.ShiftDetailStateHandler.UiState.BottomButtonUiState
import kotlin.ranges.ClosedRange
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

interface ShiftDetailStateHandler {
    fun setShift(shiftDetail: ShiftDetail)
    fun setLoading(isLoading: Boolean)
    fun setError(isError: Boolean)
    fun setIsRefreshing(isRefreshing: Boolean)

    /**
     * Read directly, outside the flow; both are nullable.
     */
    val costCenters: List<CostCenter>?
    val position: JobPosition?

    val initialUiState: UiState
    val uiStateFlow: Flow<UiState>

    sealed interface UiState {
        data object Loading : UiState
        data object Error : UiState
        data class Loaded(
            val type: ShiftTypeUiState,
            val isRefreshing: Boolean,
            val shift: ShiftUiState,
            val isSwapShiftEnabled: Boolean,
        ) : UiState

        // Hidden is the result whenever no action applies.
        enum class BottomButtonUiState { Swap, Manage, PickUp, Hidden }
    }

    data class ShiftUiState(
        val id: String,
        val date: LocalDate,
        val time: ClosedRange<LocalTime>,
        val duration: EventDuration,
        val title: UiText,
        val additionalInfo: List<AdditionalInfo>,
    )

    sealed interface AdditionalInfo {
        data class Break(val value: ShiftBreak) : AdditionalInfo
        data class Note(val value: String) : AdditionalInfo
        data class People(val value: List<PctyAvatarStyle>) : AdditionalInfo
        data class Status(val value: StatusTagType) : AdditionalInfo
    }
}

/**
 * Only a Loaded state can show a button; Loading and Error always give Hidden. For example, Loaded
 * with type MyShift and isSwapShiftEnabled false gives Hidden, and the same state with true gives
 * Swap.
 */
internal val UiState.bottomButton: BottomButtonUiState
    get() = when (this) {
        is UiState.Loaded -> when (type) {
            // NextShift and MyShift share the same swap rule.
            ShiftTypeUiState.NextShift,
            ShiftTypeUiState.MyShift -> if (isSwapShiftEnabled) BottomButtonUiState.Swap else BottomButtonUiState.Hidden
            // PickUp and Manage do not depend on isSwapShiftEnabled.
            ShiftTypeUiState.UnassignedShift -> BottomButtonUiState.PickUp
            ShiftTypeUiState.TimeOff -> BottomButtonUiState.Manage
            // These types never get a button.
            ShiftTypeUiState.Unknown,
            ShiftTypeUiState.AssignedShift,
            ShiftTypeUiState.EmptyShift -> BottomButtonUiState.Hidden
        }

        else -> BottomButtonUiState.Hidden
    }
