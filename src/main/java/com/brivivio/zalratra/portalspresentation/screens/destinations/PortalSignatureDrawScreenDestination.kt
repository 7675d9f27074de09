/*
 * Registers the signature drawing screen as a destination with no arguments, showing
 * PortalSignatureDrawScreen with a back navigator that returns a Boolean result to the calling
 * screen.
 */
package com.brivivio.zalratra.portalspresentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.portalspresentation.screens.signature.PortalSignatureDrawScreen
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object PortalSignatureDrawScreenDestination : PortalsDirectionDestination {
    override val route: String = "portal_signature_draw_screen"
    override val baseRoute: String = "portal_signature_draw_screen"

    /**
     * Returns the object itself, since a route with no placeholders needs nothing filled in.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        PortalSignatureDrawScreen(
            resultBackNavigator<Boolean>()
        )
    }
}
