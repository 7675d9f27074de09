/*
 * Holds the pay screen's state in one UiState flow. The flow starts with the wage access feature
 * flag. It then takes claim availability from two menu checks that run once at creation. After
 * that it changes as the web page URL changes and as tabs are clicked. Derived values, such as the
 * visible tabs and whether native tabs or the on-demand overlay show, are worked out again in
 * every new UiState copy. Profile clicks are sent as one-off events through a channel, not kept as
 * state.
 */
package com.brivivio.zalratra.portalspresentation.screens.pay

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.model.FeatureFlag
import com.brivivio.zalratra.coredomain.usecases.IsFeatureFlagEnabledUseCase
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class PayScreenViewModel(
    isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase,
    isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase
) : ViewModel(), UserSessionViewModel {

    data class UiState(
        val isFeatureFlagEnabled: Boolean,
        val isOnDemandClaimAvailable: Boolean = false,
        val isUpcomingClaimAvailable: Boolean = false,
        val showNativeTabs: Boolean = false,
        val currentWebUrl: String? = null,
        val selectedTab: PayTabData = PayTabData.entries[0],
    ) {
        /**
         * Built from the two availability flags whenever a UiState is made, so it holds only Pay,
         * PayHistory and PayTax until the init checks finish.
         */
        val payTabs = createTabs(
            isOnDemandTabVisible = isOnDemandClaimAvailable,
            isUpcomingCheckTabVisible = isUpcomingClaimAvailable
        )
        /**
         * Gives -1 when the selected tab is hidden, for example OnDemandPay while
         * isOnDemandClaimAvailable is false.
         */
        val selectedTabIndex = payTabs.indexOfFirst { it.page == selectedTab }
        val canShowNativeTabs = showNativeTabs && isFeatureFlagEnabled
        /**
         * All four conditions must hold; switching to any other tab hides the overlay.
         */
        val canShowOnDemandOverlay = showNativeTabs &&
                isFeatureFlagEnabled &&
                isOnDemandClaimAvailable &&
                selectedTab == PayTabData.OnDemandPay
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateToProfile : UiEvent
    }

    /**
     * The flag is read once, at construction, and is not read again later.
     */
    private val _uiState =
        MutableStateFlow(UiState(isFeatureFlagEnabled = isFeatureFlagEnabledUseCase(FeatureFlag.EmployeeWageAccess)))
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        launch {
            // Both checks run in turn in one coroutine, and the state gets both results in a
            // single update.
            val isOdcAvailable: Boolean = isMenuItemAvailableUseCase(Claim.OnDemandPay)
            val isUpcomingCheckAvailable: Boolean = isMenuItemAvailableUseCase(Claim.UpcomingPay)

            _uiState.update {
                it.copy(
                    isOnDemandClaimAvailable = isOdcAvailable,
                    isUpcomingClaimAvailable = isUpcomingCheckAvailable
                )
            }
        }
    }

    /**
     * For example, "/pay/tabs/current" shows tabs, "/pay/tabs#headless" and "/home" do not, and a
     * null url gives false.
     */
    fun onWebUrlChanged(url: String?) {
        // Native tabs are shown on pay tab pages unless the page is rendered headless
        val showNativeTabs =
            url?.startsWith("/pay/tabs") == true && !url.contains("#headless")

        _uiState.update {
            it.copy(
                showNativeTabs = showNativeTabs,
                currentWebUrl = url
            )
        }
    }

    fun onTabClick(tab: PayTabData) {
        // Any tab is accepted, even one not in payTabs.
        _uiState.update { it.copy(selectedTab = tab) }
    }

    fun onProfileButtonClick() {
        // send suspends, so it runs in a coroutine and the click handler returns at once.
        launch {
            _uiEvent.send(UiEvent.NavigateToProfile)
        }
    }
}
