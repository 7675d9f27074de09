package com.brivivio.zalratra.homeimpl.presentation.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.aiassistant.domain.AiAssistantState
import com.brivivio.zalratra.aiassistant.domain.GetAiAssistantStateUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.repository.UserSettingsRepository
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.forceupgradeapi.IsInAppUpdateBadgeVisibleUseCase
import com.brivivio.zalratra.homeapi.presentation.HomeAnalyticsTracker
import com.brivivio.zalratra.homeimpl.domain.model.PromotedContentUiState
import com.brivivio.zalratra.homeimpl.domain.model.W2TaxFilingUiState
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import com.brivivio.zalratra.w2api.data.W2Repository
import com.brivivio.zalratra.w2api.domain.W2Entrypoint
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update

internal class HomeViewModel(
    private val isMenuItemAvailableFlowUseCase: IsMenuItemAvailableFlowUseCase,
    private val homeAnalyticsTracker: HomeAnalyticsTracker,
    private val isOnlineUseCase: IsOnlineUseCase,
    private val w2Repository: W2Repository,
    private val userSettingsRepository: UserSettingsRepository,
    private val isInAppUpdateBadgeVisibleUseCase: IsInAppUpdateBadgeVisibleUseCase,
    private val getAiAssistantStateUseCase: GetAiAssistantStateUseCase,
) : ViewModel(),
    UserSessionViewModel,
    HomeScreenContract {
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    /**
     * Read-only view of the state, and the source for the snapshots taken above.
     */
    private val uiState: StateFlow<UiState> = _uiState

    private val _uiEvent: UiEventChannel<UiEvent> = UiEventChannel()

    private fun observeInAppUpdateBadgeVisibility() {
        isInAppUpdateBadgeVisibleUseCase()
            .onEach { isVisible ->
                _uiState.update { it.copy(isInAppUpdateBadgeVisible = isVisible) }
            }
            .launchIn(viewModelScope)
    }

    private fun observeAiAssistantState() {
        getAiAssistantStateUseCase()
            .onEach { state ->
                if (state is AiAssistantState.Visible) {
                    // Presentation is tracked on every Visible emission, not once. Other states
                    // are stored without tracking.
                    homeAnalyticsTracker.trackAiAssistantButtonPresentation(
                        isAiAssistantEnabled = state.isEnabled,
                    )
                }
                _uiState.update { it.copy(aiAssistantState = state) }
            }
            .launchIn(viewModelScope)
    }

    private fun observeChatState() {
        launch {
            isMenuItemAvailableFlowUseCase(Claim.Chat)
                .transformLatest { isAvailable ->
                    when (isAvailable) {
                        true -> {
                            emitAll(chatUseCase())
                        }
                        false -> {
                            emit(ChatState.NotAvailable)
                        }
                    }
                }
                .collectLatest { state ->
                    _uiState.update { it.copy(chatState = state) }
                }
        }
    }

    // Plays the promoted content animation once, when promoted items are first shown.
    private fun observePromotedContentAnimationState() {
        combine(
            uiState
                .map { state -> state.cardItems.firstOrNull { it is PromotedContentUiState } }
                .distinctUntilChanged(),
            userSettingsRepository.getPromotedContentAnimationShown()
                .distinctUntilChanged(),
        ) { promotedContent, animationShown ->
            val promotedCount =
                (promotedContent as? PromotedContentUiState)
                    ?.items
                    ?.size
                    ?: 0

            // The flag is written only after the event is sent. Writing it makes the settings flow
            // emit true, which re-runs this block, and the check then stops a second animation.
            if (promotedCount > 0 && !animationShown) {
                _uiEvent.send(UiEvent.AnimatePromotedContent)
                userSettingsRepository.setPromotedContentAnimationShown(true)
            }
        }.launchIn(viewModelScope)
    }

    // Hides the W2 card right away and puts the previous cards back if the rejection fails.
    private suspend fun rejectTaxForm(onFailure: suspend () -> Unit = {}) {
        // The card list is captured before the optimistic removal, so a failed rejection puts back
        // exactly this list, replacing any card changes made while the request ran.
        val currentState = uiState.value

        _uiState.update {
            it.copy(cardItems = currentState.cardItems
                .filterNot { item -> item is W2TaxFilingUiState }
                .toImmutableList()
            )
        }

        // The W2 card is already hidden before this call, so the user sees it gone even while the
        // request is pending.
        w2Repository.rejectTaxPrompt(W2Entrypoint.Banner)
            .onFailure {
                onFailure()
                // The failure callback runs before the cards are restored.
                _uiState.update { it.copy(cardItems = currentState.cardItems) }
            }
    }

    private fun observeInternetConnection() {
        isOnlineUseCase()
            .onEach {
                _uiState.update { state -> state.copy(isOnline = it) }
            }
            .launchIn(viewModelScope)
    }
}
