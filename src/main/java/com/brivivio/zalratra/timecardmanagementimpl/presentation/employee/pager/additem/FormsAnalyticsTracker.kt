/*
 * Turns timecard form activity into Timecard analytics events and sends each one through the
 * injected TrackAnalyticsActionUseCase. This covers menu and sheet presentations, save taps, error
 * banners and full-screen errors. Public entry points take a ScreenType, FormUiState or
 * OptionUiModel and pick the event for that screen with a when, either building it inline or
 * handing off to a private per-screen builder. Every event gets its role from isMyTimeCardView
 * through roleAnalyticsKeyFromView. The class keeps no state besides the use case, so its methods
 * can be called in any order.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem

import com.brivivio.zalratra.analytics.domain.model.ActionEvent
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.analytics.domain.usecases.track
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayLevelType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.analytics.Timecard
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.roleAnalyticsKeyFromView
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.ScreenType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.paylevel.analyticsValue
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.model.OptionUiModel

import java.math.BigDecimal

import kotlin.time.Duration
import kotlin.time.DurationUnit

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.atTime

/**
 * Delegation to the injected use case means the unqualified track(...) calls here go to that
 * instance, and the tracker can also be passed wherever a TrackAnalyticsActionUseCase is expected.
 */
internal class FormsAnalyticsTracker(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : TrackAnalyticsActionUseCase by trackAnalyticsActionUseCase {

    /**
     * Sends this event through the delegated use case.
     */
    private fun ActionEvent.track() = track(this)

    /**
     * The reason text from these types is what the banner events record, not the error itself.
     */
    sealed interface ErrorBannerTrackType {
        val reason: String

        // A null message falls back to the generic correction text, so InvalidData(null) records
        // "Please correct the errors and try again." while InvalidData("Bad date") records "Bad
        // date".
        data class InvalidData(private val message: String?) : ErrorBannerTrackType {
            override val reason: String
                get() = message ?: "Please correct the errors and try again."
        }

        data object NoInternet : ErrorBannerTrackType {
            override val reason: String
                get() = "No internet connection."
        }

        data object Unknown : ErrorBannerTrackType {
            override val reason: String
                get() = "Something went wrong. Please try again later."
        }
    }

    fun trackFormAddMenuPresentation(isMyTimeCardView: Boolean) {
        Timecard.EventAddMenu.ScreenPresentation(
            role = isMyTimeCardView.roleAnalyticsKeyFromView()
        ).track()
    }

    fun trackFormScreenPresentation(screenType: ScreenType, isMyTimeCardView: Boolean) {
        val role = isMyTimeCardView.roleAnalyticsKeyFromView()
        // This when is an expression whose result receives .track(), so every ScreenType branch
        // must produce an event, and each branch sends exactly one presentation event.
        when (screenType) {
            is ScreenType.TimeEntry -> {
                Timecard.AddTimeEntrySheet.ScreenPresentation(role = role)
            }

            is ScreenType.PayTypeEntry -> {
                Timecard.AddEventSheet.ScreenPresentation(role = role)
            }

            is ScreenType.FlatRate -> {
                Timecard.AddAdjustmentAddFlatRate.ScreenPresentation(role = role)
            }

            is ScreenType.PieceRate -> {
                Timecard.AddAdjustmentAddPieceRate.ScreenPresentation(role = role)
            }
        }.track()
    }

    /**
     * Only reachable through trackFormSaveButtonTapped. The punch type is recorded by its
     * rawValue, and no selection gives a null field instead of skipping the event.
     */
    private fun trackAddTimeEntrySheetSaveButtonTapped(
        timeEntryType: PunchType?,
        date: LocalDateTime?,
        costCenters: String?,
        note: String?,
        isMyTimeCardView: Boolean
    ) {
        Timecard.AddTimeEntrySheet.SaveButtonTapped(
            timeEntryType = timeEntryType?.rawValue,
            date = date,
            costCenters = costCenters,
            note = note,
            role = isMyTimeCardView.roleAnalyticsKeyFromView()
        ).track()
    }

    /**
     * The private banner builders here and below are reached only through
     * trackFormErrorBannerPresentation, which picks one by ScreenType.
     */
    private fun trackAddTimeEntrySheetErrorBannerPresentation(reason: String, isMyTimeCardView: Boolean) {
        Timecard.AddTimeEntrySheetErrorBanner.ScreenPresentation(
            reason = reason,
            role = isMyTimeCardView.roleAnalyticsKeyFromView()
        ).track()
    }

    /**
     * Public on its own, and also the only event trackFormErrorPresentation sends.
     */
    fun trackAddTimeEntryFullScreenErrorPresentation(isMyTimeCardView: Boolean) {
        Timecard.AddTimeEntryFullScreenError.ScreenPresentation(
            role = isMyTimeCardView.roleAnalyticsKeyFromView()
        ).track()
    }

    private fun trackAddEventSheetSaveButtonTapped(
        payType: PayType?,
        date: LocalDateTime?,
        duration: Duration?,
        costCenters: String?,
        payLevel: PayLevelType?,
        applyToOvertime: Boolean,
        note: String?,
        isMyTimeCardView: Boolean
    ) {
        // The pay type's description is sent in the timeEntryType field, so this event shares that
        // field name with the time-entry save event.
        Timecard.AddEventSheet.SaveButtonTapped(
            timeEntryType = payType?.description,
            date = date,
            hoursCount = duration?.toDouble(DurationUnit.HOURS),
            costCenters = costCenters,
            payLevel = payLevel?.analyticsValue,
            applyToOvertime = applyToOvertime.toString(),
            note = note,
            role = isMyTimeCardView.roleAnalyticsKeyFromView()
        ).track()
    }

    private fun trackAddEventSheetErrorBannerPresentation(reason: String, isMyTimeCardView: Boolean) {
        Timecard.AddEventSheetErrorBanner.ScreenPresentation(
            reason = reason,
            role = isMyTimeCardView.roleAnalyticsKeyFromView()
        ).track()
    }

    fun trackAddAdjustmentSheetPresentation(isMyTimeCardView: Boolean) {
        Timecard.AddAdjustmentSheet.ScreenPresentation(
            role = isMyTimeCardView.roleAnalyticsKeyFromView()
        ).track()
    }

    fun trackAddAdjustmentSheetNextButtonTapped(selectedOption: OptionUiModel, isMyTimeCardView: Boolean) {
        // The chosen adjustment is recorded under a fixed label, so renaming an option type does
        // not change the analytics value.
        val selected = when (selectedOption) {
            is OptionUiModel.AddAdjustment.FlatRate -> "Flat Rate"
            is OptionUiModel.AddAdjustment.PieceRate -> "Piece Rate"
        }

        Timecard.AddAdjustmentSheet.NextButtonTapped(
            selectedOption = selected,
            role = isMyTimeCardView.roleAnalyticsKeyFromView()
        ).track()
    }

    fun trackAddFlatRateSetAmountPresentation(isMyTimeCardView: Boolean) {
        Timecard.AddAdjustmentAddFlatRateAddFlatRateSetAmount.ScreenPresentation(
            role = isMyTimeCardView.roleAnalyticsKeyFromView()
        ).track()
    }

    /**
     * A null amount sends nothing at all, so taps with an empty or unparsed amount leave no save
     * event.
     */
    fun trackAddFlatRateSetAmountSaveButtonTapped(amount: Double?, isNegative: Boolean, isMyTimeCardView: Boolean) {
        if (amount != null) {
            Timecard.AddAdjustmentAddFlatRateAddFlatRateSetAmount.SaveButtonTapped(
                amount = amount,
                isNegative = isNegative,
                role = isMyTimeCardView.roleAnalyticsKeyFromView()
            ).track()
        }
    }

    private fun trackAddFlatRateSaveButtonTapped(
        flatRateType: String,
        date: LocalDateTime?,
        costCenters: String?,
        amount: BigDecimal?,
        note: String?,
        isMyTimeCardView: Boolean
    ) {
        // Only reachable through trackFormSaveButtonTapped with the FlatRate form.
        Timecard.AddAdjustmentAddFlatRate.SaveButtonTapped(
            flatRateType = flatRateType,
            date = date,
            costCenters = costCenters,
            amount = amount?.toString(),
            note = note,
            role = isMyTimeCardView.roleAnalyticsKeyFromView()
        ).track()
    }

    private fun trackAddFlatRateErrorBannerPresentation(reason: String, isMyTimeCardView: Boolean) {
        Timecard.AddAdjustmentAddFlatRateErrorBanner.ScreenPresentation(
            reason = reason,
            role = isMyTimeCardView.roleAnalyticsKeyFromView()
        ).track()
    }

    private fun trackAddPieceRateSaveButtonTapped(
        pieceRateType: String,
        date: LocalDateTime?,
        costCenters: String?,
        units: Double?,
        note: String?,
        isMyTimeCardView: Boolean
    ) {
        // Only reachable through trackFormSaveButtonTapped with the PieceRate form. Units arrive
        // already converted to Double by the caller.
        Timecard.AddAdjustmentAddPieceRate.SaveButtonTapped(
            pieceRateType = pieceRateType,
            date = date,
            costCenters = costCenters,
            units = units,
            note = note,
            role = isMyTimeCardView.roleAnalyticsKeyFromView()
        ).track()
    }

    private fun trackAddPieceRateErrorBannerPresentation(reason: String, isMyTimeCardView: Boolean) {
        Timecard.AddAdjustmentAddPieceRateErrorBanner.ScreenPresentation(
            reason = reason,
            role = isMyTimeCardView.roleAnalyticsKeyFromView()
        ).track()
    }

    /**
     * Dispatches on the concrete form state and reads each field's current value at the moment of
     * the tap, so the event reflects what was on screen when Save was pressed.
     */
    fun trackFormSaveButtonTapped(form: FormUiState, isMyTimeCardView: Boolean) {
        when (form) {
            is FormUiState.TimeEntryUiState -> {
                // Date and time are read once each, so the null check and the atTime call below
                // use the same values.
                val date = form.date.value
                val time = form.time.value
                trackAddTimeEntrySheetSaveButtonTapped(
                    timeEntryType = form.typeSelection.value.selected,
                    date = if (date != null && time != null) date.atTime(time) else null,
                    costCenters = form.costCenters.value.costCenterCodesDisplayFormat,
                    note = form.note.value.text,
                    isMyTimeCardView = isMyTimeCardView
                )
            }

            is FormUiState.PayTypeEntryUiState -> {
                trackAddEventSheetSaveButtonTapped(
                    payType = form.typeSelection.value.selected,
                    date = form.date.value?.atTime(0, 0),
                    duration = form.duration.value,
                    costCenters = form.costCenters.value.costCenterCodesDisplayFormat,
                    payLevel = form.payLevelType.value.selected,
                    applyToOvertime = form.applyToOvertime.value.selected,
                    note = form.note.value.text,
                    isMyTimeCardView = isMyTimeCardView
                )
            }

            is FormUiState.FlatRateUiState -> {
                trackAddFlatRateSaveButtonTapped(
                    flatRateType = form.typeSelection.value.selected.description,
                    date = form.date.value?.atTime(0, 0),
                    costCenters = form.costCenters.value.costCenterCodesDisplayFormat,
                    amount = form.amount.value?.amount,
                    note = form.note.value.text,
                    isMyTimeCardView = isMyTimeCardView
                )
            }

            is FormUiState.PieceRateUiState -> {
                trackAddPieceRateSaveButtonTapped(
                    pieceRateType = form.typeSelection.value.selected.description,
                    date = form.date.value?.atTime(0, 0),
                    costCenters = form.costCenters.value.costCenterCodesDisplayFormat,
                    units = form.units.value?.toDouble(),
                    note = form.note.value.text,
                    isMyTimeCardView = isMyTimeCardView
                )
            }
        }
    }

    /**
     * The banner reason comes from errorType, so the same error kind records the same text on
     * every screen.
     */
    fun trackFormErrorBannerPresentation(
        screenType: ScreenType,
        errorType: ErrorBannerTrackType,
        isMyTimeCardView: Boolean
    ) {
        when (screenType) {
            is ScreenType.TimeEntry -> {
                trackAddTimeEntrySheetErrorBannerPresentation(
                    reason = errorType.reason,
                    isMyTimeCardView = isMyTimeCardView
                )
            }

            is ScreenType.PayTypeEntry -> {
                trackAddEventSheetErrorBannerPresentation(
                    reason = errorType.reason,
                    isMyTimeCardView = isMyTimeCardView
                )
            }

            is ScreenType.FlatRate -> {
                trackAddFlatRateErrorBannerPresentation(
                    reason = errorType.reason,
                    isMyTimeCardView = isMyTimeCardView
                )
            }

            is ScreenType.PieceRate -> {
                trackAddPieceRateErrorBannerPresentation(
                    reason = errorType.reason,
                    isMyTimeCardView = isMyTimeCardView
                )
            }
        }
    }

    /**
     * Only the time-entry screen has a full-screen error event. For pay-type, flat-rate and
     * piece-rate screens this call records nothing.
     */
    fun trackFormErrorPresentation(screenType: ScreenType, isMyTimeCardView: Boolean) {
        when (screenType) {
            is ScreenType.TimeEntry -> {
                trackAddTimeEntryFullScreenErrorPresentation(isMyTimeCardView = isMyTimeCardView)
            }

            is ScreenType.PayTypeEntry,
            is ScreenType.FlatRate,
            is ScreenType.PieceRate -> Unit
        }
    }
}
