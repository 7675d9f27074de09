/*
 * Defines a pluggable composable retirement card that receives a screen navigator, a layout
 * modifier and the duration for its animation.
 */
package com.brivivio.zalratra.retirementnative.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import kotlin.time.Duration

interface RetirementCardProvider {
    @Composable
    fun Card(navigator: ScreenNavigator, modifier: Modifier, animationDuration: Duration)
}
