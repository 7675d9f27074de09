/*
 * Registers the terms-of-use screen as a navigation destination with no arguments, so its route
 * equals its base route and the object also serves as a Direction. When shown, it builds the
 * scope's dependency container and passes TermsOfUseScreen two values required from it.
 */
package com.brivivio.zalratra.homepresentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.homepresentation.screens.profile.tos.TermsOfUseScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object TermsOfUseScreenDestination : HomeDirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute = "terms_of_use_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Navigator and injector are resolved from the destination's dependency container
        val dependenciesContainer = buildDependencies()
        TermsOfUseScreen(
            dependenciesContainer.require(),
            dependenciesContainer.require(),
        )
    }
}
