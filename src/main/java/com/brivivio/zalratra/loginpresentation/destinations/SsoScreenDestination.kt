/*
 * Defines the navigation destination for the SSO screen, which carries one string argument,
 * companyId, that defaults to an empty string. The no-argument-object invoke builds a Direction
 * from baseRoute plus a companyId query. The two argsFrom overloads read that argument back from a
 * SavedStateHandle or a Bundle. Content resolves three dependencies and passes them, together with
 * companyId, to SsoScreen.
 */
package com.brivivio.zalratra.loginpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.loginpresentation.screens.sso.SsoScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object SsoScreenDestination : LoginTypedDestination<SsoScreenDestination.NavArgs> {
    /**
     * The companyId placeholder sits in the query part of the route, so the path also matches when
     * no companyId is given.
     */
    override val route: String = "sso_screen?companyId={companyId}"
    override val baseRoute: String = "sso_screen"
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("companyId") {
                this.type = DestinationsStringNavType
                // With this default an absent companyId becomes an empty string.
                this.defaultValue = ""
            },
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainerBuilder = buildDependencies()
        // Destructuring takes the first and only component of the NavArgs data class.
        val (companyId) = navArgs
        // Each require() call resolves a dependency from the builder for the SsoScreen parameter
        // in that position.
        SsoScreen(
            dependenciesContainerBuilder.require(),
            dependenciesContainerBuilder.require(),
            dependenciesContainerBuilder.require(),
            companyId,
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs = NavArgs(
        companyId = DestinationsStringNavType.get(savedStateHandle, "companyId")
            ?: throw RuntimeException("'companyId' argument is not mandatory and not nullable but was not present!"),
    )

    override fun argsFrom(bundle: Bundle?): NavArgs = NavArgs(
        companyId = DestinationsStringNavType.safeGet(bundle, "companyId")
            ?: throw RuntimeException("'companyId' argument is not mandatory and not nullable but was not present!"),
    )

    /**
     * Delegating here means NavArgs and a plain string both go through one place that builds the
     * route.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.companyId)

    operator fun invoke(
        companyId: String = "",
    ): Direction {
        // For example, companyId "x1" gives "sso_screen?companyId=" followed by the serialized
        // form of "x1".
        return Direction(
            baseRoute + "?companyId=" + DestinationsStringNavType.serializeValue("companyId", companyId),
        )
    }

    data class NavArgs(
        val companyId: String = "",
    )
}
