/*
 * Registers the biometric screen as a route with no arguments. The screen gets a back-navigator
 * typed to BiometricsPromptResult, so it can pop itself and deliver an outcome to the destination
 * that opened it.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.biometric.BiometricsPromptResult
import com.brivivio.zalratra.securityareaimpl.presentation.biometric.BiometricScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction

object BiometricScreenDestination : SecurityareaDirectionDestination {

    /**
     * Returns the object itself as the Direction, because the route has no placeholders to fill.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "biometric_screen"

    /**
     * With no arguments, the full route equals the base route.
     */
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val resultBackNavigator = resultBackNavigator<BiometricsPromptResult>()
        BiometricScreen(resultBackNavigator)
    }
}
