/*
 * Registers the self-service profile screen as an onboarding destination with no arguments, and
 * links it to each child screen whose result it uses. Content takes the onboarding navigator from
 * the destination dependencies and creates one result recipient per child destination. It passes
 * all of them to SelfServiceProfileScreen, which reacts when those children navigate back with a
 * value. Each recipient pairs a destination with the type that destination sends back, so the two
 * must match.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.prompts.AddPhotoResult
import com.brivivio.zalratra.onboardingpresentation.components.forms.DropdownPickerResult
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldCameraResult
import com.brivivio.zalratra.onboardingpresentation.components.forms.MultiSelectFlowParameters
import com.brivivio.zalratra.onboardingpresentation.components.forms.education.EducationFormFlowArgs
import com.brivivio.zalratra.onboardingpresentation.components.forms.interests.InterestSearchParams
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.selfserviceprofile.SelfServiceProfileScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction

object SelfServiceProfileScreenDestination : OnboardingDirectionDestination {
    override val baseRoute: String = "self_service_profile_screen"
    /**
     * There are no arguments, so the route is the bare base route with no placeholders.
     */
    override val route: String = baseRoute

    /**
     * The object itself serves as the Direction, because every navigation to it uses the same
     * fixed route.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // require fails when no OnboardingScreenNavigator was added to the dependencies, so the
        // host must register one before this screen is shown.
        val navigator: OnboardingScreenNavigator = buildDependencies().require()
        // Recipients are created inside Content because resultRecipient is composable and bound to
        // this screen's back stack entry. Each result type must match its sender, for example
        // String for SensitivityInfoScreenDestination, which replies through
        // resultBackNavigator<String>().
        val educationResultRecipient =
            resultRecipient<EducationFormScreenDestination, EducationFormFlowArgs>()
        val interestsSearchResultRecipient =
            resultRecipient<InterestsSearchScreenDestination, InterestSearchParams>()
        val multiSelectResultRecipient =
            resultRecipient<MultiSelectPickerScreenDestination, MultiSelectFlowParameters>()
        val onboardingSelectSignatureResultRecipient =
            resultRecipient<OnboardingSelectSignatureScreenDestination, Boolean>()
        val onboardingAddPhotoBottomSheetPickerResultRecipient =
            resultRecipient<OnboardingAddPhotoBottomSheetPickerDestination, AddPhotoResult>()
        val sensitivityInfoPickerResultRecipient =
            resultRecipient<SensitivityInfoScreenDestination, String>()
        val cameraResultRecipient =
            resultRecipient<FormFieldCameraScreenDestination, FormFieldCameraResult>()
        val datePickerResultRecipient =
            resultRecipient<DropdownPickerScreenDestination, DropdownPickerResult>()

        SelfServiceProfileScreen(
            navigator = navigator,
            educationResultRecipient = educationResultRecipient,
            interestsResultRecipient = interestsSearchResultRecipient,
            multiSelectResultRecipient = multiSelectResultRecipient,
            selectSignatureResultRecipient = onboardingSelectSignatureResultRecipient,
            addPhotoResultRecipient = onboardingAddPhotoBottomSheetPickerResultRecipient,
            sensitivityInfoLinkResultRecipient = sensitivityInfoPickerResultRecipient,
            formFieldCameraResultRecipient = cameraResultRecipient,
            dropdownResultRecipient = datePickerResultRecipient,
        )
    }
}
