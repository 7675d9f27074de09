/*
 * Defines the navigation destination for FillableFormsDocumentScreen, which carries two mandatory
 * path arguments: the deeplinkParams string and the isCompleted flag. invoke turns typed values
 * into a concrete route. The argsFrom overloads rebuild NavArgs from a Bundle or a
 * SavedStateHandle. Content reads the decoded arguments and passes them to the screen along with a
 * navigator for sending a Boolean result back.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.onboardingpresentation.fillableforms.FillableFormsDocumentScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

@Suppress("RedundantVisibilityModifier", "UnusedImport")
public object FillableFormsDocumentScreenDestination : OnboardingTypedDestination<FillableFormsDocumentScreenDestination.NavArgs> {
    override val baseRoute: String = "fillable_forms_document_screen"

    /**
     * Placeholder names and their order must match the keys in arguments and the segments that
     * invoke writes, or the arguments will not be parsed from the route.
     */
    override val route: String = "${baseRoute}/{deeplinkParams}/{isCompleted}"

    /**
     * A new list is built on each access, and each key is bound to the nav type that parses its
     * segment.
     */
    override val arguments: List<NamedNavArgument>
        get() {
            val result = mutableListOf<NamedNavArgument>()
            result.add(navArgument("deeplinkParams") { this.type = DestinationsStringNavType })
            result.add(navArgument("isCompleted") { this.type = DestinationsBooleanNavType })
            return result
        }

    override operator fun invoke(navArgs: NavArgs): Direction {
        return invoke(navArgs.deeplinkParams, navArgs.isCompleted)
    }

    /**
     * A missing key throws instead of falling back to a default, because both NavArgs fields are
     * non-null.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val deeplinkParamsArg = DestinationsStringNavType.safeGet(bundle, "deeplinkParams")
        if (deeplinkParamsArg == null) {
            throw RuntimeException("'deeplinkParams' argument is mandatory, but was not present!")
        }
        val isCompletedArg = DestinationsBooleanNavType.safeGet(bundle, "isCompleted")
        if (isCompletedArg == null) {
            throw RuntimeException("'isCompleted' argument is mandatory, but was not present!")
        }
        return NavArgs(deeplinkParamsArg, isCompletedArg)
    }

    /**
     * This mirrors the Bundle overload but reads from a SavedStateHandle, such as a ViewModel
     * would receive, with the same mandatory checks.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val deeplinkParamsArg = DestinationsStringNavType.get(savedStateHandle, "deeplinkParams")
        if (deeplinkParamsArg == null) {
            throw RuntimeException("'deeplinkParams' argument is mandatory, but was not present!")
        }
        val isCompletedArg = DestinationsBooleanNavType.get(savedStateHandle, "isCompleted")
        if (isCompletedArg == null) {
            throw RuntimeException("'isCompleted' argument is mandatory, but was not present!")
        }
        return NavArgs(deeplinkParamsArg, isCompletedArg)
    }

    public operator fun
            /**
             * Builds "fillable_forms_document_screen/<deeplinkParams>/<isCompleted>", with each
             * value serialized by its nav type so the segments can be read back by argsFrom.
             */
            invoke(deeplinkParams: String, isCompleted: Boolean): Direction =
        Direction(
            "${baseRoute}/${DestinationsStringNavType.serializeValue("deeplinkParams",
                deeplinkParams)}/${DestinationsBooleanNavType.serializeValue(isCompleted)}"
        )

    public data class NavArgs(
        val deeplinkParams: String,
        val isCompleted: Boolean,
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val navArgs = navArgs
        val deeplinkParams = navArgs.deeplinkParams
        val isCompleted = navArgs.isCompleted
        // The Boolean result type here must match the resultRecipient type that
        // FillableFormsScreenDestination declares for this destination, or the result will not be
        // delivered.
        FillableFormsDocumentScreen(deeplinkParams, isCompleted,
            resultBackNavigator<Boolean>())
    }
}
