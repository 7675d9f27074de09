/*
 * Supplies one fixed UiState, built from three constant boolean flags.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity

import com.brivivio.zalratra.base.annotations.IgnoreByKover

@IgnoreByKover
internal object PreviewData {
    val uiState = LoginAndSecurityViewModel.UiState(false, true, true)
}
