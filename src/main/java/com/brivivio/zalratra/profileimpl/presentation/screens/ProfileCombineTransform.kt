/*
 * Builds one profile UI state from the latest values of six combined flows and emits it to the
 * collector. It reads the values by position and maps the profile through the view model's mapping
 * methods. While the profile is null it falls back to a loading profile and empty item lists.
 * Whether account switching is enabled is asked of the view model's use case on every call.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens

import com.brivivio.zalratra.aiassistant.domain.AiAssistantState
import com.brivivio.zalratra.profile.presentation.model.ProfileApiFetchError
import com.brivivio.zalratra.profileimpl.domain.model.UserProfile
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileCombineTransform(
  private val viewModel: ProfileViewModel,
) {
  suspend operator fun invoke(
    collector: FlowCollector<ProfileViewModel.UiState>,
    values: Array<Any?>,
  ) {
    // The index order must match the order of flows given to combineTransform. A value of the
    // wrong type at any index fails its cast, and the values at indices 2, 4 and 5 must never be
    // null.
    val profile = values[0] as UserProfile?
    val error = values[1] as ProfileApiFetchError?
    val isClockedIn = values[2] as Boolean
    val aiAssistantState = values[3] as AiAssistantState?
    val isAllAccountsLoading = values[4] as Boolean
    val shouldUpdateUiDueToLocalization = values[5] as Boolean

    val isAccountSwitchEnabled = viewModel.isAccountSwitchEnabledUseCase()
    val profileInfo = profile?.let { viewModel.mapToProfileInfo(it, isClockedIn) }
      ?: ProfileViewModel.ProfileInfo.Loading
    val socialItems =
      profile?.let { viewModel.mapToSocialItems(it, isClockedIn) } ?: persistentListOf()
    val privateItems =
      profile?.let { viewModel.mapToPrivateItems(it, isClockedIn) } ?: persistentListOf()
    // More than one assignment counts as multi-site only when account switching is off
    val isMultiSite =
      (profile?.userAssignment ?: emptyList()).size > 1 && !isAccountSwitchEnabled
    val debugMenuAvailable = viewModel.isDebugMenuAvailable

    collector.emit(
      ProfileViewModel.UiState(
        profile = profileInfo,
        socialItemList = socialItems,
        privateItemList = privateItems,
        profileApiFetchError = error,
        shouldUpdateUIDueToLocalization = shouldUpdateUiDueToLocalization,
        isMultiSiteEnabled = isMultiSite,
        isAccountSwitchEnabled = isAccountSwitchEnabled,
        isDebugMenuAvailable = debugMenuAvailable,
        aiAssistantState = aiAssistantState,
        isAllAccountsLoading = isAllAccountsLoading,
      )
    )
  }
}
