/*
 * Declares the navigation destination for the time card root screen, whose only argument picks the
 * tab it opens on. invoke builds a route with the tab as an optional query parameter.
 * TimeCardTab.Supervisor is the default in the invoke signature, in the navArgument declaration
 * and in NavArgs. Content passes the tab on and also wires result recipients, so the root screen
 * can receive results from the notes and forms flow destinations.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.FormResult
import com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.timeCardTabEnumNavType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.notes.NotesResult
import com.brivivio.zalratra.timecardmanagementimpl.presentation.root.TimeCardScreen
import com.brivivio.zalratra.timecardmanagementimpl.presentation.root.TimeCardTab
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object TimeCardScreenDestination : TimecardmanagementTypedDestination<TimeCardScreenDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = invoke(tab = navArgs.tab)

    operator fun invoke(tab: TimeCardTab = TimeCardTab.Supervisor): Direction {
        // The "?tab=" query form matches the {tab} placeholder in route. Calling invoke() with no
        // argument therefore yields time_card_screen?tab= followed by the serialized Supervisor
        // value.
        return Direction(baseRoute + "?tab=" + timeCardTabEnumNavType.serializeValue(tab))
    }

    override val baseRoute = "time_card_screen"

    override val route = "$baseRoute?tab={tab}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("tab") {
                type = timeCardTabEnumNavType
                // This default lets navigation to the bare base route still resolve a tab, so the
                // lookups in argsFrom normally find a value.
                defaultValue = TimeCardTab.Supervisor
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        val (tab) = navArgs
        // Each recipient is keyed by a sending destination and its result type, so the root screen
        // can react when the notes or forms flow screens navigate back with a result.
        TimeCardScreen(
            navigator = dependenciesContainer.require<ScreenNavigator>(),
            notesResultRecipient = resultRecipient<NotesScreenDestination, NotesResult>(),
            formFlowResultRecipient = resultRecipient<FormsFlowScreenDestination, FormResult>(),
            selectedTab = tab
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A null lookup throws even though the argument has a default, so this path relies on the
        // navigation framework having already filled in Supervisor.
        return NavArgs(
            tab = timeCardTabEnumNavType.safeGet(bundle, "tab")
                ?: throw RuntimeException("'tab' argument is not mandatory and not nullable but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            tab = timeCardTabEnumNavType.get(savedStateHandle, "tab")
                ?: throw RuntimeException("'tab' argument is not mandatory and not nullable but was not present!"),
        )
    }

    data class NavArgs(val tab: TimeCardTab = TimeCardTab.Supervisor)
}
