/*
 * Renders a white-tinted back button in the top bar, and a click on it asks the navigator to go up
 * one screen.
 */
package com.brivivio.zalratra.chatpresentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator

@Composable
private fun PctyTopBarAction.PctyTopBarContent(
    navigator: ScreenNavigator,
) {
    // Because a function reference is passed, each click calls navigateUp on the navigator that
    // was given when this was composed.
    PctyTopBarBackButton(
        tint = Color.White,
        onClick = navigator::navigateUp,
    )
}
