/*
 * Holds the onboarding flow's bottom-sheet navigator, navigation controller and screen navigator
 * together, and passes the controller, navigator and setup provider up to SystemUiAppState. The
 * setup provider is not kept as a property here.
 */
package com.brivivio.zalratra.onboardingpresentation.rootcontent

import androidx.compose.material.navigation.BottomSheetNavigator
import androidx.navigation.NavHostController
import com.brivivio.zalratra.corepresentation.navigation.ScreensSetupProvider
import com.brivivio.zalratra.corepresentation.navigation.statusbar.SystemUiAppState
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

class OnboardingAppState(
    val bottomSheetNavigator: BottomSheetNavigator,
    val navController: NavHostController,
    val navigator: OnboardingScreenNavigator,
    screensSetupProvider: ScreensSetupProvider,
) : SystemUiAppState(
    navController,
    navigator,
    screensSetupProvider
)
