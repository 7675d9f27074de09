/*
 * Holds the time card screen's tab state and the resets that run when the screen opens or the tab
 * changes. The constructor starts tab creation through launch, which replaces Loading with Loaded
 * or Empty based on menu access. It also resets the home payroll policy filter, gated by a flag in
 * the saved state, and clears rate adjustments. Tab clicks and pager swipes share one path, which
 * switches the active tab and clears rate adjustments again, but only once tabs have loaded.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.root

import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.components.PctyTabProperties
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.FilterRepository
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.ClearRateAdjustmentsUseCase
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class TimeCardViewModel(
    tab: TimeCardTab,
    private val savedStateHandle: SavedStateHandle,
    private val filterRepository: FilterRepository,
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
    private val clearRateAdjustmentsUseCase: ClearRateAdjustmentsUseCase,
) : ViewModelWithParameters<TimeCardTab>(), UserSessionViewModel {

    /**
     * Starts as Loading until createTabs finishes; only this class writes it, and observers read
     * uiState.
     */
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Rate adjustments are cleared on every construction, while the filter reset depends on the
     * saved flag.
     */
    init {
        createTabs(defaultTab = tab)
        resetHomePayrollPolicyFilter()
        resetRateAdjustments()
    }

    interface UiState {
        data object Loading : UiState

        data object Empty : UiState

        /**
         * Holds at least one tab when built by createTabs, since no permitted tab produces Empty
         * instead.
         */
        data class Loaded(
            val tabs: ImmutableList<PctyTabProperties<TimeCardTab>>,
            val activeTab: TimeCardTab,
        ) : UiState {
            /**
             * A single tab hides the tab row; for example, access to MyTimeCard alone gives size 1
             * and showTabs false.
             */
            val showTabs: Boolean = tabs.size > 1
        }

        /**
         * Loading, Empty and a loaded MyTimeCard tab all use the employee context; only a loaded
         * Supervisor tab uses the supervisor context.
         */
        val aiAssistantContext: AiAssistantLaunchContext
            get() {
                val timeCardTab = (this as? Loaded)?.activeTab

                return when(timeCardTab) {
                    null, TimeCardTab.MyTimeCard -> AiAssistantLaunchContext.TcmEmployee
                    TimeCardTab.Supervisor -> AiAssistantLaunchContext.TcmSupervisor
                }
            }
    }

    /**
     * Resets the home payroll policy filter when the saved flag is missing or true,
     * and stores false so the filter is not reset again until the flag is set back.
     */
    private fun resetHomePayrollPolicyFilter() {
        val resetFilter = savedStateHandle.get<Boolean>(RESET_HOME_PAYROLL_POLICY_FILTER) ?: true
        if (resetFilter) {
            // Writing false before the reset means a view model recreated with the same saved
            // state skips it.
            savedStateHandle[RESET_HOME_PAYROLL_POLICY_FILTER] = false
            filterRepository.resetHomePayrollPolicyFilter()
        }
    }

    /**
     * Clicks and swipes go through the same handler, so both clear rate adjustments.
     */
    fun onTabClick(targetTab: TimeCardTab) {
        onPageChange(targetTab)
    }

    fun onPagerSwipe(targetTab: TimeCardTab) {
        onPageChange(targetTab)
    }

    private fun onPageChange(targetTab: TimeCardTab) {
        // Only a loaded state has an active tab; otherwise nothing changes
        _uiState.update {
            when (it) {
                is UiState.Loaded -> it.copy(activeTab = targetTab)
                else -> return
            }
        }
        // Reached only after a Loaded update, because the other branch returns from onPageChange;
        // adjustments are cleared even when the target is already the active tab.
        resetRateAdjustments()
    }
    private fun resetRateAdjustments() {
        clearRateAdjustmentsUseCase.clearAdjustments()
    }

    /**
     * The Supervisor tab needs the TimeCardManagement claim, and MyTimeCard needs
     * TimeCardManagementMyTimeCard.
     */
    private fun createTabs(defaultTab: TimeCardTab) {
        launch {
            val hasSupervisorAccess =
                isMenuItemAvailableUseCase(Claim.TimeCardManagement)
            val hasTimecardAccess =
                isMenuItemAvailableUseCase(Claim.TimeCardManagementMyTimeCard)

            // Filtering entries keeps enum order, so Supervisor comes before MyTimeCard when both
            // are allowed.
            val tabs = TimeCardTab.entries.filter {
                when (it) {
                    TimeCardTab.Supervisor -> hasSupervisorAccess
                    TimeCardTab.MyTimeCard -> hasTimecardAccess
                }
            }.map {
                PctyTabProperties(
                    page = it,
                    stringResource = it.stringResource,
                    tag = it.testId,
                )
            }

            // No tabs gives Empty, and one tab becomes active whatever defaultTab is: defaultTab
            // Supervisor with only MyTimeCard access opens MyTimeCard. With both tabs, defaultTab
            // wins.
            val activeTab = when(tabs.size) {
                0 -> null
                1 -> tabs.first().page
                else -> defaultTab
            }

            _uiState.update {
                activeTab?.let {
                    UiState.Loaded(
                        tabs = tabs.toImmutableList(),
                        activeTab = it,
                    )
                } ?: UiState.Empty
            }
        }
    }
}
