/*
 * Drives the read-only punch record screen. On creation it marks the state as loading, then merges
 * the punch event, the editable activity period and the time card correction settings into one
 * UiState that the screen observes. The lockout comes from the payroll lock flag and whether the
 * punch date falls in the editable period. The derived properties of UiState format the date and
 * time in the employee's time zone. Navigation and error events are one-shot and go through a
 * Channel exposed as a flow, and each button handler records an analytics event before emitting
 * its event.
 */
package com.brivivio.zalratra.punch.screens.punchrecord

import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.brivivio.zalratra.base.formatAsFullDate
import com.brivivio.zalratra.base.formatAsTime
import com.brivivio.zalratra.base.getDate
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.domain.model.analytics.PunchActivityRecordAnalyticsEvent
import com.brivivio.zalratra.punch.domain.usecases.GetEditableActivityTimePeriodUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetPunchEventByIdUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetTimeCardCorrectionSettingsUseCase
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

internal class PunchRecordViewModel(
	private val initParameters: Parameters,
	private val getPunchEventByIdUseCase: GetPunchEventByIdUseCase,
	private val getTimeCardCorrectionSettingsUseCase: GetTimeCardCorrectionSettingsUseCase,
	private val getEditableActivityTimePeriodUseCase: GetEditableActivityTimePeriodUseCase,
	private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : ViewModelWithParameters<PunchRecordViewModel.Parameters>(), UserSessionViewModel {

	data class Parameters(val eventId: Int)

	/**
	 * Written only through update, so concurrent writers each copy the latest state rather than
	 * overwriting one another.
	 */
	private val _uiState = MutableStateFlow(UiState())
	val uiState = _uiState.asStateFlow()

	/**
	 * A default Channel is rendezvous, so send suspends until a collector takes the event; the
	 * handlers below therefore call send inside launch.
	 */
	private val _uiEvent = Channel<UiEvent>()
	val uiEvent = _uiEvent.receiveAsFlow()

	/**
	 * The defaults describe the state before data arrives: lockout is Loading, so isEditLocked is
	 * already true and editing stays blocked until the lockout is resolved.
	 */
	data class UiState(
		val isLoading: Boolean = false,
		val lockout: Lockout = Lockout.Loading,
		val activityDate: Instant? = null,
		val type: PunchState.PunchTypeCode? = null,
		val note: String = "",
		val adjustmentTotal: Int? = null,
		val tipAmount: Int? = null,
		val costCenters: List<CostCenter> = listOf(),
		val location: LatLng? = null,
		val employeeTimeZone: TimeZone = TimeZone.UTC,
		val is24HourFormat: Boolean = true,
		val isError: Boolean = false
	) {
		/**
		 * Indicates if editing of this punch is locked
		 * Editing is locked whenever the lockout is not None, e.g. when
		 * 1) the punch activity date falls outside the editable pay period
		 * 2) an Active payroll lockout is in effect
		 */
		val isEditLocked = lockout != Lockout.None

		/**
		 * Indicates if there is info about the punch
		 * Excludes cost centers and location only punches
		 */
		val hasInfo = !(activityDate == null && type == null && note.isBlank() && adjustmentTotal == null && tipAmount == null)

		/**
		 * Indicates if the punch has any data to display in any section.
		 */
		val isEmpty = !hasInfo && costCenters.isEmpty() && location == null

		/**
		 * The activity date localized for display in the UI
		 */
		val localizedActivityDate = activityDate
			?.toLocalDateTime(employeeTimeZone)
			?.date
			?.formatAsFullDate()

		/**
		 * The activity time localized for display in the UI
		 */
		val localizedActivityTime = activityDate
			?.toLocalDateTime(employeeTimeZone)
			?.time
			?.formatAsTime(is24HourFormat, true)

		data class CostCenter(val name: String, val description: String)

		/**
		 * Reasons that the Punch Record screen would be locked.
		 * And the resource string to display
		 */
		enum class Lockout(val stringResource: Int?) {
			// None is the only value that unlocks editing; Loading also has no string resource, so
			// no lockout message is shown while loading.
			None(null),
			ClosedPeriod(R.string.punch_record_detail_closed_pay_period),
			Active(R.string.punch_activity_view_payroll_lockout),
			Loading(null)
		}
	}

	sealed interface UiEvent : PctyUiEvent {
		data object NavigateUp : UiEvent
		data class ShowRemovePunch(
			val punchEventId: Int
		) : UiEvent

		data class EditPunch(
			val punchEventId: Int
		) : UiEvent

		data object ShowDataError : UiEvent
	}

	/**
	 * Loading is set before the collection starts, so the first state the screen sees already
	 * shows the loading indicator.
	 */
	init {
		_uiState.update { it.copy(isLoading = true) }
		launch { getPunchEventById(initParameters.eventId) }
		trackAnalyticsActionUseCase(PunchActivityRecordAnalyticsEvent.screenPresentation)
	}

	private fun getPunchEventById(eventId: Int) {
		// combine emits once all three sources have emitted and again whenever any of them emits,
		// so the state is rebuilt from the latest record, period and settings each time.
		combine(
			getPunchEventByIdUseCase(eventId),
			getEditableActivityTimePeriodUseCase(),
			getTimeCardCorrectionSettingsUseCase()
		) { record, payPeriodResult, settings ->

			if (record == null) {
				Logger.info(
					"PunchRecordViewModel#onGetPunchEventFailure: punchActivity == null",
					LogCategory.Punch
				)
				// Loading is cleared without setting isError; the failure is reported only through
				// the one-shot ShowDataError event.
				_uiState.update { it.copy(isLoading = false) }
				_uiEvent.trySend(UiEvent.ShowDataError)
				return@combine
			}

			// A failed period result throws here, which ends the flow and is handled by the catch
			// below.
			val payPeriod = payPeriodResult.getOrThrow()
			// The punch date is taken in the settings time zone, so a punch near midnight can land
			// on a different day than in UTC.
			val isOutsidePeriod = !payPeriod.contains(
				record.activityDate.getDate(settings.timeZone)
			)

			// The payroll lock is checked first, so a punch that is both locked and outside the
			// period shows Active.
			val lockout = when {
				settings.isPayrollLocked -> UiState.Lockout.Active
				isOutsidePeriod -> UiState.Lockout.ClosedPeriod
				else -> UiState.Lockout.None
			}

			_uiState.update { state ->
				state.copy(
					isLoading = false,
					lockout = lockout,
					activityDate = record.activityDate,
					type = record.punchType,
					note = record.note,
					adjustmentTotal = record.adjustmentTotal,
					tipAmount = record.tipAmount,
					costCenters = record.costCenters
						.mapNotNull { item ->
							item.costCenterItem?.fullName?.let {
								// Cost centers with no item or no full name are dropped, so two
								// records with one missing full name display as a single entry.
								UiState.CostCenter(name = item.title, description = it)
							}
						},
					location = record.location,
					employeeTimeZone = settings.timeZone,
					is24HourFormat = settings.is24HourFormat
				)
			}
		}
			.catch {
				// After catch the collection stops, so later emissions from the sources no longer
				// update the screen.
				Logger.warning(
					"PunchRecordViewModel#getPunchEventById: ${it}",
					LogCategory.Punch
				)
				_uiState.update { it.copy(isLoading = false, isError = true) }
			}
			.launchIn(viewModelScope)
	}

	fun onBackButtonClick() {
		trackAnalyticsActionUseCase(PunchActivityRecordAnalyticsEvent.backButtonTapped)
		launch { _uiEvent.send(UiEvent.NavigateUp) }
	}

	/**
	 * Edit and floating buttons lead to the same EditPunch event and differ only in the analytics
	 * event they record.
	 */
	fun onEditPunchButtonClick() {
		trackAnalyticsActionUseCase(PunchActivityRecordAnalyticsEvent.editPunchButtonTapped)
		editPunch()
	}

	fun onFloatingButtonClick() {
		trackAnalyticsActionUseCase(PunchActivityRecordAnalyticsEvent.floatingButtonTapped)
		editPunch()
	}

	fun onRemovePunchButtonClick() {
		trackAnalyticsActionUseCase(PunchActivityRecordAnalyticsEvent.deletePunchButtonTapped)
		launch { _uiEvent.send(UiEvent.ShowRemovePunch(initParameters.eventId)) }
	}

	/**
	 * Only records analytics; it emits no UI event.
	 */
	fun onMoreButtonClick() {
		trackAnalyticsActionUseCase(PunchActivityRecordAnalyticsEvent.moreButtonTapped)
	}

	private fun editPunch() {
		launch { _uiEvent.send(UiEvent.EditPunch(initParameters.eventId)) }
	}
}
