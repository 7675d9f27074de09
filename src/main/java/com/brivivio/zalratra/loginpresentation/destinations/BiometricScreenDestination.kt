/*
 * Registers the biometric screen as a login-flow destination with a fixed route and builds its
 * content from a dependency container.
 */
package com.brivivio.zalratra.loginpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.loginpresentation.optins.biometric.BiometricScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object BiometricScreenDestination : LoginDirectionDestination {

    /**
     * Returns the object itself, so the destination acts as its own navigation Direction.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "biometric_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencyContainer = buildDependencies()
        // The screen's input is pulled with require from the container built on the previous line.
        BiometricScreen(dependencyContainer.require())
    }
}
