/*
 * Holds one fixed composable lambda that renders ProfileItems with the profile still Loading, data
 * not loading and the version loading. Its callbacks are empty, so clicks and actions do nothing.
 */
package com.brivivio.zalratra.airbaseimpl.presentation

import androidx.compose.runtime.Composable

@Suppress("KotlinNoActualForExpect", "ktlint:standard:function-naming")
object `ComposableSingletons$ObdaviaProfileScreenImplKt` {
  internal val `lambda$-1760255389`: @Composable () -> Unit =
    @Composable {
      ProfileItems(
        uiState =
          ObdaviaProfileViewModel.UiState(
            profileState = ObdaviaProfileViewModel.UserProfileUiState.Loading,
            isLoadingData = false,
            isLoadingVersion = true,
          ),
        onAction = {},
        onItemClick = {},
      )
    }
}
