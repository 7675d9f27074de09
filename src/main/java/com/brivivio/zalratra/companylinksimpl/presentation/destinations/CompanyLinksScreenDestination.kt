/*
 * Registers the company links screen as a destination that takes no arguments. Its route is just
 * its base route, and calling it returns itself as the direction to navigate to. Its content shows
 * the screen with a navigator required from the destination's dependencies.
 */
package com.brivivio.zalratra.companylinksimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.companylinksimpl.presentation.CompanyLinksScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

object CompanyLinksScreenDestination : DirectionDestinationSpec {

    override val baseRoute = "company_links_screen"
    override val route = baseRoute

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        CompanyLinksScreen(
            navigator = buildDependencies().require(),
        )

    }
}
