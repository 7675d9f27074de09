/*
 * Clears the cached profile and refreshes the session token. It bumps the session-data revision
 * only when the refresh succeeds, then fetches the profile again whether or not it did.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.DataRevisionType
import timber.log.Timber

internal class ProfileSessionRefresher(
  private val viewModel: ProfileViewModel
) {
  suspend operator fun invoke() {
    viewModel.userProfileRepository.clearCachedDataUserProfile()
    val refreshed = viewModel.refreshTokenIfNeededUseCase(true)
    if (refreshed) {
      Timber.d("Portal Context: Update user Session revision")
      viewModel.updateDataRevisionUseCase.forceUpdateRevision(DataRevisionType.UserSessionData)
    } else {
      Logger.warning("User Session refresh failed after profile update", LogCategory.Profile)
    }
    viewModel.fetchUserProfileData()
  }
}
