/*
 * Registers an argument-free route for the biometric screen and gives that screen a back navigator
 * typed to BiometricsPromptResult, so it can return the prompt outcome to the destination that
 * opened it.
 */
package com.brivivio.zalratra.securityarea.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.biometric.BiometricsPromptResult
import com.brivivio.zalratra.securityarea.presentation.biometric.BiometricScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction

public object BiometricScreenDestination : SecurityareaDirectionDestination {

    override val baseRoute: String = "biometric_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val navigator = resultBackNavigator<BiometricsPromptResult>()
        BiometricScreen(navigator)
    }

    /**
     * Returns the object itself, because a route with no arguments is already a complete
     * Direction.
     */
    public operator fun invoke(): Direction = this
}
