/*
 * Supplies AnimatedVisibility content that shows a banner with an error icon and text in the
 * theme's error colours.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.chatbotimpl.presentation.screens.ChatBotViewModel
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyBanner

/**
 * The Error state argument is ignored, so every error shows the same general message; R here is
 * the core presentation module's resources.
 */
internal val ErrorBannerSlot: @Composable AnimatedVisibilityScope.(ChatBotViewModel.ChatBotUiState.Error) -> Unit = {
    PctyBanner(
        icon = painterResource(R.drawable.ic_error_white_filled),
        message = stringResource(id = R.string.general_error),
        backgroundColor = MaterialTheme.colors.error,
        textColor = MaterialTheme.colors.onError
    )
}
