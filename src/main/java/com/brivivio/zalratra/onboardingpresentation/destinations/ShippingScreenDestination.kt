/*
 * Defines the navigation destination for the shipping screen and how its arguments travel in both
 * directions. The route pattern has a required boolean path segment and two optional query
 * parameters. invoke serializes typed values into a concrete route, and the two argsFrom overloads
 * rebuild ShippingScreenNavArgs from a Bundle or a SavedStateHandle. Content resolves the
 * navigator, wires a result recipient for each sub-flow the screen can open, and adds a back
 * navigator that returns an Address to the caller. The names in the route, in arguments and in
 * both parsers must stay identical, or values will not be found.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.prompts.AddPhotoResult
import com.brivivio.zalratra.onboardingdata.models.data.Address
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.shipping.ShippingScreen
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.shipping.ShippingScreenNavArgs
import com.brivivio.zalratra.onboardingpresentation.components.forms.DropdownPickerResult
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldCameraResult
import com.brivivio.zalratra.onboardingpresentation.components.forms.MultiSelectFlowParameters
import com.brivivio.zalratra.onboardingpresentation.components.forms.education.EducationFormFlowArgs
import com.brivivio.zalratra.onboardingpresentation.components.forms.interests.InterestSearchParams
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.navtype.addressNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ShippingScreenDestination : OnboardingTypedDestination<ShippingScreenNavArgs> {
    /**
     * isEditable sits in the path, so every concrete route must supply it, while taskId and
     * address are query parameters that may be left out.
     */
    override val route: String = "shipping_screen/{isEditable}?taskId={taskId}&address={address}"
    override val baseRoute: String = "shipping_screen"
    /**
     * A custom getter builds a new list on each access, and each argument name must match a
     * placeholder in route.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("taskId") {
                type = DestinationsStringNavType
                // Marked nullable so a Direction can be built without a task id.
                nullable = true
            },
            navArgument("isEditable") {
                type = DestinationsBooleanNavType
            },
            navArgument("address") {
                // The custom addressNavType carries a whole Address object inside the route
                // string.
                type = addressNavType
                nullable = true
            },
        )

    /**
     * The pieces are assembled in the same order as the route pattern: the serialized boolean
     * follows "shipping_screen/", then the taskId and address query parameters.
     */
    operator fun invoke(taskId: String?, isEditable: Boolean, address: Address?): Direction =
        Direction(
            baseRoute + "/" +
                DestinationsBooleanNavType.serializeValue(isEditable) +
                "?taskId=" + DestinationsStringNavType.serializeValue("taskId", taskId) +
                "&address=" + addressNavType.serializeValue(address)
        )

    /**
     * Delegates to the three-argument builder so both entry points serialize in exactly one way.
     */
    override operator fun invoke(navArgs: ShippingScreenNavArgs): Direction =
        invoke(navArgs.taskId, navArgs.isEditable, navArgs.address)

    @Composable
    override fun DestinationScope<ShippingScreenNavArgs>.Content() {
        // Dependencies are resolved during composition, and the navigator is looked up in them by
        // type.
        val dependencyContainer = buildDependencies()
        // Each resultRecipient lets ShippingScreen receive the value that the named destination
        // sends back, typed as shown. resultBackNavigator<Address> lets this screen return an
        // Address to whoever opened it.
        ShippingScreen(
            dependencyContainer.require<OnboardingScreenNavigator>(),
            resultRecipient<EducationFormScreenDestination, EducationFormFlowArgs>(),
            resultRecipient<InterestsSearchScreenDestination, InterestSearchParams>(),
            resultRecipient<MultiSelectPickerScreenDestination, MultiSelectFlowParameters>(),
            resultRecipient<OnboardingSelectSignatureScreenDestination, Boolean>(),
            resultRecipient<OnboardingAddPhotoBottomSheetPickerDestination, AddPhotoResult>(),
            resultRecipient<SensitivityInfoScreenDestination, String>(),
            resultRecipient<FormFieldCameraScreenDestination, FormFieldCameraResult>(),
            resultRecipient<DropdownPickerScreenDestination, DropdownPickerResult>(),
            resultBackNavigator<Address>(),
        )
    }

    /**
     * Only isEditable is checked. A missing value throws RuntimeException, while taskId and
     * address are passed on as read and may be null.
     */
    override fun argsFrom(bundle: Bundle?): ShippingScreenNavArgs {
        return ShippingScreenNavArgs(
            DestinationsStringNavType.safeGet(bundle, "taskId"),
            DestinationsBooleanNavType.safeGet(bundle, "isEditable")
                ?: throw RuntimeException("'isEditable' argument is mandatory, but was not present!"),
            addressNavType.safeGet(bundle, "address"),
        )
    }

    /**
     * Applies the same mandatory and optional rules as the Bundle overload, so both sources yield
     * equivalent args.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): ShippingScreenNavArgs {
        return ShippingScreenNavArgs(
            DestinationsStringNavType.get(savedStateHandle, "taskId"),
            DestinationsBooleanNavType.get(savedStateHandle, "isEditable")
                ?: throw RuntimeException("'isEditable' argument is mandatory, but was not present!"),
            addressNavType.get(savedStateHandle, "address"),
        )
    }
}
