/*
 * Shows the emergency punch success screen by resolving PunchResultScreenProvider through
 * scopedKoinInject and letting it draw the screen with the given navigator.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens.punchresults

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.base.injector.scopedKoinInject
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punch.presentation.screens.PunchResultScreenProvider

@Composable
fun EmergencyPunchSuccessScreen(screenNavigator: ScreenNavigator) {
    val screen = scopedKoinInject<PunchResultScreenProvider>()
    screen.EmergencyPunchSuccessScreen(screenNavigator)
}
