/*
 * Gets a StartFromScratchViewModel from Koin for one task id and hands it to the shared
 * FormFieldScreen, which renders the form with the given navigator and result recipients. The
 * steps run in order: pick the injection scope, require a ViewModelStoreOwner, remember a
 * parameter factory that carries taskId, resolve the view model, then cast it to
 * FormFieldViewModel. All result recipients except the dropdown one are bundled into
 * FormFieldResultRecipients; the dropdown recipient is passed to FormFieldScreen on its own.
 */
package com.brivivio.zalratra.onboardingpresentation.startfromscratch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.prompts.AddPhotoResult
import com.brivivio.zalratra.onboardingpresentation.components.forms.DropdownPickerResult
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldCameraResult
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldResultRecipients
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldScreen
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldViewModel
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

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Each ResultRecipient delivers the value that its destination screen returns when it closes, so
 * the form can react to pickers, camera, photo and signature results.
 */
@Composable
fun StartFromScratchScreen(
    taskId: String,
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
    // Global view models resolve from the global scope, all others from the user session scope
    val scope: Scope = if (StartFromScratchViewModel::class is GlobalViewModel) {
        Injector.globalScope
    } else {
        Injector.userSessionScope
    }
    // checkNotNull throws IllegalStateException with this message when the composition provides no
    // owner, so the screen cannot compose without one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Remembered per taskId, so a new task id builds a new factory lambda. The lambda is passed,
    // not a holder, and Koin calls it to get the parameters, with taskId as the only one.
    val parameters = remember(taskId) { { ParametersHolder(mutableListOf<Any?>(taskId)) } }
    // The arguments, in order, are the view model class, the owner's store, a null key, default
    // extras from the owner, a null qualifier, the chosen scope and the parameter factory. The
    // instance lives in the owner's store, so recomposition reuses it while that owner lives.
    val viewModel = resolveViewModel(
        StartFromScratchViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        parameters,
    )
    // The cast throws ClassCastException if the resolved view model is not a FormFieldViewModel.
    // FormFieldScreen then drives the form from it.
    FormFieldScreen(
        viewModel = viewModel as FormFieldViewModel<*>,
        navigator = navigator,
        resultRecipients = FormFieldResultRecipients(
            educationResultRecipient = educationResultRecipient,
            interestsResultRecipient = interestsResultRecipient,
            multiSelectResultRecipient = multiSelectResultRecipient,
            selectSignatureResultRecipient = selectSignatureResultRecipient,
            addPhotoResultRecipient = addPhotoResultRecipient,
            sensitivityInfoLinkResultRecipient = sensitivityInfoLinkResultRecipient,
            formFieldCameraResultRecipient = formFieldCameraResultRecipient,
        ),
        dropdownResultRecipient = dropdownResultRecipient
    )
}
