/*
 * Draws a white back button in the top bar; its up action pops one entry off the navigator's back
 * stack.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator

class TopBarBackButtonContent(private val navigator: ScreenNavigator) {

    @Composable
    operator fun invoke(pctyTopBarAction: PctyTopBarAction) {
        pctyTopBarAction.PctyTopBarBackButton(
            tint = Color.White,
            onUp = {
                navigator.popBackStack()
            }
        )
    }
}
