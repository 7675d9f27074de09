/*
 * Exposes EsignAgreementScreen as a navigation destination without arguments, reached through its
 * fixed route string.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.profileimpl.presentation.screens.esignagreement.EsignAgreementScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object EsignAgreementScreenDestination : ProfileDirectionDestination {
    override val baseRoute: String = "esign_agreement_screen"

    override val route: String = baseRoute

    /**
     * Invoking the object returns itself as the Direction, since there are no arguments to encode
     * into the route.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The ScreenNavigator comes from the destination's dependencies, and require fails when
        // none was provided.
        EsignAgreementScreen(
            navigator = buildDependencies().require<ScreenNavigator>()
        )
    }
}
