package com.brivivio.zalratra.punch.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator

/**
 * Lets the host supply the punch card composable. Only modifier has a default, so every callback
 * must be passed.
 */
interface PunchCardProvider {
    @Composable
    fun PunchCard(
        navigator: ScreenNavigator,
        onPunchClick: () -> Unit,
        onStringSelected: (String) -> Unit,
        onLocationClick: () -> Unit,
        onSettingsClick: () -> Unit,
        onCloseClick: () -> Unit,
        onRetryClick: () -> Unit,
        onLinkClick: (url: String) -> Unit,
        onDismiss: () -> Unit,
        modifier: Modifier = Modifier,
    )
}
