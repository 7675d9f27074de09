/*
 * Connects the punch failure routes to screen providers that scopedKoinInject resolves during
 * composition. The first variant takes a nullable reason string. The V2 variant forwards its
 * navigation args as they are. Both hand all drawing and navigation to their provider.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens.punchresults

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.base.injector.scopedKoinInject
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punch.presentation.screens.PunchResultScreenProvider
import com.brivivio.zalratra.punchv2.presentation.screens.PunchFailureV2NavArgs
import com.brivivio.zalratra.punchv2.presentation.screens.PunchResultV2ScreenProvider

/**
 * Failure screen for a punch; the provider shows the reason (empty when there is none) with the
 * navigator.
 */
@Composable
fun PunchFailureScreen(screenNavigator: ScreenNavigator, reason: String?) {
    val screen = scopedKoinInject<PunchResultScreenProvider>()
    screen.PunchFailureScreen(screenNavigator, reason.orEmpty())
}

/**
 * Unlike PunchFailureScreen, this passes the PunchFailureV2NavArgs object straight to the V2
 * provider without converting anything.
 */
@Composable
fun PunchFailureV2Screen(navArgs: PunchFailureV2NavArgs, screenNavigator: ScreenNavigator) {
    val punchV2Screen = scopedKoinInject<PunchResultV2ScreenProvider>()
    punchV2Screen.PunchFailureScreen(navArgs, screenNavigator)
}
