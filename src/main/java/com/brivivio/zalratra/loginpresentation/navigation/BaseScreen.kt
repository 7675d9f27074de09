/*
 * Draws a login screen chosen by id: the navigator's composable for that id goes through
 * rememberComposable with the injector, and the result is invoked with that injector.
 */
package com.brivivio.zalratra.loginpresentation.navigation

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.rememberComposable
import com.ramcosta.composedestinations.annotation.RootNavGraph

@Composable
fun BaseScreen(
    navigator: LoginScreenNavigator,
    injector: Injector,
    id: Int = 0
) {
    // A null result draws nothing for this id.
    rememberComposable(
        injector,
        navigator.getBaseComposable(id)
    )?.invoke(
        injector
    )
}

/**
 * Registered on the root graph, this passes its arguments unchanged to BaseScreen.
 */
@RootNavGraph
@Composable
fun BaseBottomSheet(
    navigator: LoginScreenNavigator,
    injector: Injector,
    id: Int = 0
){
    BaseScreen(
        navigator = navigator,
        injector = injector,
        id = id
    )
}
