package com.brivivio.zalratra.menuimpl.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.aiassistant.domain.AiAssistantState
import com.brivivio.zalratra.aiassistant.domain.GetAiAssistantStateUseCase
import com.brivivio.zalratra.obdavia.IsObdaviaOnlyUserUseCase
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.badges.BadgeCountRepository
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.chat.domain.GetUnreadMessageCountUseCase
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.forceupgradeapi.IsInAppUpdateBadgeVisibleUseCase
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import com.brivivio.zalratra.menuimpl.domain.model.MenuItemsData
import com.brivivio.zalratra.menuimpl.domain.model.MyBrivivioAnalyticsEvent
import com.brivivio.zalratra.menuimpl.domain.usecase.AddRecentUseCase
import com.brivivio.zalratra.menuimpl.domain.usecase.ObserveMenuItemsUseCase
import com.brivivio.zalratra.menuimpl.presentation.model.MenuItemUiState
import com.brivivio.zalratra.menuimpl.presentation.model.toUiState

import java.text.Collator

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class MenuViewModel(
  private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
  private val addRecentUseCase: AddRecentUseCase,
  private val badgeCountRepository: BadgeCountRepository,
  getUnreadMessageCountUseCase: GetUnreadMessageCountUseCase,
  getAiAssistantStateUseCase: GetAiAssistantStateUseCase,
  isMenuItemAvailableFlowUseCase: IsMenuItemAvailableFlowUseCase,
  observeMenuItemsUseCase: ObserveMenuItemsUseCase,
  isInAppUpdateBadgeVisibleUseCase: IsInAppUpdateBadgeVisibleUseCase,
  isObdaviaOnlyUserUseCase: IsObdaviaOnlyUserUseCase,
) : ViewModel(), UserSessionViewModel {

  sealed interface UiEvent : PctyUiEvent {
    data object NavigateToProfile : UiEvent
    data object NavigateToChatList : UiEvent
    data object NavigateToAiAssistant : UiEvent
    data class NavigateToPortalScreen(val menuItemNameValue: String) : UiEvent
  }

  data class UiState(
    val menuItemsUiState : MenuItemsUiState = MenuItemsUiState.Loading,
    val chat : ChatUiState = ChatUiState.Loading,
    val aiAssistantState: AiAssistantState = AiAssistantState.Hidden,
    val isProfileBadgeVisible : Boolean = false,
  ) {
    /**
     * Only the menu items decide loading. A chat still in Loading does not count.
     */
    val isLoading : Boolean = menuItemsUiState == MenuItemsUiState.Loading

    sealed interface MenuItemsUiState {
      data class Content(
        val menuItems: ImmutableList<MenuItemUiState>,
        val recents: RecentsUiState,
      ) : MenuItemsUiState
      data object Loading : MenuItemsUiState
    }

    sealed interface RecentsUiState {
      data class Visible(val items: ImmutableList<MenuItemUiState>) : RecentsUiState
      data object Hidden : RecentsUiState
      data object NotAvailable : RecentsUiState
    }

    sealed interface ChatUiState {
      data class Enabled(val unreadMessageCount: Int) : ChatUiState
      data object Disabled : ChatUiState
      data object Loading : ChatUiState
    }
  }

  /**
   * combine emits only once both the obdavia flag and the menu data have emitted, so this onStart
   * keeps the screen in Loading until then.
   */
  private val menuItemsData: Flow<UiState.MenuItemsUiState> =
    combine(
      isObdaviaOnlyUserUseCase.isObdaviaOnlyUser(),
      observeMenuItemsUseCase(),
    ) { isObdaviaUser, menuItems ->
      mapMenuUiState(menuItems, isObdaviaUser)
    }.onStart { emit(UiState.MenuItemsUiState.Loading) }

  private fun mapMenuUiState(
    menuItems: MenuItemsData,
    isObdaviaUser: Boolean
  ): UiState.MenuItemsUiState =
    UiState.MenuItemsUiState.Content(
      menuItems = menuItems.menuItems
        .sortedWith(compareBy(Collator.getInstance()) { it.title.lowercase() })
        .map { item -> item.toUiState() }
        .toImmutableList(),
      recents = when {
        // The obdavia check comes before the empty check, so obdavia-only users get NotAvailable
        // even when recents exist.
        isObdaviaUser -> UiState.RecentsUiState.NotAvailable
        menuItems.recents.isEmpty() -> UiState.RecentsUiState.Hidden
        else -> UiState.RecentsUiState.Visible(
          menuItems.recents
            .map { item -> item.toUiState() }
            .toImmutableList()
        )
      }
    )

  private val chatUiState: Flow<UiState.ChatUiState> =
    isMenuItemAvailableFlowUseCase(Claim.Chat)
      .flatMapLatest { isAvailable ->
        when (isAvailable) {
          true -> getUnreadMessageCountUseCase().map { UiState.ChatUiState.Enabled(it) }
          false -> flowOf(UiState.ChatUiState.Disabled)
        }
      }.onStart { emit(UiState.ChatUiState.Loading) }

  private val aiAssistantState: Flow<AiAssistantState> =
    getAiAssistantStateUseCase()
      .onStart { emit(AiAssistantState.Hidden) }

  /**
   * combine emits nothing until every source has emitted once. Each source therefore gets an
   * onStart default, so the first combined value arrives at once.
   */
  val uiState: StateFlow<UiState> =
    stateInWhileSubscribed(
      combine(
        menuItemsData,
        chatUiState,
        isInAppUpdateBadgeVisibleUseCase().onStart { emit(false) },
        aiAssistantState,
      ) { menuItemsUiState, chat, isProfileBadgeVisible, aiAssistantState ->
        UiState(menuItemsUiState, chat, aiAssistantState, isProfileBadgeVisible)
      },
      UiState(),
    )

  private val _uiEvent = UiEventChannel<UiEvent>()
  val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

  init {
    trackAnalyticsActionUseCase(MyBrivivioAnalyticsEvent.screenPresentation)
    trackAiAssistantButtonPresentationAnalytics()
  }

  fun onProfileButtonClick() {
    trackAnalyticsActionUseCase(MyBrivivioAnalyticsEvent.profileButtonTapped)
    launch {
      _uiEvent.send(UiEvent.NavigateToProfile)
    }
  }

  fun onChatButtonClick() {
    trackAnalyticsActionUseCase(MyBrivivioAnalyticsEvent.chatButtonTapped)
    launch {
      _uiEvent.send(UiEvent.NavigateToChatList)
    }
  }

  private fun trackAiAssistantButtonPresentationAnalytics() {
    // This collects in viewModelScope for the ViewModel's whole life, separately from uiState
    // subscribers. The Hidden start value is never tracked. Each Visible emission is tracked
    // again, including repeats.
    aiAssistantState
      .onEach { aiAssistantState ->
        if (aiAssistantState is AiAssistantState.Visible) {
          trackAnalyticsActionUseCase(
            MyBrivivioAnalyticsEvent.aiAssistantButtonPresentation(
              aiAssistantState.isEnabled
            )
          )
        }
      }
      .launchIn(viewModelScope)
  }

  fun onAiAssistantButtonClick() {
    trackAnalyticsActionUseCase(MyBrivivioAnalyticsEvent.aiAssistantButtonTapped)
    launch { _uiEvent.send(UiEvent.NavigateToAiAssistant) }
  }

  /**
   * Recent and grid taps behave the same way and share handleItemClick.
   */
  fun onRecentItemClick(menuItem: MenuItemUiState) = handleItemClick(menuItem)

  fun onGridItemClick(menuItem: MenuItemUiState) = handleItemClick(menuItem)

  private fun handleItemClick(menuItem: MenuItemUiState) {
    // Every item tap records two analytics events, one from each factory, using the same name
    // value.
    trackAnalyticsActionUseCase(MyBrivivioAnalyticsEvent.createItemTapped(menuItem.name.value))
    trackAnalyticsActionUseCase(MyBrivivioAnalyticsEvent.menuItemTappedV2(menuItem.name.value))
    // The navigation event is sent only after addRecentUseCase returns, so the item is recorded as
    // recent before the portal screen opens.
    launch {
      addRecentUseCase(menuItem.name)
      _uiEvent.send(UiEvent.NavigateToPortalScreen(menuItem.name.value))
    }
  }

  fun onScreenEnterOrReenter() {
    launch { badgeCountRepository.fetchBadgeCounts(true) }
  }
}
