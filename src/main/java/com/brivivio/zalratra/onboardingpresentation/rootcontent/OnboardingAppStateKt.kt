/*
 * Builds and remembers an OnboardingAppState for composition. It wires a hidden modal bottom sheet
 * that skips half-expansion into a bottom-sheet navigator, that navigator into a navigation
 * controller, and the controller plus a resolved SecurityAreaDestinationProvider into
 * OnboardingScreenNavigatorImpl. Default arguments are evaluated left to right, so each default
 * can use the parameters before it, and passing one in replaces only that link. A Pendo navigation
 * effect is attached to whichever controller ends up in use.
 */
package com.brivivio.zalratra.onboardingpresentation.rootcontent

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.navigation.BottomSheetNavigator
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.corepresentation.navigation.FirebaseScreenViewObserver
import com.brivivio.zalratra.corepresentation.navigation.PendoNavigationControllerEffect
import com.brivivio.zalratra.corepresentation.navigation.ScreensSetupProvider
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigatorImpl
import com.brivivio.zalratra.securityarea.presentation.SecurityAreaDestinationProvider

@Composable
fun rememberOnboardingAppState(
    state: ModalBottomSheetState =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true,
        ),
    bottomSheetNavigator: BottomSheetNavigator = remember(state) { BottomSheetNavigator(state) },
    // Screen views are only observed for the controller created here
    navController: NavHostController = rememberNavController(bottomSheetNavigator).also {
        // Because this call sits inside the default expression, it runs on every composition that
        // doesn't pass a controller, not only the first.
        it.FirebaseScreenViewObserver()
    },
    destinationProvider: SecurityAreaDestinationProvider = run {
        // Resolve from the user session scope for session-scoped types, otherwise from the global scope
        val scope = if (SecurityAreaDestinationProvider::class is UserSessionScope) {
            Injector.userSessionScope
        } else {
            Injector.globalScope
        }
        remember(null, scope) {
            scope.get<SecurityAreaDestinationProvider>(SecurityAreaDestinationProvider::class, null)
        }
    },
    screenNavigator: OnboardingScreenNavigator = remember(navController) {
        OnboardingScreenNavigatorImpl(
            navController,
            destinationProvider
        )
    },
    screensSetupProvider: ScreensSetupProvider = OnboardingScreensSetupProviderImpl()
): OnboardingAppState {

    com.brivivio.zalratra.corepresentation.navigation.PendoNavigationControllerEffect(navController)

    // screensSetupProvider is not a key, so a new instance passed on later compositions doesn't
    // replace the one captured when the state was first created.
    return remember(state, bottomSheetNavigator, navController, screenNavigator) {
        OnboardingAppState(bottomSheetNavigator, navController, screenNavigator, screensSetupProvider)
    }
}
