/*
 * Supplies the punch card composable through an interface: the caller passes the navigator, back
 * handling and each user action as callbacks, and the implementation renders the card.
 */
package com.brivivio.zalratra.punchv2.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator

interface PunchCardV2Provider {
    @Composable
    fun PunchCard(
        navigator: ScreenNavigator,
        onBack: () -> Unit,
        onTextChange: (String) -> Unit,
        onPunchClick: () -> Unit,
        onErrorsClick: () -> Unit,
        onActivityClick: () -> Unit,
        onRetryClick: () -> Unit,
        onSearchChange: (String) -> Unit,
        onRefreshClick: () -> Unit,
        modifier: Modifier = Modifier,
    )
}
