/*
 * Bundles the compose-destinations result recipients that form-field screens use, one for each
 * destination that returns a value, so that all seven channels can be handed around together as a
 * single value.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.corepresentation.prompts.AddPhotoResult
import com.brivivio.zalratra.onboardingpresentation.components.forms.education.EducationFormFlowArgs
import com.brivivio.zalratra.onboardingpresentation.components.forms.interests.InterestSearchParams
import com.brivivio.zalratra.onboardingpresentation.destinations.EducationFormScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.FormFieldCameraScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.InterestsSearchScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.MultiSelectPickerScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingAddPhotoBottomSheetPickerDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingSelectSignatureScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.SensitivityInfoScreenDestination
import com.ramcosta.composedestinations.result.ResultRecipient

/**
 * In each property, the first type argument is the destination that sends the result and the
 * second is the type the recipient delivers, for example Boolean from the signature screen, String
 * from the sensitivity info screen and AddPhotoResult from the photo picker bottom sheet. Because
 * this is a data class, equals and copy cover all seven recipients.
 */
data class FormFieldResultRecipients(
    val educationResultRecipient: ResultRecipient<EducationFormScreenDestination, EducationFormFlowArgs>,
    val interestsResultRecipient: ResultRecipient<InterestsSearchScreenDestination, InterestSearchParams>,
    val multiSelectResultRecipient: ResultRecipient<MultiSelectPickerScreenDestination, MultiSelectFlowParameters>,
    val selectSignatureResultRecipient: ResultRecipient<OnboardingSelectSignatureScreenDestination, Boolean>,
    val addPhotoResultRecipient: ResultRecipient<OnboardingAddPhotoBottomSheetPickerDestination, AddPhotoResult>,
    val sensitivityInfoLinkResultRecipient: ResultRecipient<SensitivityInfoScreenDestination, String>,
    val formFieldCameraResultRecipient: ResultRecipient<FormFieldCameraScreenDestination, FormFieldCameraResult>,
)
