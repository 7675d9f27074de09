/*
 * Draws a screen picked by id through the navigator. The navigator supplies the init value for
 * that id, and rememberComposable resolves it against the injector. Any content returned is then
 * called with the same injector, and the bottom-sheet form simply delegates here.
 */
package com.brivivio.zalratra.onboardingpresentation.navigation.base

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.rememberComposable
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.annotation.RootNavGraph

@Composable
fun BaseScreen(
    navigator: OnboardingScreenNavigator,
    injector: Injector,
    id: Int = 0
) {
    // If rememberComposable returns null, the safe call skips invoke and nothing is drawn.
    rememberComposable(
        injector = injector,
        init = navigator.getBaseComposable(id)
    )?.invoke(injector)
}

@Composable
@RootNavGraph()
fun BaseBottomSheet(
    navigator: OnboardingScreenNavigator,
    injector: Injector,
    id: Int = 0
) {
    // Same content as BaseScreen, registered on the root nav graph.
    BaseScreen(navigator, injector, id)
}
