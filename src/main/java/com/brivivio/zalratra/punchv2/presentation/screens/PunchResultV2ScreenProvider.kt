/*
 * Declares composable screens for punch failures and emergency-punch success, both driven by a
 * screen navigator.
 */
package com.brivivio.zalratra.punchv2.presentation.screens

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator

interface PunchResultV2ScreenProvider {
    /**
     * Accepts any variant of the sealed failure navigation arguments.
     */
    @Composable
    fun PunchFailureScreen(navArgs: PunchFailureV2NavArgs, navigator: ScreenNavigator)

    @Composable
    fun EmergencyPunchSuccessScreen(navigator: ScreenNavigator)
}
