/*
 * Supplies the punch result screens as composables by passing each provider call straight to its
 * screen composable, with the navigation arguments and screen navigator unchanged.
 */
package com.brivivio.zalratra.punchv2impl.screens.result

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punchv2.presentation.screens.PunchFailureV2NavArgs
import com.brivivio.zalratra.punchv2.presentation.screens.PunchResultV2ScreenProvider
import com.brivivio.zalratra.punchv2impl.screens.result.failure.PunchFailureV2Screen

/**
 * Marked to be ignored by Kover coverage; the class holds no logic beyond forwarding calls.
 */
@IgnoreByKover
internal class PunchResultV2ScreenProviderImpl : PunchResultV2ScreenProvider {
    @Composable
    override fun PunchFailureScreen(navArgs: PunchFailureV2NavArgs, screenNavigator: ScreenNavigator) {
        PunchFailureV2Screen(navArgs, screenNavigator)
    }

    @Composable
    override fun EmergencyPunchSuccessScreen(screenNavigator: ScreenNavigator) {
        EmergencyPunchSuccessV2Screen(screenNavigator)
    }
}
