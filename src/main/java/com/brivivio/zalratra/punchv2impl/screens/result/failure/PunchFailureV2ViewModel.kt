/*
 * Shows a punch failure screen whose content depends on which of three navigation-argument
 * variants opened it: a generic failure, a policy violation carried in the arguments, or a
 * rejected punch id that must be fetched. Creation and each retry run resolveScreenUiState, which
 * moves uiState from Loading to a Loaded variant or Error and then reports the result to analytics
 * together with the policyViolationType stored along the way. Policy-violation and fetched results
 * also mark the punch id as acknowledged in the repository. The OK and close buttons send one
 * navigation event through the event channel.
 */
package com.brivivio.zalratra.punchv2impl.screens.result.failure

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.TimeStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetCostCentersCodeUseCase
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetSelectedCostCentersUseCase
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2.presentation.screens.PunchFailureV2NavArgs
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchCoreRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchDetailUseCase
import com.brivivio.zalratra.punchv2impl.screens.stringResource
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchFailureV2ScreenDestination
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class PunchFailureV2ViewModel(
    savedStateHandle: SavedStateHandle,
    private val getPunchDetailUseCase: GetPunchDetailUseCase,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val getCostCentersCodeUseCase: GetCostCentersCodeUseCase,
    private val getSelectedCostCentersUseCase: GetSelectedCostCentersUseCase,
    private val punchCoreRepository: PunchCoreRepository,
    private val analyticsTracker: PunchFailureV2AnalyticsTracker,
) : ViewModel(), UserSessionViewModel {

    /**
     * Read once at construction; the variant chosen here decides resolution, back navigation and
     * deep-link tracking for the whole screen.
     */
    private val navArgs = PunchFailureV2ScreenDestination.argsFrom(savedStateHandle).navArgs
    /**
     * Filled in by a resolver and read by the screen-presentation tracking call, so it must be set
     * before resolution finishes.
     */
    private var policyViolationType: String? = null

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState = _uiState.asStateFlow()

    /**
     * Deep-link tracking runs once here, not on retry, so a retry does not report a second
     * opening.
     */
    init {
        trackOpenedFromDeeplinkIfNeeded()
        resolveScreenUiState()
    }

    fun onRetryButtonClick() {
        // Returning to Loading first lets the screen show its loading content again while the new
        // attempt runs.
        _uiState.value = UiState.Loading
        resolveScreenUiState()
    }

    fun onOkButtonClick() {
        analyticsTracker.trackOkTapped()
        navigateUp()
    }

    fun onCloseButtonClick() {
        analyticsTracker.trackCloseTapped()
        navigateUp()
    }

    private fun navigateUp() {
        // Only a rejected-punch screen with isAppInForeground equal to false goes to the punch
        // root with the FromApp rejection origin; every other case, including a foreground value
        // other than false, just navigates up.
        val event = when (navArgs) {
            is PunchFailureV2NavArgs.RejectedPunchId ->
                when (navArgs.isAppInForeground) {
                    false -> UiEvent.Navigate(
                        DestinationTo.Punch.Root(
                            DestinationTo.Punch.Root.NavigationOrigin.PunchRejection.FromApp
                        )
                    )
                    else -> UiEvent.NavigateUp
                }
            else -> UiEvent.NavigateUp
        }

        launch { _uiEvent.send(event) }

    }

    //region UiState Resolvers

    private fun resolveScreenUiState() {
        launch {
            // Cleared on each run so a retry that ends in Error or Generic does not report a type
            // left over from an earlier attempt.
            policyViolationType = null
            when (navArgs) {
                is PunchFailureV2NavArgs.PolicyViolationFail -> resolvePolicyViolationUiState(navArgs)
                is PunchFailureV2NavArgs.Generic -> resolveGenericUiState(navArgs)
                is PunchFailureV2NavArgs.RejectedPunchId -> resolveRejectedPunchIdUiState(navArgs)
            }
            // Runs after the resolver, so it reports the final state (Loaded or Error) rather than
            // Loading.
            analyticsTracker.trackScreenPresentation(uiState.value, policyViolationType)
        }
    }

    /**
     * Needs no loading: both texts come from the arguments, and a null one falls back to the
     * shared resource string.
     */
    private fun resolveGenericUiState(navArgs: PunchFailureV2NavArgs.Generic) {
        _uiState.value = UiState.Loaded.Generic(
            title = getFailureTitle(navArgs.rejectionReasonTitle),
            message = getFailureMessage(navArgs.rejectionDetailText),
        )
    }

    private suspend fun resolvePolicyViolationUiState(navArgs: PunchFailureV2NavArgs.PolicyViolationFail) {
        // The cost-center lookup is awaited before the state is built, so the screen stays in
        // Loading until it returns.
        val costCenterDisplayName = getCostCenterDisplayString(navArgs.costCenterIds)
        val punchInfo = getPunchInfo(
            type = navArgs.type,
            localizedTime = navArgs.localizedTime
        )

        policyViolationType = navArgs.policyViolationType

        _uiState.value = UiState.Loaded.PolicyViolation(
            punchInfo = punchInfo,
            localizedDate = navArgs.localizedDate,
            costCentersDisplayString = costCenterDisplayName.orEmpty(),
            title = getFailureTitle(navArgs.reason),
            message = getFailureMessage(navArgs.message)
        )
        // Called only after the loaded state is published, so the punch is acknowledged once its
        // details are on screen.
        punchCoreRepository.setAcknowledgedRejectedPunchId(navArgs.punchId)
    }

    private suspend fun resolveRejectedPunchIdUiState(navArgs: PunchFailureV2NavArgs.RejectedPunchId) {
        val punchId = navArgs.id
        // Without an id nothing can be fetched, so the screen shows the fallback title and message
        // and acknowledges no punch.
        if (punchId == null) {
            _uiState.value = UiState.Loaded.Generic(
                title = getFailureTitle(title = null),
                message = getFailureMessage(message = null),
            )
            return
        }

        // A failed fetch leaves the state as Error and acknowledges nothing; onRetryButtonClick
        // can run the fetch again.
        getPunchDetailUseCase.invoke(punchId)
            .onFailure { _uiState.value = UiState.Error }
            .onSuccess { detail ->
                val costCentersDisplayString = getCostCenterDisplayString(detail.costCenterIds)
                val date = detail.punchTime.format(DateStyle.FullWithoutYear)
                val time = detail.punchTime.format(TimeStyle.Medium)
                val policyViolation = detail.policyViolation
                // A punch with no policy violation leaves the type null, and the null reason and
                // message then fall back to the shared title and message texts.
                policyViolationType = policyViolation?.type

                val punchInfo = getPunchInfo(
                    type = detail.type,
                    localizedTime = time
                )

                _uiState.value = UiState.Loaded.PolicyViolation(
                    punchInfo = punchInfo,
                    localizedDate = date,
                    costCentersDisplayString = costCentersDisplayString.orEmpty(),
                    title = getFailureTitle(detail.policyViolation?.reason),
                    message = getFailureMessage(detail.policyViolation?.message)
                )
                // Acknowledges the id returned in the detail, not the id from the navigation
                // arguments.
                punchCoreRepository.setAcknowledgedRejectedPunchId(detail.id)
            }
    }

    //endregion

    private suspend fun getCostCenterDisplayString(costCenterIds: List<String>): String? {
        // With no user session the result is null, which the callers turn into an empty display
        // string.
        val userSession = getUserSessionUseCase.invoke() ?: return null
        val selectedCostCenter = getSelectedCostCentersUseCase.getSelectedCostCenters(
            costCenterIds,
            userSession.employeeId,
            userSession.companyCode,
            isEditModeActive = false
        ).getOrNull().orEmpty()
        // A failed code lookup also yields null, so the callers show an empty string for any
        // failure along this path.
        return getCostCentersCodeUseCase.getCostCentersCode(
            userSession.employeeId,
            userSession.companyCode,
            selectedCostCenter,
            isEditModeActive = true
        ).getOrNull()
    }

    /**
     * Nests the punch type's own label resource inside the punch-info format string, next to the
     * already localized time.
     */
    private fun getPunchInfo(type: PunchType, localizedTime: String): UiText =
        UiText.StringResource(
            R.string.punch_failure_screen_metadata_punch_info,
            UiText.StringResource(type.stringResource),
            localizedTime
        )

    /**
     * Only null triggers the fallback; an empty message string is shown as given.
     */
    private fun getFailureMessage(message: String?): UiText =
        message?.let { UiText.DynamicString(it) } ?: fallbackMessage

    private fun getFailureTitle(title: String?): UiText =
        title?.let { UiText.DynamicString(it) } ?: fallbackTitle

    private fun trackOpenedFromDeeplinkIfNeeded() {
        val navArgs = navArgs

        // Only the rejected-punch variant is tracked as a deep-link opening; its id is passed
        // along even when null.
        if (navArgs is PunchFailureV2NavArgs.RejectedPunchId) {
            analyticsTracker.trackDeepLinkOpened(
                origin = navArgs.origin,
                rejectionId = navArgs.id
            )
        }
    }

    /**
     * Loading and Error carry no data; every Loaded variant exposes a title and a message so the
     * screen can render either variant's header the same way.
     */
    interface UiState {
        data object Loading : UiState
        data object Error : UiState

        interface Loaded : UiState {
            val title: UiText
            val message: UiText

            data class Generic(
                override val title: UiText,
                override val message: UiText,
            ) : Loaded

            /**
             * The date and cost-center text are already formatted strings, while the punch info
             * stays a UiText resolved by the screen.
             */
            data class PolicyViolation(
                val punchInfo: UiText,
                val localizedDate: String,
                val costCentersDisplayString: String,
                override val title: UiText,
                override val message: UiText,
            ) : Loaded {
                companion object {
                    /**
                     * Stand-in content for the loading shimmer: the fallback texts and empty
                     * details.
                     */
                    val placeholder = PolicyViolation(
                        punchInfo = UiText.DynamicString(""),
                        localizedDate = "",
                        costCentersDisplayString = "",
                        title = fallbackTitle,
                        message = fallbackMessage,
                    )
                }
            }
        }
    }

    /**
     * Events are one-shot navigation requests sent through the event channel, unlike the UiState
     * values kept in the state flow.
     */
    interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent

        @JvmInline
        value class Navigate(val destination: Destination) : UiEvent
    }

    /**
     * These fallbacks serve both the null-text cases in the resolvers and the loading placeholder.
     */
    companion object {
        internal val fallbackTitle = UiText.StringResource(
            R.string.punch_failure_screen_rejection_reason_fallback_title
        )
        internal val fallbackMessage = UiText.StringResource(
            R.string.punch_failure_screen_rejection_reason_fallback_message
        )
    }
}
