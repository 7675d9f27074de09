/*
 * Registers a bottom-sheet navigation destination that shows a tooltip built from a title and a
 * body string carried in the route. The invoke overloads serialize both strings into the path
 * "form_field_tooltip_screen/<title>/<body>". The argsFrom overloads read them back, from a
 * SavedStateHandle or a Bundle, into NavArgs. Content takes those NavArgs, resolves an
 * OnboardingScreenNavigator from the dependency container and hands all three to
 * FormFieldTooltipScreen.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldTooltipScreen
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object FormFieldTooltipScreenDestination : OnboardingTypedDestination<FormFieldTooltipScreenDestination.NavArgs> {
    override val baseRoute: String = "form_field_tooltip_screen"
    /**
     * The placeholder names must match the keys used in arguments, serializeValue and argsFrom, or
     * the values will not be found when the route is matched.
     */
    override val route: String = "${baseRoute}/{title}/{body}"

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        // Destructuring follows the declaration order of NavArgs (title, then body), so reordering
        // those properties would silently swap the two strings.
        val (title, body) = navArgs
        FormFieldTooltipScreen(
            title = title,
            body = body,
            navigator = dependenciesContainer.require<OnboardingScreenNavigator>(),
        )
    }

    /**
     * The destination uses the bottom-sheet style, so the tooltip opens as a sheet rather than a
     * full screen.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    /**
     * Each string goes through DestinationsStringNavType.serializeValue before being joined with
     * '/', so the two segments line up with {title} and {body} in route.
     */
    operator fun invoke(
        title: String,
        body: String,
    ): Direction = Direction(
        "$baseRoute/${DestinationsStringNavType.serializeValue("title", title)}" +
            "/${DestinationsStringNavType.serializeValue("body", body)}"
    )

    data class NavArgs(
        val title: String,
        val body: String,
    )

    /**
     * Delegates to the string overload so both entry points build the same path.
     */
    override operator fun invoke(navArgs: NavArgs): Direction = invoke(
        title = navArgs.title,
        body = navArgs.body,
    )

    override val arguments: List<NamedNavArgument> = listOf<NamedNavArgument>(
        navArgument("title") { type = DestinationsStringNavType },
        navArgument("body") { type = DestinationsStringNavType },
    )

    /**
     * There are no defaults: if either argument is missing, a RuntimeException is thrown instead
     * of returning a partial NavArgs.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs = NavArgs(
        title = DestinationsStringNavType.get(savedStateHandle, "title")
            ?: throw RuntimeException("'title' argument is mandatory, but was not present!"),
        body = DestinationsStringNavType.get(savedStateHandle, "body")
            ?: throw RuntimeException("'body' argument is mandatory, but was not present!"),
    )

    /**
     * The Bundle may be null; safeGet then yields null, which reaches the same mandatory-argument
     * exception.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs = NavArgs(
        title = DestinationsStringNavType.safeGet(bundle, "title")
            ?: throw RuntimeException("'title' argument is mandatory, but was not present!"),
        body = DestinationsStringNavType.safeGet(bundle, "body")
            ?: throw RuntimeException("'body' argument is mandatory, but was not present!"),
    )
}
