/*
 * Defines a bottom-sheet onboarding destination that shows two optional texts and can send a
 * String back to the screen that opened it. Callers build a Direction with invoke, which
 * serializes both values into the route query. The navigation library reads them back through
 * arguments and argsFrom into NavArgs. Content then passes them to SensitivityInfoScreen along
 * with the navigator and a result back navigator.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.onboardingpresentation.components.forms.SensitivityInfoScreen
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object SensitivityInfoScreenDestination :
    OnboardingTypedDestination<SensitivityInfoScreenDestination.NavArgs> {
    override val baseRoute: String = "sensitivity_info_screen"
    /**
     * Placeholder names must match the keys used in arguments, invoke and both argsFrom overloads.
     * For privacy "x" and diversityText "y", invoke yields
     * sensitivity_info_screen?privacy=x&diversityText=y.
     */
    override val route: String =
        "$baseRoute?privacy={privacy}&diversityText={diversityText}"
    override val style: DestinationStyle = DestinationStyleBottomSheet

    override fun invoke(navArgs: NavArgs): Direction {
        return invoke(
            privacy = navArgs.privacy,
            diversityText = navArgs.diversityText
        )
    }

    operator fun invoke(privacy: String?, diversityText: String?): Direction {
        return Direction("$baseRoute?privacy=${DestinationsStringNavType.serializeValue("privacy", privacy)}&diversityText=${DestinationsStringNavType.serializeValue("diversityText", diversityText)}")
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("privacy") {
                type = DestinationsStringNavType
                // Both arguments are nullable to match the String? fields of NavArgs.
                nullable = true
            },
            navArgument("diversityText") {
                type = DestinationsStringNavType
                nullable = true
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencies = buildDependencies()
        // Destructuring follows the declaration order of NavArgs. Both fields are String?, so
        // reordering them would swap the two texts without a compile error.
        val (privacy, diversityText) = navArgs
        val navigator: OnboardingScreenNavigator = dependencies.require()
        // The String sent here reaches the recipient registered for this destination, such as the
        // one created in SelfServiceProfileScreenDestination.
        val resultNavigator = resultBackNavigator<String>()
        SensitivityInfoScreen(
            sensitivityText = privacy,
            diversityText = diversityText,
            navigator = navigator,
            resultBackNavigator = resultNavigator
        )
    }
    /**
     * The Bundle may be null, so values are read with safeGet. The SavedStateHandle overload below
     * reads the same keys.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            privacy = DestinationsStringNavType.safeGet(bundle, "privacy"),
            diversityText = DestinationsStringNavType.safeGet(bundle, "diversityText")
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            privacy = DestinationsStringNavType.get(savedStateHandle, "privacy"),
            diversityText = DestinationsStringNavType.get(savedStateHandle, "diversityText")
        )
    }

    data class NavArgs(
        val privacy: String?,
        val diversityText: String?
    )
}
