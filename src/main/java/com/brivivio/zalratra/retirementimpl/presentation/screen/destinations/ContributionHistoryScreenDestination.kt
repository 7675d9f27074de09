/*
 * Defines the navigation destination for the contribution history screen, which carries one
 * ContributionHistoryNavArgs value as a route segment. Calling the object serializes the args into
 * a Direction. argsFrom reads them back from a Bundle or SavedStateHandle. Content unpacks them
 * and renders the screen.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.retirementimpl.presentation.screen.contributionhistory.ContributionHistoryNavArgs
import com.brivivio.zalratra.retirementimpl.presentation.screen.contributionhistory.ContributionHistoryScreen
import com.brivivio.zalratra.retirementimpl.presentation.screen.navtype.contributionHistoryNavArgsNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ContributionHistoryScreenDestination : RetirementTypedDestination<ContributionHistoryScreenDestination.NavArgs> {

    /**
     * Used both as the prefix of each concrete route and of the route template, so the two stay in
     * step.
     */
    override val baseRoute: String = "contribution_history_screen"

    /**
     * Wraps the single argument so the typed destination has one args type; Content destructures
     * it back out.
     */
    data class NavArgs(
        val navArgs: ContributionHistoryNavArgs,
    )

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.navArgs)

    /**
     * For any args the result is "contribution_history_screen/" followed by the serialized value,
     * the same shape as the "{navArgs}" template below, so navigation matches this destination.
     */
    operator fun invoke(
        navArgs: ContributionHistoryNavArgs,
    ): Direction = Direction(
        "$baseRoute/${contributionHistoryNavArgsNavType.serializeValue(navArgs)}"
    )

    /**
     * A missing argument throws instead of yielding null, so no NavArgs ever exists without its
     * value; the same holds for the SavedStateHandle overload.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs = NavArgs(
        navArgs = contributionHistoryNavArgsNavType.safeGet(bundle, "navArgs")
            ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
    )

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs = NavArgs(
        navArgs = contributionHistoryNavArgsNavType.get(savedStateHandle, "navArgs")
            ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
    )

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("navArgs") {
                type = contributionHistoryNavArgsNavType
            },
        )

    override val route: String = "$baseRoute/{navArgs}"

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        val (contributionHistoryNavArgs) = navArgs
        ContributionHistoryScreen(
            navArgs = contributionHistoryNavArgs,
            navigator = dependenciesContainer.require(),
        )
    }
}
