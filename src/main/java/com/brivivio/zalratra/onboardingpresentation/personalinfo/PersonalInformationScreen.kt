/*
 * Shows the personal-information onboarding step by building a PersonalInformationViewModel
 * through Koin with the task id as its parameter, then handing it to the shared FormFieldScreen.
 * The screen chooses a Koin scope and reads the ViewModelStoreOwner from composition before
 * resolving the view model, so resolution depends on both. The view model's sensitivity-info flow
 * is collected with lifecycle awareness, and a clickable banner is placed in the form's content
 * slot whenever that state holds a value. Banner clicks go back to the view model.
 */
package com.brivivio.zalratra.onboardingpresentation.personalinfo

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.PctyInfoBanner
import com.brivivio.zalratra.corepresentation.prompts.AddPhotoResult
import com.brivivio.zalratra.designsystem.R.drawable as PctyDrawable
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue200
import com.brivivio.zalratra.onboardingpresentation.R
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
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Each result recipient receives values returned by a destination that the form opens, and
 * FormFieldScreen routes them back into the view model.
 */
@Composable
@Destination
internal fun PersonalInformationScreen(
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
    val parameters = PersonalInformationViewModel.Parameters(taskId)
    // Global view models are resolved in the global scope, all others in the user session scope
    val scope: Scope = if (PersonalInformationViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // resolveViewModel needs a store, so composing this screen with no owner in scope throws
    // IllegalStateException with this message instead of failing later.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Keyed on parameters, so the lambda is rebuilt only when a Parameters value unequal to the
    // previous one arrives. The holder wraps that single value, and the view model definition
    // receives it as its first argument.
    val parametersDefinition = remember(parameters) {
        { ParametersHolder(mutableListOf<Any?>(parameters)) }
    }
    // Because the instance lives in the owner's ViewModelStore, later recompositions get the
    // existing instance back. The parameters lambda matters only when no instance exists yet, so a
    // changed taskId does not replace a view model that was already created.
    val viewModel = resolveViewModel(
        vmClass = PersonalInformationViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = scope,
        parameters = parametersDefinition,
    )
    // Collection pauses while the lifecycle is below STARTED. The value is read inside the content
    // lambda, so a change recomposes only that slot.
    val sensitiveInfoState = viewModel.sensitivityInfoState.collectAsStateWithLifecycle()

    // Seven recipients are grouped in FormFieldResultRecipients, while the dropdown recipient is
    // passed as its own argument.
    FormFieldScreen(
        viewModel = viewModel,
        navigator = navigator,
        resultRecipients = FormFieldResultRecipients(
            educationResultRecipient = educationResultRecipient,
            interestsResultRecipient = interestsResultRecipient,
            multiSelectResultRecipient = multiSelectResultRecipient,
            selectSignatureResultRecipient = selectSignatureResultRecipient,
            addPhotoResultRecipient = addPhotoResultRecipient,
            sensitivityInfoLinkResultRecipient = sensitivityInfoLinkResultRecipient,
            formFieldCameraResultRecipient = formFieldCameraResultRecipient
        ),
        dropdownResultRecipient = dropdownResultRecipient,
        content = {
            sensitiveInfoState.value?.let {
                // Only whether the state is non-null matters. The value itself is ignored, and a
                // null state hides the banner.
                SensitivityInfoBanner(viewModel::onSensitivityInfoBannerClick)
            }
        }
    )
}

/**
 * Stateless, because it takes only a click callback and leaves all decisions to the caller.
 */
@Composable
private fun SensitivityInfoBanner(
    onClick: () -> Unit,
) {
    // The modifier makes the whole banner the tap target. Its ripple is bounded to the banner
    // shape, and Dp.Unspecified leaves the ripple radius to its default sizing.
    PctyInfoBanner(
        modifier = Modifier
            .clickableWithRippleEffect(bounded = true, radius = Dp.Unspecified, onClick = onClick),
        message = stringResource(R.string.onboarding_personal_information_sensitive_data_card_label),
        icon = PctyDrawable.ic_info_filled,
        backgroundColor = legacyBlue200
    ) {
        // The arrow is decorative, so contentDescription is null and accessibility services read
        // only the banner's message.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null
        )
    }
}
