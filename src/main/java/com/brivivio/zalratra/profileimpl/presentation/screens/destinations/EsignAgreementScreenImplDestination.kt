package com.brivivio.zalratra.profileimpl.presentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.profileimpl.presentation.screens.esignagreement.EsignAgreementScreenImpl
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Takes no arguments, so the route is just the base route and the object itself serves as the
 * navigation direction.
 */
object EsignAgreementScreenImplDestination : ProfileDirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute = "esign_agreement_screen_impl"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The navigator comes from the destination dependencies; require fails if no
        // ScreenNavigator was supplied. The AI assistant opens through it too.
        val navigator = buildDependencies().require<ScreenNavigator>()
        EsignAgreementScreenImpl(
            navigator = navigator,
            onNavigateRequest = { navigator.navigate(it) },
        )
    }
}
