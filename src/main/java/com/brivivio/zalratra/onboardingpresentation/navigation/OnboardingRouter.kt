/*
 * Turns onboarding navigation requests into Direction values that the compose-destinations library
 * can navigate to. The single object exposes one function, direction, which checks the runtime
 * type of the destination it is given. It then reads that subtype's fields to build the matching
 * screen destination and its navigation arguments. Grouped destinations, namely Notifications,
 * Tasks, Profile and Signature, are split a second time by nested when expressions after the outer
 * type check. The object holds no state, so calls may come in any order, and each result depends
 * only on the destination passed in.
 */
package com.brivivio.zalratra.onboardingpresentation.navigation

import com.brivivio.zalratra.corepresentation.destinations.NotImplementedScreenDestination
import com.brivivio.zalratra.corepresentation.navigation.FlowIdNavArgs
import com.brivivio.zalratra.corepresentation.navigation.OnboardingDestination
import com.brivivio.zalratra.onboardingpresentation.components.forms.MultiSelectFlowParameters
import com.brivivio.zalratra.onboardingpresentation.components.forms.education.toEducationFormFlowArgs
import com.brivivio.zalratra.onboardingpresentation.components.forms.interests.toInterestSearchNavArgs
import com.brivivio.zalratra.onboardingpresentation.destinations.AssetManagementScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.CameraAccessRequiredScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.CustomFieldsScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.DocumentScanScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.EducationFormScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.EducationSearchBottomSheetDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.EmergencyContactFormScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.EmergencyContactsScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.EmploymentEligibilityScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.FillableFormsDocumentScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.FillableFormsScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.FormFieldCameraScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.FormFieldTooltipScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.GoPaperlessScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.I9AttachmentAddDocumentsScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.I9AttachmentDocumentsOverviewScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.I9AttachmentTypeSelectionScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.I9AttachmentsScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.I9EmploymentVerificationScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.ImageDetailScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.InterestsSearchScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.MultiSelectPickerScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingAboutScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingAccountDeletionScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingAddBankAccountScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingAddPhotoBottomSheetPickerDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingCongratulationsScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingDirectDepositScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingEsignAgreementScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingFeedbackScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingHomeScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingI9EmploymentVerificationWebContentScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingLoginAndSecurityScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingMessageDetailScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingNearlyDoneScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingNotificationPreferencesScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingNotificationsScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingProfileScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingResetPasswordScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingSelectSignatureScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingSettingsScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingSignatureAgreementScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingSignatureDrawScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingTermsAndConditionsScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingUpdateChallengeQuestionsScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingWebViewScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.PersonalInformationScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.SelfServiceProfileScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.SensitivityInfoScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.SkillFormScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.SkillsScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.StartFromScratchScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.SymmetryScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.WelcomeTopicDetailScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.WelcomeTopicsScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.WithholdingFormsScreenDestination
import com.brivivio.zalratra.onboardingpresentation.directdeposit.AddBankAccountParams
import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentAddDocumentParameters
import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentTypeSelectionParams
import com.ramcosta.composedestinations.spec.Direction

/**
 * Declared as a Kotlin object, so there is one shared instance, and callers reach the mapping as
 * OnboardingRouter.direction without constructing anything. It stores no fields, so the same
 * destination subtype selects the same screen on every call.
 */
object OnboardingRouter {
    /**
     * The outer when is checked from top to bottom, and the first matching is test wins. Smart
     * casts let each branch read its subtype's fields. A screen that takes no arguments is
     * returned as the destination object itself. Every other screen is built by calling its
     * destination with named arguments, so Symmetry with url u becomes
     * SymmetryScreenDestination(url = u). Because this when has an else, a new top-level subtype
     * compiles without a branch and opens the home screen. For EducationEditFlow, school may be
     * null: the conversion is still called on it, and the id passed next to fieldId is then null
     * as well.
     */
    fun direction(destination: OnboardingDestination): Direction = when (destination) {
        is OnboardingDestinationTo.Home.RootTab -> OnboardingHomeScreenDestination
        is OnboardingDestinationTo.Home.NearlyDone -> OnboardingNearlyDoneScreenDestination
        is OnboardingDestinationTo.Notifications -> {
            // At this point destination is already narrowed to Notifications. This nested when is
            // the value of the branch and has no else, so it compiles only while its two branches
            // cover every Notifications subtype. RootTab carries no data and returns the tab
            // screen object. MessageDetail forwards only its messageId. Adding a Notifications
            // subtype stops the build until a branch for it is added here.
            when (destination) {
                is OnboardingDestinationTo.Notifications.RootTab -> OnboardingNotificationsScreenDestination
                is OnboardingDestinationTo.Notifications.MessageDetail -> OnboardingMessageDetailScreenDestination(
                    messageId = destination.messageId,
                )
            }
        }

        is OnboardingDestinationTo.Tasks -> {
            // This when is an expression with no else, so it must cover every Tasks subtype, and a
            // new task destination breaks the build until it is mapped here. Note that
            // I9EmploymentVerificationWebContent passes its flowId as the whole navArgs.
            when (destination) {
                is OnboardingDestinationTo.Tasks.DirectDeposit -> OnboardingDirectDepositScreenDestination(
                    destination.taskType,
                    destination.taskId,
                )

                is OnboardingDestinationTo.Tasks.DirectDepositAddBankAccount -> OnboardingAddBankAccountScreenDestination(
                    navArgs = OnboardingAddBankAccountScreenDestination.NavArgs(
                        AddBankAccountParams(
                            taskId = destination.taskId,
                            allowSavingDraftValues = destination.allowSavingDraftValues,
                            account = destination.account,
                            screenType = destination.screenType,
                            taskName = destination.taskName,
                            analyticsName = destination.analyticsName,
                        ),
                    ),
                )

                is OnboardingDestinationTo.Tasks.EmergencyContactsList -> EmergencyContactsScreenDestination
                is OnboardingDestinationTo.Tasks.I9Attachment -> {
                    // Exhaustive over the I9Attachment subtypes with no else. DocumentUpload
                    // flattens documentsData into four separate arguments: front, back and two
                    // supporting documents. A field added to documentsData is not forwarded unless it
                    // is also added here.
                    when (destination) {
                        is OnboardingDestinationTo.Tasks.I9Attachment.Root ->
                            I9AttachmentsScreenDestination()

                        is OnboardingDestinationTo.Tasks.I9Attachment.TypeSelection ->
                            I9AttachmentTypeSelectionScreenDestination(
                                params = I9AttachmentTypeSelectionParams(
                                    documentType = destination.documentType,
                                    documents = destination.documents,
                                    removeDocumentAlertType = destination.removeDocumentAlertType,
                                    citizenshipStatus = destination.citizenshipStatus,
                                    eVerifyEnabled = destination.eVerifyEnabled,
                                ),
                            )

                        is OnboardingDestinationTo.Tasks.I9Attachment.DocumentUpload ->
                            I9AttachmentAddDocumentsScreenDestination(
                                parameters = I9AttachmentAddDocumentParameters(
                                    allowDraftValues = destination.allowDraftValues,
                                    taskId = destination.taskId,
                                    initialFileGuidsLinkedWithTask = destination.initialFileGuidsLinkedWithTask,
                                    documentFront = destination.documentsData.documentFront,
                                    documentBack = destination.documentsData.documentBack,
                                    supportingDocument1 = destination.documentsData.supportingDocument1,
                                    supportingDocument2 = destination.documentsData.supportingDocument2,
                                    type = destination.documentType,
                                    document = destination.documentSpec,
                                ),
                            )

                        is OnboardingDestinationTo.Tasks.I9Attachment.DocumentsOverview ->
                            I9AttachmentDocumentsOverviewScreenDestination(
                                parameters = destination.parameters,
                            )
                    }
                }

                is OnboardingDestinationTo.Tasks.StartFromScratch -> StartFromScratchScreenDestination(
                    taskId = destination.taskId,
                )

                is OnboardingDestinationTo.Tasks.WithholdingForms -> WithholdingFormsScreenDestination
                is OnboardingDestinationTo.Tasks.GoPaperless -> GoPaperlessScreenDestination
                is OnboardingDestinationTo.Tasks.FillableForms -> FillableFormsScreenDestination(
                    taskId = destination.taskId,
                )

                is OnboardingDestinationTo.Tasks.SelfServiceProfile -> SelfServiceProfileScreenDestination
                is OnboardingDestinationTo.Tasks.Skills -> SkillsScreenDestination(
                    taskId = destination.taskId,
                )

                is OnboardingDestinationTo.Tasks.PersonalInformation -> PersonalInformationScreenDestination(
                    taskId = destination.taskId,
                )
                is OnboardingDestinationTo.Tasks.EmploymentEligibility -> EmploymentEligibilityScreenDestination
                is OnboardingDestinationTo.Tasks.CustomFields -> CustomFieldsScreenDestination(
                    taskId = destination.taskId,
                )
                is OnboardingDestinationTo.Tasks.I9EmploymentVerificationWebContent -> OnboardingI9EmploymentVerificationWebContentScreenDestination(
                    navArgs = FlowIdNavArgs(destination.flowId),
                )
                is OnboardingDestinationTo.Tasks.I9EmploymentVerification -> I9EmploymentVerificationScreenDestination(
                    taskId = destination.taskId,
                )
                is OnboardingDestinationTo.Tasks.AssetManagement -> AssetManagementScreenDestination(taskId = destination.taskId)
            }
        }

        is OnboardingDestinationTo.Profile -> {
            // This when is exhaustive in the same way as the other nested groups and has no else.
            // Each of the eleven Profile subtypes maps to a screen object that takes no arguments,
            // so no field of the destination is read. TermsOfUse opens the terms and conditions
            // screen. A field added to a Profile subtype reaches no screen unless the mapped
            // destination is changed to accept it.
            when (destination) {
                is OnboardingDestinationTo.Profile.Overview -> OnboardingProfileScreenDestination
                is OnboardingDestinationTo.Profile.Settings -> OnboardingSettingsScreenDestination
                is OnboardingDestinationTo.Profile.TermsOfUse -> OnboardingTermsAndConditionsScreenDestination
                is OnboardingDestinationTo.Profile.NotificationPreferences -> OnboardingNotificationPreferencesScreenDestination
                is OnboardingDestinationTo.Profile.About -> OnboardingAboutScreenDestination
                is OnboardingDestinationTo.Profile.Feedback -> OnboardingFeedbackScreenDestination
                is OnboardingDestinationTo.Profile.AccountDeletion -> OnboardingAccountDeletionScreenDestination
                is OnboardingDestinationTo.Profile.EsignAgreement -> OnboardingEsignAgreementScreenDestination
                is OnboardingDestinationTo.Profile.LoginAndSecurity -> OnboardingLoginAndSecurityScreenDestination
                is OnboardingDestinationTo.Profile.ResetPassword -> OnboardingResetPasswordScreenDestination
                is OnboardingDestinationTo.Profile.UpdateChallengeQuestions -> OnboardingUpdateChallengeQuestionsScreenDestination
            }
        }

        is OnboardingDestinationTo.Symmetry -> SymmetryScreenDestination(url = destination.url)
        is OnboardingDestinationTo.WelcomeTopics -> WelcomeTopicsScreenDestination
        is OnboardingDestinationTo.EmergencyContactForm -> EmergencyContactFormScreenDestination(
            taskId = destination.taskId,
            contactId = destination.contactId,
            isEditable = destination.isEditable,
            employeeContact = destination.employeeContact,
        )

        is OnboardingDestinationTo.AddPhotoBottomSheetPicker -> OnboardingAddPhotoBottomSheetPickerDestination()
        is OnboardingDestinationTo.CongratulationsScreen -> OnboardingCongratulationsScreenDestination
        is OnboardingDestinationTo.ImageDetail -> ImageDetailScreenDestination(
            url = destination.url,
        )

        is OnboardingDestinationTo.WelcomeTopicDetailScreen -> WelcomeTopicDetailScreenDestination(
            id = destination.id,
        )

        is OnboardingDestinationTo.FillableFormsDocument -> FillableFormsDocumentScreenDestination(
            deeplinkParams = destination.deeplinkParams,
            isCompleted = destination.isCompleted,
        )
        is OnboardingDestinationTo.NotImplemented -> NotImplementedScreenDestination(
            name = destination.name,
        )

        is OnboardingDestinationTo.EducationEditFlow -> EducationFormScreenDestination(
            destination.school.toEducationFormFlowArgs(
                destination.fieldId,
                destination.school?.id,
            ),
        )

        is OnboardingDestinationTo.EducationSearch -> EducationSearchBottomSheetDestination
        is OnboardingDestinationTo.InterestsSearch -> InterestsSearchScreenDestination(
            destination.selectedInterests.toInterestSearchNavArgs(
                destination.fieldId,
            ),
        )

        is OnboardingDestinationTo.SkillsForm ->
            SkillFormScreenDestination(
                taskId = destination.taskId,
                skillKey = destination.skillKey,
                isEditable = destination.isEditable,
                isInProgress = destination.isInProgress,
                taskName = destination.taskName,
                analyticsName = destination.analyticsName,
            )

        is OnboardingDestinationTo.DocumentScan -> DocumentScanScreenDestination
        is OnboardingDestinationTo.MultiSelect -> {
            // Keep this mapping in step when either side changes, since swapping the two option
            // lists would still compile.
            MultiSelectPickerScreenDestination(
                params = MultiSelectFlowParameters(
                    fieldId = destination.fieldId,
                    fieldLabel = destination.fieldLabel,
                    selectedOptions = destination.selectedOptions,
                    availableOptions = destination.availableOptions,
                ),
            )
        }

        is OnboardingDestinationTo.CameraAccessRequired -> CameraAccessRequiredScreenDestination
        is OnboardingDestinationTo.WebView -> OnboardingWebViewScreenDestination(url = destination.url)
        is OnboardingDestinationTo.SensitivityInfo -> SensitivityInfoScreenDestination(
            privacy = destination.privacy,
            diversityText = destination.diversityText,
        )

        is OnboardingDestinationTo.FormFieldTooltip -> FormFieldTooltipScreenDestination(
            title = destination.title,
            body = destination.body,
        )

        is OnboardingDestinationTo.FormFieldCamera -> FormFieldCameraScreenDestination()
        is OnboardingDestinationTo.Signature -> {
            // The Signature subtypes are split here exhaustively, again with no else. Only
            // SignatureAgreement carries data into its screen, in the form of its agreement.
            // SelectSignature and SignatureDrawScreen are called with empty parentheses, so
            // nothing from the destination is passed to their screens.
            when (destination) {
                is OnboardingDestinationTo.Signature.SignatureAgreement -> OnboardingSignatureAgreementScreenDestination(
                    agreement = destination.agreement,
                )

                is OnboardingDestinationTo.Signature.SelectSignature -> OnboardingSelectSignatureScreenDestination()
                is OnboardingDestinationTo.Signature.SignatureDrawScreen -> OnboardingSignatureDrawScreenDestination()
            }
        }

        // Destinations not handled by this module fall back to the home screen
        else -> OnboardingHomeScreenDestination
    }
}
