/*
 * Describes the single-day screen destination. Its whole argument set travels as one
 * SingleDayNavArgs value, serialized into a single route segment by singleDayNavArgsNavType.
 * invoke builds that route, while arguments and the two argsFrom overloads parse it back into the
 * NavArgs wrapper. Content unwraps the wrapper and passes the screen a navigator plus result
 * recipients keyed to five other destinations.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.FormResult
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.SingleDayNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.SingleDayScreen
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correction.ConfirmationData
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.AddNoteData
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.submitcorrection.SubmitCorrectionData
import com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.singleDayNavArgsNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * The type parameter is the nested NavArgs class below, written with its fully qualified name.
 */
object SingleDayScreenDestination : TimecardmanagementTypedDestination<com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.SingleDayScreenDestination.NavArgs> {

    override val baseRoute: String = "single_day_screen"
    override val route: String = "$baseRoute/{navArgs}"

    /**
     * Wraps SingleDayNavArgs so the typed args hold one property whose name matches the sole route
     * placeholder and argument key.
     */
    data class NavArgs(
        val navArgs: SingleDayNavArgs,
    )

    /**
     * Encodes the whole SingleDayNavArgs into one segment, giving baseRoute, a slash and that
     * encoded text. A field of SingleDayNavArgs reaches the screen only if singleDayNavArgsNavType
     * serializes it.
     */
    operator fun invoke(
        navArgs: SingleDayNavArgs,
    ): Direction = Direction(
        route =
            baseRoute + "/" + singleDayNavArgsNavType.serializeValue(navArgs),
    )

    /**
     * Unwraps the single field and delegates to the overload above.
     */
    override fun invoke(navArgs: NavArgs): Direction =
        invoke(navArgs.navArgs)

    /**
     * A single argument named navArgs, parsed with the same nav type that wrote it in invoke.
     */
    override val arguments: List<NamedNavArgument>
        get() =
            listOf(
                navArgument("navArgs") { type = singleDayNavArgsNavType },
            )

    @Composable
    override fun DestinationScope<com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.SingleDayScreenDestination.NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        // Destructures the wrapper's only component, the SingleDayNavArgs handed to the screen.
        val (singleDayNavArgs) = navArgs
        val screenNavigator = dependenciesContainer.require<ScreenNavigator>()
        // Each resultRecipient is typed by source destination and result type.
        // ConfirmActionScreenDestination and CorrectionDetailsScreenDestination both return
        // ConfirmationData, so only the destination type parameter tells those two results apart.
        SingleDayScreen(
            navArgs = singleDayNavArgs,
            navigator = screenNavigator,
            formFlowResultRecipient = resultRecipient<FormsFlowScreenDestination, FormResult>(),
            confirmActionResultRecipient = resultRecipient<ConfirmActionScreenDestination, ConfirmationData>(),
            addNoteResultRecipient = resultRecipient<AddNoteScreenDestination, AddNoteData>(),
            correctionDetailsResultRecipient = resultRecipient<CorrectionDetailsScreenDestination, ConfirmationData>(),
            submitCorrectionResultRecipient = resultRecipient<SubmitCorrectionScreenDestination, SubmitCorrectionData>(),
        )
    }

    /**
     * Rebuilds NavArgs from a Bundle. A missing navArgs value throws a RuntimeException instead of
     * yielding an empty wrapper.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs =
        NavArgs(
            navArgs = singleDayNavArgsNavType.safeGet(bundle, "navArgs")
                ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!"),
        )

    /**
     * SavedStateHandle counterpart of the Bundle overload, with the same key and the same failure
     * when the value is absent.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs =
        NavArgs(
            navArgs = singleDayNavArgsNavType.get(savedStateHandle, "navArgs")
                ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!"),
        )
}
