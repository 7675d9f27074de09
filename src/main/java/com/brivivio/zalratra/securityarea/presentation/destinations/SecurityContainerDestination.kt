/*
 * Describes the security container route, whose single query argument is a nullable
 * SecurityRedirectNavArgs encoded by a custom nav type. The invoke method serialises that value
 * into the route, and argsFrom decodes it from a Bundle or SavedStateHandle. Content hands the
 * value to SecurityContainer, together with an AnyScreenNavigator from the dependency container.
 */
package com.brivivio.zalratra.securityarea.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import com.brivivio.zalratra.securityarea.presentation.navtype.securityRedirectNavArgsNavType
import com.brivivio.zalratra.securityarea.presentation.securitycontainer.SecurityContainer
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

public object SecurityContainerDestination :
    SecurityareaTypedDestination<SecurityContainerDestination.NavArgs> {

    override val baseRoute: String = "security_container"

    override val route: String = "security_container" + "?navArgs={navArgs}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument("navArgs") {
            type = securityRedirectNavArgsNavType
            // Being nullable with a null default, the container can be opened without any redirect
            // target, and argsFrom never needs to throw.
            nullable = true
            defaultValue = null
        })

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainerBuilder = buildDependencies()
        val navArgs = this.navArgs.navArgs
        SecurityContainer(
            parentNavigator = dependenciesContainerBuilder.require<AnyScreenNavigator>(),
            navArgs = navArgs,
        )
    }

    /**
     * A null navArgs still goes through serializeValue, so the query value written for null is
     * whatever that nav type produces.
     */
    public operator fun invoke(navArgs: SecurityRedirectNavArgs? = null): Direction {
        return Direction(
            route = baseRoute +
            "?navArgs=${securityRedirectNavArgsNavType.serializeValue(navArgs)}")
    }

    override operator fun invoke(navArgs: NavArgs): Direction {
        return this.invoke(navArgs.navArgs)
    }

    /**
     * Unlike the high-security destination, a missing value is accepted here and simply stays
     * null.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs = NavArgs(
        navArgs = securityRedirectNavArgsNavType.safeGet(bundle, "navArgs"))

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs = NavArgs(
        navArgs =
                securityRedirectNavArgsNavType.get(savedStateHandle, "navArgs"))

    public data class NavArgs(
        public val navArgs: SecurityRedirectNavArgs? = null,
    )
}
