package com.brivivio.zalratra

import androidx.compose.material.navigation.BottomSheetNavigator
import androidx.navigation.NavHostController
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.ScreensSetupProvider
import com.brivivio.zalratra.corepresentation.navigation.statusbar.SystemUiAppState

/**
 * The navigator must be both a ScreenNavigator and a BasicNavigator, or construction throws
 * ClassCastException; event handling also casts it to AnyScreenNavigator.
 */
class BrivivioAppState(
    val bottomSheetNavigator: BottomSheetNavigator,
    val navController: NavHostController,
    val navigator: ScreenNavigator,
    screensSetupProvider: ScreensSetupProvider,
) : SystemUiAppState(
    navController,
    navigator as BasicNavigator,
    screensSetupProvider,
)
