/*
 * Defines the navigation destination for the punch pager screen, whose route carries two optional
 * query arguments, page and origin. Callers build a Direction through invoke, which serializes
 * both values with the same nav types that the arguments list registers, so the navigation library
 * can parse them back. When the screen opens, argsFrom rebuilds NavArgs from a Bundle or
 * SavedStateHandle. Content then passes those values to PunchPagerScreen, together with result
 * recipients for the edit, correction, removal and punch flow destinations.
 */
package com.brivivio.zalratra.punchimpl.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.punch.domain.flow.PunchFlowResult
import com.brivivio.zalratra.punch.presentation.model.PunchPagerPage
import com.brivivio.zalratra.punchimpl.screens.navtype.navigationOriginNavType
import com.brivivio.zalratra.punchimpl.screens.navtype.punchPagerPageEnumNavType
import com.brivivio.zalratra.punchimpl.screens.punchpager.PunchPagerScreen
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.edit.EditPunchViewModel
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object PunchPagerScreenDestination : PunchTypedDestination<PunchPagerScreenDestination.NavArgs> {

    // region Route Setup
    override val baseRoute: String = "punch_pager_screen"

    /**
     * Query-style placeholders make both arguments optional, and the names page and origin must
     * match the keys used in arguments and argsFrom.
     */
    override val route: String = "$baseRoute?page={page}&origin={origin}"
    // endregion

    // region Arguments
    data class NavArgs(
        val page: PunchPagerPage = PunchPagerPage.Punch,
        val origin: DestinationTo.Punch.Root.NavigationOrigin = DestinationTo.Punch.Root.NavigationOrigin.Default,
    )

    /**
     * Forwards to the parameter-based overload, so both entry points produce the same route
     * string.
     */
    override operator fun invoke(navArgs: NavArgs) = invoke(
        page = navArgs.page,
        origin = navArgs.origin,
    )

    /**
     * Both values are always written into the route, even when they equal the defaults. For
     * example, calling with no arguments still yields a route whose page and origin hold the
     * serialized Punch and Default values.
     */
    operator fun invoke(
        page: PunchPagerPage = PunchPagerPage.Punch,
        origin: DestinationTo.Punch.Root.NavigationOrigin = DestinationTo.Punch.Root.NavigationOrigin.Default,
    ) = Direction(
        route = "$baseRoute?page=${
            punchPagerPageEnumNavType.serializeValue(page)
        }&origin=${
            navigationOriginNavType.serializeValue(origin)
        }",
    )

    /**
     * The default values here are what the library supplies when a route omits a query parameter,
     * which is why argsFrom can expect both keys to be present.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(
                "page",
                builder = {
                    type = punchPagerPageEnumNavType
                    defaultValue = PunchPagerPage.Punch
                },
            ),
            navArgument(
                "origin",
                builder = {
                    type = navigationOriginNavType
                    defaultValue = DestinationTo.Punch.Root.NavigationOrigin.Default
                },
            ),
        )

    /**
     * Throws a RuntimeException if the nav type returns null for either key.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            page = punchPagerPageEnumNavType.safeGet(bundle, "page")
                ?: throw RuntimeException("'page' argument is not mandatory and not nullable but was not present!"),
            origin = navigationOriginNavType.safeGet(bundle, "origin")
                ?: throw RuntimeException("'origin' argument is not mandatory and not nullable but was not present!"),
        )
    }

    /**
     * Does the same lookup as the Bundle version, for when the arguments are read through a
     * SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            page = punchPagerPageEnumNavType.get(savedStateHandle, "page")
                ?: throw RuntimeException("'page' argument is not mandatory and not nullable but was not present!"),
            origin = navigationOriginNavType.get(savedStateHandle, "origin")
                ?: throw RuntimeException("'origin' argument is not mandatory and not nullable but was not present!"),
        )
    }
    // endregion

    // region Content
    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        // Destructuring follows the NavArgs declaration order: page first, then origin.
        val (page, origin) = navArgs

        // Each result recipient is typed by the destination that sends the result and by the
        // result's type, so PunchPagerScreen can receive the values that those four destinations
        // return.
        PunchPagerScreen(
            navigator = dependencyContainer.require(),
            editPunchResultRecipient = resultRecipient<EditPunchScreenDestination, EditPunchViewModel.ResultType>(),
            cancelResultRecipient = resultRecipient<PunchCorrectionScreenDestination, Boolean>(),
            removeResultRecipient = resultRecipient<RemovePunchScreenDestination, Boolean>(),
            punchFlowResultRecipient = resultRecipient<PunchFlowScreenDestination, PunchFlowResult>(),
            page = page,
            origin = origin,
        )
    }
    // endregion
}
