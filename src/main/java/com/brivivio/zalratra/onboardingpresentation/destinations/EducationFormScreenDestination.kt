/*
 * Declares a navigation destination for the education form, whose route carries one required
 * argument, args, serialized by educationFormFlowArgsNavType. Callers get a Direction from invoke.
 * Content then reads args, takes an OnboardingScreenNavigator from the dependency container and
 * hands the screen two result recipients and a back navigator. The argsFrom overloads rebuild the
 * same args from a Bundle or a SavedStateHandle.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.onboardingpresentation.components.forms.education.EducationFormFlowArgs
import com.brivivio.zalratra.onboardingpresentation.components.forms.education.EducationFormScreen
import com.brivivio.zalratra.onboardingpresentation.components.forms.education.EducationSearchResultNavArgs
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.navtype.educationFormFlowArgsNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.DestinationScopeWithNoDependencies
import com.ramcosta.composedestinations.spec.Direction

public object EducationFormScreenDestination : OnboardingTypedDestination<EducationFormScreenDestination.NavArgs> {
    public override val baseRoute: String = "education_form_screen"

    /**
     * The "{args}" placeholder must use the same name as navArgument("args") and the keys read in
     * argsFrom, for example "education_form_screen/{args}".
     */
    public override val route: String = "$baseRoute/{args}"

    /**
     * The getter builds a new argument list on every access.
     */
    public override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument("args") {
            type = educationFormFlowArgsNavType
        })

    /**
     * Yields "education_form_screen/<serialized args>", so the nav type's serialization must be
     * the reverse of its parsing.
     */
    public operator fun invoke(args: EducationFormFlowArgs): Direction = Direction(
        route = "$baseRoute/${educationFormFlowArgsNavType.serializeValue(value = args)}"
    )

    /**
     * Delegates so that both entry points produce an identical route.
     */
    public override operator fun invoke(navArgs: NavArgs): Direction = invoke(args = navArgs.args)

    @Composable
    public override fun DestinationScope<NavArgs>.Content() {
        val container = buildDependencies()
        val args = navArgs.args
        // require expects the container to provide this navigator.
        val navigator =
                container.require<OnboardingScreenNavigator>()
        val typedScope = this as DestinationScopeWithNoDependencies<NavArgs>
        val educationSearchBottomSheetResultRecipient =
                resultRecipient<EducationSearchBottomSheetDestination,
            EducationSearchResultNavArgs>()
        // Returns EducationFormFlowArgs, the same type this screen receives, to the screen that
        // opened it.
        val caller = typedScope.resultBackNavigator<EducationFormFlowArgs>()
        // The year picker sheet sends back an Int.
        val yearPickerResultRecipient = resultRecipient<YearPickerBottomSheetDestination, Int>()
        EducationFormScreen(
                args = args,
                navigator = navigator,
                educationSearchResultRecipient = educationSearchBottomSheetResultRecipient,
                resultNavigator = caller,
                resultRecipient = yearPickerResultRecipient
        )
    }

    public override fun argsFrom(bundle: Bundle?): NavArgs {
        val argsArg =
                educationFormFlowArgsNavType.safeGet(bundle = bundle, key = "args")
        // If the value is missing or the bundle is null, this throws instead of building NavArgs
        // without args.
        if (argsArg == null) {
            throw RuntimeException("'args' argument is mandatory, but was not present!")
        }
        return NavArgs(
                args = argsArg)
    }

    public override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val argsArg =
                educationFormFlowArgsNavType.get(savedStateHandle = savedStateHandle, key = "args")
        // Applies the same mandatory check on the SavedStateHandle path.
        if (argsArg == null) {
            throw RuntimeException("'args' argument is mandatory, but was not present!")
        }
        return NavArgs(
                args = argsArg)
    }

    public data class NavArgs(
        public val args: EducationFormFlowArgs
    )
}
