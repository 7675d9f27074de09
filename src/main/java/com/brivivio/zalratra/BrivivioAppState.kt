/*
 * Builds and remembers the app's navigation state for Compose. A hidden bottom sheet, with
 * half-expansion skipped, feeds a BottomSheetNavigator. The nav controller is created with that
 * navigator, and the controller in turn backs the screen navigator. BrivivioAppState bundles these
 * objects and passes the controller, the navigator and the screens setup to SystemUiAppState. Each
 * default is remembered on the value before it, so replacing an upstream object rebuilds what
 * depends on it.
 */
package com.brivivio.zalratra

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.navigation.BottomSheetNavigator
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.brivivio.zalratra.base.injector.scopedKoinInject
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.navigation.FirebaseScreenViewObserver
import com.brivivio.zalratra.corepresentation.navigation.PendoNavigationControllerEffect
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.ScreensSetupProvider
import com.brivivio.zalratra.corepresentation.navigation.statusbar.SystemUiAppState
import com.brivivio.zalratra.navigation.CoreFeatureNavigatorImpl
import com.brivivio.zalratra.navigation.ScreensSetupProviderImpl
import com.brivivio.zalratra.punchv2.domain.usecase.IsAsyncPunchEnabledUseCase

/**
 * The navigator must also be a BasicNavigator, because the cast passed to the parent throws
 * ClassCastException otherwise.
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

@Composable
fun rememberBrivivioAppState(
    bottomSheetState: ModalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    ),
    bottomSheetNavigator: BottomSheetNavigator = remember(bottomSheetState) {
        BottomSheetNavigator(bottomSheetState)
    },
    navController: NavHostController = rememberNavController(bottomSheetNavigator).apply {
        FirebaseScreenViewObserver()
    },
    screensSetupProvider: ScreensSetupProvider = ScreensSetupProviderImpl(),
    asyncPunchEnabledUseCase: IsAsyncPunchEnabledUseCase = scopedKoinInject(),
    coreScreenNavigator: ScreenNavigator = remember(navController) {
        CoreFeatureNavigatorImpl(navController, screensSetupProvider, asyncPunchEnabledUseCase)
    }
): BrivivioAppState {
    PendoNavigationControllerEffect(navController)

    // The state is rebuilt only when one of these four keys changes. screensSetupProvider is not a
    // key.
    return remember(bottomSheetState, bottomSheetNavigator, navController, coreScreenNavigator) {
        BrivivioAppState(
            navController = navController,
            bottomSheetNavigator = bottomSheetNavigator,
            navigator = coreScreenNavigator,
            screensSetupProvider = screensSetupProvider
        )
    }
}
