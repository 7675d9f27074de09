/*
 * Holds shift detail state in three MutableStateFlows and combines them with the swap-enabled flow
 * into one UiState stream. The setters only write those flows. combine re-emits whenever any of
 * the four changes, but it emits nothing until the use case flow has produced its first value. The
 * extension functions below turn a ShiftDetail into display models: toUiState wraps
 * toShiftUiState, title and toAvatarStyle in a Loaded state. setLoading(false) and setError(false)
 * both switch to Default, so a shift should be set before either flag is cleared.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail

import com.brivivio.zalratra.base.extensions.getInitials
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.extensions.isNotNullOrBlank
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.domain.model.CostCenter
import com.brivivio.zalratra.schedulingimpl.domain.model.JobPosition
import com.brivivio.zalratra.schedulingimpl.domain.model.Person
import com.brivivio.zalratra.schedulingimpl.domain.model.ShiftType
import com.brivivio.zalratra.schedulingimpl.domain.model.shiftdetail.ShiftDetail
import com.brivivio.zalratra.schedulingimpl.domain.usecase.IsSwapShiftEnabledUseCase
import com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail.ShiftDetailStateHandler.AdditionalInfo
import com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail.ShiftDetailStateHandler.ShiftUiState
import com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail.ShiftDetailStateHandler.UiState
import com.brivivio.zalratra.schedulingimpl.presentation.toStatusTagType
import com.brivivio.zalratra.schedulingimpl.presentation.toUiState
import com.brivivio.zalratra.schedulingimpl.presentation.utils.formatShiftSubtitle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

internal class ShiftDetailStateHandlerImpl(
    isSwapShiftEnabledUseCase: IsSwapShiftEnabledUseCase,
) : ShiftDetailStateHandler {
    /**
     * Default means show the current shift, if one has been set.
     */
    private enum class ScreenState { Loading, Error, Default }

    /**
     * Starts as Loading, so the first combined emission matches initialUiState.
     */
    private val screenState = MutableStateFlow(ScreenState.Loading)
    private val isRefreshing = MutableStateFlow(false)
    private val shiftDetail = MutableStateFlow<ShiftDetail?>(null)

    override val initialUiState: ShiftDetailStateHandler.UiState =
        ShiftDetailStateHandler.UiState.Loading

    /**
     * Invoked once at construction; this one flow feeds the combine for the handler's whole life.
     */
    private val isSwapShiftEnabledUseCaseFlow: Flow<Boolean> = isSwapShiftEnabledUseCase.invoke()
    override val uiStateFlow: Flow<ShiftDetailStateHandler.UiState> = combine(
        screenState,
        isRefreshing,
        shiftDetail,
        isSwapShiftEnabledUseCaseFlow,
    ) { state, isRefreshing, shiftDetail, isSwapShiftEnabled ->
        when (state) {
            ScreenState.Loading -> ShiftDetailStateHandler.UiState.Loading
            ScreenState.Error -> ShiftDetailStateHandler.UiState.Error
            // Default with no shift set falls back to Error. For example, calling
            // setLoading(false) before setShift emits Error until the shift arrives.
            ScreenState.Default -> {
                shiftDetail
                    ?.let { shiftDetail ->
                        shiftDetail.toUiState(isSwapShiftEnabled, isRefreshing)
                    }
                    ?: ShiftDetailStateHandler.UiState.Error
            }
        }
    }

    /**
     * Read from the latest value at call time; null until setShift has been called.
     */
    override val costCenters: List<CostCenter>?
        get() = shiftDetail.value?.shift?.costCenters
    override val position: JobPosition?
        get() = shiftDetail.value?.shift?.position

    override fun setShift(shiftDetail: ShiftDetail) {
        this.shiftDetail.value = shiftDetail
    }

    /**
     * setLoading and setError write the same field, so the last call wins. setError(true) followed
     * by setLoading(false) shows the shift, not the error.
     */
    override fun setLoading(isLoading: Boolean) {
        screenState.value = if (isLoading) ScreenState.Loading else ScreenState.Default
    }

    override fun setError(isError: Boolean) {
        screenState.value = if (isError) ScreenState.Error else ScreenState.Default
    }

    /**
     * Independent of screenState; the flag only reaches the UI inside a Loaded state.
     */
    override fun setIsRefreshing(isRefreshing: Boolean) {
        this.isRefreshing.value = isRefreshing
    }
}

/**
 * Entries are appended in a fixed order: status, then each break in input order, then the note,
 * then people. A shift with no status, no breaks, a blank note and null people gets an empty list.
 */
internal fun ShiftDetail.toShiftUiState(): ShiftUiState {
    val additionalInfo = mutableListOf<AdditionalInfo>()

    if (status.isNotNull()) {
        additionalInfo += AdditionalInfo.Status(status.toStatusTagType())
    }

    if (!breaks.isNullOrEmpty()) {
        additionalInfo += breaks.map { AdditionalInfo.Break(it) }
    }

    if (note.isNotNullOrBlank()) {
        additionalInfo += AdditionalInfo.Note(note!!)
    }

    // Only null is skipped. An empty people list still adds a People entry with no avatars.
    if (people.isNotNull()) {
        additionalInfo += AdditionalInfo.People(people.map { it.toAvatarStyle() })
    }

    return ShiftUiState(
        id = shift.id,
        date = shift.startDate,
        time = shift.time,
        duration = shift.duration,
        title = title,
        additionalInfo = additionalInfo
    )
}

/**
 * TimeOff uses a fixed string. Unassigned puts the bulleted subtitle into its string resource. Every
 * other type shows the plain subtitle.
 */
internal inline val ShiftDetail.title: UiText
    get() = when (type) {
        ShiftType.TimeOff -> UiText.StringResource(R.string.scheduling_shift_detail_time_off)
        // Only the Unassigned title asks for the bullet prefix.
        ShiftType.Unassigned -> UiText.StringResource(
            R.string.scheduling_shift_detail_unassigned,
            formatShiftSubtitle(shift.costCenters, shift.position, addBulletPrefix = true)
        )

        else -> UiText.DynamicString(text = formatShiftSubtitle(shift.costCenters, shift.position))
    }

/**
 * Initials come from name and surname joined by one space. A missing avatar becomes an empty URL,
 * and no content description is set.
 */
internal fun Person.toAvatarStyle(): PctyAvatarStyle =
    PctyAvatarStyle.RemotePhoto(
        url = avatar.orEmpty(),
        initials = (name + " " + surname).getInitials(),
        contentDescription = null
    )

/**
 * Both flags pass straight through; the domain type is mapped by the presentation-layer toUiState.
 */
internal fun ShiftDetail.toUiState(isSwapShiftEnabled: Boolean, isRefreshing: Boolean): UiState.Loaded =
    UiState.Loaded(
        type = type.toUiState(),
        isRefreshing = isRefreshing,
        shift = toShiftUiState(),
        isSwapShiftEnabled = isSwapShiftEnabled
    )
