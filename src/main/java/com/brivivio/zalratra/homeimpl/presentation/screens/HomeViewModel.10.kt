package com.brivivio.zalratra.homeimpl.presentation.screens

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.aiassistant.domain.AiAssistantState
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.homeapi.presentation.QuickActionItemUiState
import com.brivivio.zalratra.homeimpl.domain.model.HomeScreenItem
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

class HomeViewModel : ViewModel(), UserSessionViewModel, HomeScreenContract {

    sealed interface UiEvent : PctyUiEvent {
        data object ShowTimeOffBalance : UiEvent
    }

    /**
     * The defaults, with isLoading true and isOnline null, start the screen in Loading.
     */
    data class UiState(
        val welcomeTitle: UiText = UiText.DynamicString(""),
        val unreadMessageCount: Int = 0,
        val cardItems: ImmutableList<HomeScreenItem> = persistentListOf(),
        val homePageChips: ImmutableList<QuickActionItemUiState> = persistentListOf(),
        val isAccountSwitchVisible: Boolean = false,
        val isTermsAndConditionsAccepted: Boolean = true,
        val isChatVisible: Boolean = false,
        val aiAssistantState: AiAssistantState = AiAssistantState.Hidden,
        val isOnline: Boolean? = null,
        val isLoading: Boolean = true,
        val isError: Boolean = false,
        val isRefreshing: Boolean = false,
        val canEditChips: Boolean = false,
        val isInEmergencyMode: Boolean = false,
        val isProfileBadgeVisible: Boolean = false,
    ) {
        /**
         * Loading takes precedence over isError. Offline, isLoading is ignored, so offline with no
         * cards always yields Error.
         */
        enum class ScreenState { Loaded, Loading, Error }

        // Loading only while online or unknown; cached cards keep the screen loaded even when offline or failed
        val screenState: ScreenState = when {
            (isLoading && isOnline != false) -> ScreenState.Loading
            (!isError && isOnline != false) || cardItems.isNotEmpty() -> ScreenState.Loaded
            else -> ScreenState.Error
        }

        /**
         * Shown only in the Error state while known to be online with no cards. For example,
         * isError true, isOnline true and empty cards give Error with a skeleton, while isOnline
         * false gives a plain Error.
         */
        val isSkeletonLoadingVisible = screenState == ScreenState.Error && isOnline == true && cardItems.isEmpty()

        val includeBottomCutout = screenState != ScreenState.Error && !isInEmergencyMode // error screen has no cutout
    }
}
