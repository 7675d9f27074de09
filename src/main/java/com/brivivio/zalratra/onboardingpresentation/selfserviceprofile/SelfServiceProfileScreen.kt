/*
 * Builds the self-service profile screen by resolving SelfServiceProfileViewModel through Koin and
 * handing it to the shared FormFieldScreen. Resolution runs in a fixed order: it picks a Koin
 * scope, requires the current ViewModelStoreOwner, derives default creation extras from that
 * owner, and then has resolveViewModel look up or create the view model in that owner's store. The
 * navigator and the result recipients come from the caller and are passed on unchanged. Seven
 * recipients are bundled into FormFieldResultRecipients, while the dropdown recipient is passed on
 * its own.
 */
package com.brivivio.zalratra.onboardingpresentation.selfserviceprofile

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.prompts.AddPhotoResult
import com.brivivio.zalratra.onboardingpresentation.components.forms.DropdownPickerResult
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldCameraResult
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldResultRecipients
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldScreen
import com.brivivio.zalratra.onboardingpresentation.components.forms.MultiSelectFlowParameters
import com.brivivio.zalratra.onboardingpresentation.components.forms.education.EducationFormFlowArgs
import com.brivivio.zalratra.onboardingpresentation.components.forms.interests.InterestSearchParams
import com.brivivio.zalratra.onboardingpresentation.destinations.DropdownPickerScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.EducationFormScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.FormFieldCameraScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.InterestsSearchScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.MultiSelectPickerScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingAddPhotoBottomSheetPickerDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingSelectSignatureScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.SensitivityInfoScreenDestination
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.result.ResultRecipient

import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Composable
fun SelfServiceProfileScreen(
    navigator: OnboardingScreenNavigator,
    educationResultRecipient: ResultRecipient<EducationFormScreenDestination, EducationFormFlowArgs>,
    interestsResultRecipient: ResultRecipient<InterestsSearchScreenDestination, InterestSearchParams>,
    multiSelectResultRecipient: ResultRecipient<MultiSelectPickerScreenDestination, MultiSelectFlowParameters>,
    selectSignatureResultRecipient: ResultRecipient<OnboardingSelectSignatureScreenDestination, Boolean>,
    addPhotoResultRecipient: ResultRecipient<OnboardingAddPhotoBottomSheetPickerDestination, AddPhotoResult>,
    sensitivityInfoLinkResultRecipient: ResultRecipient<SensitivityInfoScreenDestination, String>,
    formFieldCameraResultRecipient: ResultRecipient<FormFieldCameraScreenDestination, FormFieldCameraResult>,
    dropdownResultRecipient: ResultRecipient<DropdownPickerScreenDestination, DropdownPickerResult>,
) {
    // Global view models resolve in the global scope, all others in the user session scope
    val scope = if (SelfServiceProfileViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with the message below when the composition provides no owner,
    // because both the view model store and the extras come from this owner.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Creation extras built from the same owner go to resolveViewModel together with that owner's
    // store, so both describe one owner.
    val extras = defaultExtras(viewModelStoreOwner)
    // The store keeps the view model across recompositions: while the owner lives, later calls
    // return the existing instance instead of creating another. The arguments are positional and
    // the nulls leave the optional lookup inputs unset, so their order must match
    // resolveViewModel's parameter list.
    val viewModel: SelfServiceProfileViewModel = resolveViewModel(
        SelfServiceProfileViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        extras,
        null,
        scope,
        null,
    )
    // Each recipient delivers the result of one destination back to this screen.
    // FormFieldResultRecipients takes every recipient except the dropdown one, which
    // FormFieldScreen receives as a separate last argument.
    FormFieldScreen(
        viewModel,
        navigator,
        FormFieldResultRecipients(
            educationResultRecipient = educationResultRecipient,
            interestsResultRecipient = interestsResultRecipient,
            multiSelectResultRecipient = multiSelectResultRecipient,
            selectSignatureResultRecipient = selectSignatureResultRecipient,
            addPhotoResultRecipient = addPhotoResultRecipient,
            sensitivityInfoLinkResultRecipient = sensitivityInfoLinkResultRecipient,
            formFieldCameraResultRecipient = formFieldCameraResultRecipient,
        ),
        dropdownResultRecipient
    )
}
