/*
 * Defines the contribution detail navigation destination. Its route carries one serialized
 * RetirementContributionDetailNavArgs in the navArgs path segment. The same nav type encodes that
 * value when building a Direction and decodes it when reading a Bundle or SavedStateHandle.
 * Content passes the decoded args and a ScreenNavigator taken from the destination's dependencies
 * to ContributionDetailScreen.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.retirement.RetirementContributionDetailNavArgs
import com.brivivio.zalratra.retirementimpl.presentation.screen.contributiondetail.ContributionDetailScreen
import com.brivivio.zalratra.retirementimpl.presentation.screen.navtype.retirementContributionDetailNavArgsNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Destination object for the Contribution Detail screen.
 */
object ContributionDetailScreenDestination : RetirementTypedDestination<ContributionDetailScreenDestination.NavArgs> {
    override val baseRoute: String = "contribution_detail_screen"

    /**
     * The {navArgs} placeholder must match the argument name used in arguments and in both
     * argsFrom readers.
     */
    override val route: String = "${baseRoute}/{navArgs}"

    override fun argsFrom(bundle: Bundle?): ContributionDetailScreenDestination.NavArgs {
        // A missing argument gets no default and throws instead, so the destination cannot open
        // without nav args.
        val navArgs = retirementContributionDetailNavArgsNavType.safeGet(bundle, "navArgs")
            ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        return NavArgs(navArgs)
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): ContributionDetailScreenDestination.NavArgs {
        val navArgs = retirementContributionDetailNavArgsNavType.get(savedStateHandle, "navArgs")
            ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        return NavArgs(navArgs)
    }

    /**
     * Unwraps the NavArgs wrapper and delegates to the typed overload below.
     */
    override fun invoke(navArgs: NavArgs): Direction {
        return invoke(navArgs.navArgs)
    }

    /**
     * Registers navArgs with the custom nav type, so the navigation library parses the path
     * segment with it.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("navArgs") {
                type = retirementContributionDetailNavArgsNavType
            },
        )

    data class NavArgs(
        val navArgs: RetirementContributionDetailNavArgs,
    )

    /**
     * Overload that accepts the already-typed [RetirementContributionDetailNavArgs] directly.
     */
    operator fun invoke(navArgs: RetirementContributionDetailNavArgs): Direction =
        Direction(
            baseRoute + "/" + retirementContributionDetailNavArgsNavType.serializeValue(navArgs),
        )

    @Composable
    override fun DestinationScope<ContributionDetailScreenDestination.NavArgs>.Content() {
        // The navigator comes from these dependencies, not from the route's arguments.
        val dependencies = buildDependencies()
        val navArgs = this.navArgs.navArgs

        ContributionDetailScreen(
            dependencies.require<ScreenNavigator>(),
            navArgs,
        )
    }
}
