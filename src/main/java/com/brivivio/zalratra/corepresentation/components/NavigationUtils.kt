/*
 * Picks a bottom bar or a side rail for the navigation suite and maps that choice to matching show
 * and hide animations. navigationSuiteType decides the type from the rail flag, the orientation
 * and the window's adaptive info. The two transition functions take that result, so a rail grows
 * or shrinks sideways and a bar grows or shrinks vertically with a fade.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.shrinkVertically
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScaffoldDefaults
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.corepresentation.isLandscape

@Composable
fun navigationSuiteType(railEnabled: Boolean): NavigationSuiteType {
    val adaptiveInfo = currentWindowAdaptiveInfo()
    // A disabled rail forces the bottom bar whatever the window size or orientation.
    return if (!railEnabled) {
        NavigationSuiteType.NavigationBar
    } else if (isLandscape()) {
        NavigationSuiteType.NavigationRail
    } else {
        NavigationSuiteScaffoldDefaults.calculateFromAdaptiveInfo(adaptiveInfo)
    }
}

fun getExitNavigationTransition(navigationSuiteType: NavigationSuiteType): ExitTransition {
    // Rail and bar shrink over 100 ms, and the bar also fades out with the default tween; any
    // other suite type hides with no animation.
    return when(navigationSuiteType) {
        NavigationSuiteType.NavigationRail -> shrinkHorizontally(animationSpec = tween(100))
        NavigationSuiteType.NavigationBar -> shrinkVertically(animationSpec = tween(100))
            .plus(fadeOut(animationSpec = tween()))
        else -> ExitTransition.None
    }
}

fun getEnterNavigationTransition(navigationSuiteType: NavigationSuiteType): EnterTransition {
    // Mirrors the exit mapping, so each type appears the same way it disappears.
    return when(navigationSuiteType) {
        NavigationSuiteType.NavigationRail -> expandHorizontally(animationSpec = tween(100))
        NavigationSuiteType.NavigationBar -> expandVertically(animationSpec = tween(100))
            .plus(fadeIn(animationSpec = tween()))
        else -> EnterTransition.None
    }
}
