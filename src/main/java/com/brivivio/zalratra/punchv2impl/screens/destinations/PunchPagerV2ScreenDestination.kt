/*
 * Describes the punch pager screen as a navigation destination whose route carries two optional
 * query arguments, page and origin. The invoke overloads turn values into a route string, the
 * arguments list tells navigation how to parse and default those values, and argsFrom reads them
 * back from a Bundle or SavedStateHandle. Content takes a ScreenNavigator and four result
 * recipients and passes them to PunchPagerV2Screen along with the parsed arguments.
 */
package com.brivivio.zalratra.punchv2impl.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo.Punch.Root.NavigationOrigin
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punchv2.domain.flow.PunchFlowV2Result
import com.brivivio.zalratra.punchv2.presentation.model.PunchPagerPage
import com.brivivio.zalratra.punchv2impl.screens.navtype.navigationOriginNavType
import com.brivivio.zalratra.punchv2impl.screens.navtype.punchPagerPageEnumNavType
import com.brivivio.zalratra.punchv2impl.screens.punchpager.PunchPagerV2Screen
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.edit.EditPunchViewModel
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction

object PunchPagerV2ScreenDestination :
    AsyncPunchTypedDestination<PunchPagerV2ScreenDestination.NavArgs> {

    /**
     * These defaults match each navArgument's defaultValue, so invoke() with no arguments and a
     * route opened without query parameters both give the Punch page and the Default origin.
     */
    data class NavArgs(
        val page: PunchPagerPage = PunchPagerPage.Punch,
        val origin: NavigationOrigin = NavigationOrigin.Default
    )

    override val baseRoute: String = "punch_pager_v2_screen"

    /**
     * The query-style placeholders make both arguments optional; their names must match the
     * navArgument names and the keys read in argsFrom.
     */
    override val route: String = "punch_pager_v2_screen?page={page}&origin={origin}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("page") {
                type = punchPagerPageEnumNavType
                // Because navigation fills in this default when page is absent from the route,
                // argsFrom can treat a missing value as an error rather than supplying its own
                // fallback.
                defaultValue = PunchPagerPage.Punch
            },
            navArgument("origin") {
                type = navigationOriginNavType
                defaultValue = NavigationOrigin.Default
            }
        )

    override operator fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.page, navArgs.origin)

    operator fun invoke(
        page: PunchPagerPage = PunchPagerPage.Punch,
        origin: NavigationOrigin = NavigationOrigin.Default
    ): Direction {
        // Each value is serialized with the same nav type that parses it back, so the string built
        // here round-trips through argsFrom.
        return Direction(
            baseRoute.plus("?page=${punchPagerPageEnumNavType.serializeValue(page)}&origin=${navigationOriginNavType.serializeValue(origin)}")
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainerBuilder = buildDependencies()
        with(navArgs) {
            val screenNavigator = dependenciesContainerBuilder.require<ScreenNavigator>()
            // Each recipient is typed by the destination that sends the result and by the result
            // type that destination returns.
            val editPunchResultRecipient =
                resultRecipient<EditPunchV2ScreenDestination, EditPunchViewModel.ResultType>()
            // The correction screen's Boolean result goes to the screen's cancelResultRecipient
            // parameter.
            val punchCorrectionEditPunchResultRecipient =
                resultRecipient<PunchCorrectionV2ScreenDestination, Boolean>()
            val removePunchResultRecipient =
                resultRecipient<RemovePunchV2ScreenDestination, Boolean>()
            val punchFlowResultRecipient =
                resultRecipient<PunchFlowV2ScreenDestination, PunchFlowV2Result>()

            PunchPagerV2Screen(
                navigator = screenNavigator,
                editPunchResultRecipient = editPunchResultRecipient,
                cancelResultRecipient = punchCorrectionEditPunchResultRecipient,
                removeResultRecipient = removePunchResultRecipient,
                punchFlowV2ResultRecipient = punchFlowResultRecipient,
                page = page,
                origin = origin
            )
        }
    }

    /**
     * When safeGet returns null, this throws a RuntimeException instead of falling back to the
     * NavArgs defaults.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs = NavArgs(
        page = punchPagerPageEnumNavType.safeGet(bundle, "page") ?: throw RuntimeException("'page' argument is not mandatory and not nullable but was not present!"),
        origin = navigationOriginNavType.safeGet(bundle, "origin") ?: throw RuntimeException("'origin' argument is not mandatory and not nullable but was not present!"),
    )

    /**
     * This does the same lookup as the Bundle overload, for callers that hold only a
     * SavedStateHandle, such as a ViewModel.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs = NavArgs(
        page = punchPagerPageEnumNavType.get(savedStateHandle, "page") ?: throw RuntimeException("'page' argument is not mandatory and not nullable but was not present!"),
        origin = navigationOriginNavType.get(savedStateHandle, "origin") ?: throw RuntimeException("'origin' argument is not mandatory and not nullable but was not present!")
    )
}
