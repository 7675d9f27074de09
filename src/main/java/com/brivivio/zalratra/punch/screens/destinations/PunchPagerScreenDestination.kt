/*
 * Registers the punch pager destination with one enum argument, the page to open, sent as an
 * optional query parameter. The page defaults to Punch in three places that must agree: the
 * NavArgs default, the invoke default and the navArgument defaultValue. Content passes the page
 * and two result recipients to PunchPagerScreen. One recipient receives
 * EditPunchViewModel.ResultType from EditPunchScreenDestination, and the other receives a Boolean
 * from PunchCorrectionScreenDestination.
 */
package com.brivivio.zalratra.punch.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punch.screens.navtype.pageEnumNavType
import com.brivivio.zalratra.punch.screens.punchpager.PunchPagerScreen
import com.brivivio.zalratra.punch.screens.punchpager.PunchPagerViewModel
import com.brivivio.zalratra.punch.screens.punchpager.activity.edit.EditPunchViewModel
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * The punch pager (Punch, Errors and Activity tabs), opened on the given page.
 */
object PunchPagerScreenDestination : PunchTypedDestination<PunchPagerScreenDestination.NavArgs> {

    override val baseRoute: String = "punch_pager_screen"

    /**
     * The page is a query parameter, so a bare "punch_pager_screen" (the graph's start) still
     * matches and opens the Punch page.
     */
    override val route: String = "$baseRoute?page={page}"

    /**
     * The default lets NavArgs be built without a page and keeps it in line with the navArgument
     * defaultValue.
     */
    data class NavArgs(
        val page: PunchPagerViewModel.Page = PunchPagerViewModel.Page.Punch,
    )

    override operator fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.page)

    /**
     * Example: invoke() builds punch_pager_screen?page= followed by pageEnumNavType's encoding of
     * Punch.
     */
    operator fun invoke(
        page: PunchPagerViewModel.Page = PunchPagerViewModel.Page.Punch,
    ): Direction = Direction(
        route = "$baseRoute?page=${pageEnumNavType.serializeValue(page)}",
    )

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("page") {
                type = pageEnumNavType
                /**
                 * The navigation library puts this default into the arguments when the route has
                 * no page query, so argsFrom finds Punch instead of throwing.
                 */
                defaultValue = PunchPagerViewModel.Page.Punch
            },
        )

    /**
     * The throw is reached only when the nav type still yields null despite the default, for
     * example when the bundle itself is null.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            page = pageEnumNavType.safeGet(bundle, "page")
                ?: throw RuntimeException("'page' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            page = pageEnumNavType.get(savedStateHandle, "page")
                ?: throw RuntimeException("'page' argument is mandatory, but was not present!"),
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencies = buildDependencies()
        val (page) = navArgs
        // Each recipient's result type must match what its sending destination sends back:
        // EditPunchViewModel.ResultType from the editor and Boolean from the correction screen.
        PunchPagerScreen(
            navigator = dependencies.require<ScreenNavigator>(),
            injector = dependencies.require<Injector>(),
            editPunchResultRecipient = resultRecipient<EditPunchScreenDestination, EditPunchViewModel.ResultType>(),
            cancelResultRecipient = resultRecipient<PunchCorrectionScreenDestination, Boolean>(),
            page = page,
        )
    }
}
