/*
 * Supplies composable screens for punch outcomes: a failure screen that shows a given message and
 * an emergency-punch success screen, both taking a navigator.
 */
package com.brivivio.zalratra.punch.presentation.screens

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator

interface PunchResultScreenProvider {
    @Composable
    fun PunchFailureScreen(navigator: ScreenNavigator, message: String)

    @Composable
    fun EmergencyPunchSuccessScreen(navigator: ScreenNavigator)
}
