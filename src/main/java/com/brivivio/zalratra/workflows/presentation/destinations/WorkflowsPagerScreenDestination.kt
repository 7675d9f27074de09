/*
 * Defines the workflows pager destination, whose single optional query argument picks the starting
 * WorkflowsPage and defaults to Catalog. invoke serializes the page into the query string, and
 * argsFrom reads it back through the same enum nav type. Content passes the page to
 * WorkflowsPagerScreen together with the ScreenNavigator and a recipient for
 * LaunchSuccessNavResult values sent back from the review step destination.
 */
package com.brivivio.zalratra.workflows.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.workflows.presentation.model.LaunchSuccessNavResult
import com.brivivio.zalratra.workflows.presentation.navtype.workflowsPageEnumNavType
import com.brivivio.zalratra.workflows.presentation.root.WorkflowsPage
import com.brivivio.zalratra.workflows.presentation.root.WorkflowsPagerScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object WorkflowsPagerScreenDestination : WorkflowsTypedDestination<WorkflowsPagerScreenDestination.NavArgs> {
    override val route = "workflows_pager_screen?page={page}"
    /**
     * substringBefore("?") gives "workflows_pager_screen". The "?page=" query is added back by
     * invoke.
     */
    override val baseRoute = route.substringBefore("?")

    data class NavArgs(
        val page: WorkflowsPage = WorkflowsPage.Catalog,
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencies = buildDependencies()
        val page = navArgs.page
        val screenNavigator = dependencies.require<ScreenNavigator>()

        // The recipient is typed to WorkflowsReviewStepScreenDestination, so the pager screen
        // receives only LaunchSuccessNavResult values sent by that destination.
        val resultRecipient = resultRecipient<WorkflowsReviewStepScreenDestination, LaunchSuccessNavResult>()

        WorkflowsPagerScreen(screenNavigator, resultRecipient, page)
    }

    /**
     * A null page here still throws. The defaultValue declared in arguments is what supplies
     * Catalog when a route omits the query, so that default must be kept.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            page = workflowsPageEnumNavType.safeGet(bundle, "page")
                ?: throw RuntimeException("'page' argument is not mandatory and not nullable but was not present!"),
        )
    }

    /**
     * Same contract as the Bundle overload, reading "page" from a SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            page = workflowsPageEnumNavType.get(savedStateHandle, "page")
                ?: throw RuntimeException("'page' argument is not mandatory and not nullable but was not present!"),
        )
    }

    /**
     * For example, invoke() with no argument builds "workflows_pager_screen?page=" followed by the
     * serialized Catalog value.
     */
    operator fun invoke(page: WorkflowsPage = WorkflowsPage.Catalog): Direction {
        val pageArg = workflowsPageEnumNavType.serializeValue(page)

        return Direction(
            route = baseRoute + "?page=" + pageArg,
        )
    }

    override fun invoke(navArgs: NavArgs): Direction {
        return invoke(navArgs.page)
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("page") {
                type = workflowsPageEnumNavType
                // Keep this equal to the defaults in NavArgs and invoke so that every entry path
                // opens the same page.
                defaultValue = WorkflowsPage.Catalog
            },
        )
}
