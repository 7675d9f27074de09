/*
 * Defines the onboarding feature's navigation destinations as one object of nested types that all
 * implement OnboardingDestination, either directly or through sealed sub-interfaces. Parameterless
 * screens are data objects, and screens that need input are data classes, so two destinations
 * built with the same arguments compare equal. Tasks extends Home, so every task destination is
 * also a Home destination. Only the members marked with Parcelize also implement Parcelable and
 * can be written to a Parcel.
 */
package com.brivivio.zalratra.onboardingpresentation.navigation

import android.os.Parcelable
import com.brivivio.zalratra.corepresentation.navigation.OnboardingDestination
import com.brivivio.zalratra.onboardingdata.models.data.I9CitizenshipStatus
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.components.forms.MultiSelectFlowParameters
import com.brivivio.zalratra.onboardingpresentation.directdeposit.Account
import com.brivivio.zalratra.onboardingpresentation.directdeposit.AddBankAccountScreenType
import com.brivivio.zalratra.onboardingpresentation.domain.model.EmployeeContact
import com.brivivio.zalratra.onboardingpresentation.domain.model.Interest
import com.brivivio.zalratra.onboardingpresentation.domain.model.School
import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentDocumentsOverviewParameters
import com.brivivio.zalratra.onboardingpresentation.i9attachments.RemoveDocumentAlertType
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentType
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentUi
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9VerificationDocumentUi
import kotlinx.parcelize.Parcelize

/**
 * Serves only as a namespace; it holds no state and every destination is declared inside it.
 */
object OnboardingDestinationTo {

    /**
     * Being sealed, a when over Home can be exhaustive, and that includes every Tasks subtype.
     */
    sealed interface Home : OnboardingDestination {
        data object RootTab : Home

        data object NearlyDone : Home
    }

    sealed interface Profile : OnboardingDestination {
        data object Feedback : Profile
        data object NotificationPreferences : Profile
        data object LoginAndSecurity : Profile
        data object Settings : Profile
        data object TermsOfUse : Profile
        data object EsignAgreement : Profile
        data object About : Profile
        data object AccountDeletion : Profile

        /**
         * These three Profile members are Parcelable, while the other Profile objects above are
         * not.
         */
        @Parcelize
        data object Overview : Profile, Parcelable

        @Parcelize
        data object UpdateChallengeQuestions : Profile, Parcelable

        @Parcelize
        data object ResetPassword : Profile, Parcelable
    }

    /**
     * MessageDetail carries only the message id, so the target screen has to resolve the message
     * contents from that id.
     */
    sealed interface Notifications : OnboardingDestination {
        data object RootTab : Notifications

        data class MessageDetail(val messageId: String) : Notifications
    }

    /**
     * Nesting Tasks under Home means code that matches Home before Tasks catches task destinations
     * in the Home branch.
     */
    sealed interface Tasks : Home {
        data object SelfServiceProfile : Tasks

        data class I9EmploymentVerification(val taskId: String) : Tasks

        data class I9EmploymentVerificationWebContent(val flowId: String) : Tasks

        data class Skills(val taskId: String) : Tasks

        data class CustomFields(val taskId: String) : Tasks

        data class AssetManagement(val taskId: String) : Tasks

        data object GoPaperless : Tasks

        @Parcelize
        data object EmploymentEligibility : Tasks, Parcelable

        @Parcelize
        data object WithholdingForms : Tasks, Parcelable

        data object EmergencyContactsList : Tasks

        @Parcelize
        data class FillableForms(val taskId: String) : Tasks, Parcelable

        /**
         * taskId is nullable here, unlike the other task destinations, so the screen must handle a
         * missing id alongside the TaskType.
         */
        @Parcelize
        data class DirectDeposit(val taskType: TaskType, val taskId: String?) : Tasks, Parcelable

        /**
         * account defaults to null, and the parameters after it have no defaults, so callers that
         * omit account must pass the remaining arguments by name.
         */
        data class DirectDepositAddBankAccount(
            val taskId: String,
            val allowSavingDraftValues: Boolean,
            val account: Account? = null,
            val taskName: String,
            val analyticsName: String,
            val screenType: AddBankAccountScreenType,
        ) : Tasks

        @Parcelize
        data class PersonalInformation(val taskId: String) : Tasks, Parcelable

        @Parcelize
        data class StartFromScratch(val taskId: String) : Tasks, Parcelable

        /**
         * Of the I9 attachment steps, only Root is Parcelable; the steps that carry document lists
         * and UI models are plain data classes.
         */
        sealed interface I9Attachment : Tasks {

            @Parcelize
            data object Root : I9Attachment, Parcelable

            data class TypeSelection(
                val documentType: I9DocumentType,
                val documents: List<I9VerificationDocumentUi>,
                val removeDocumentAlertType: RemoveDocumentAlertType,
                val citizenshipStatus: I9CitizenshipStatus,
                val eVerifyEnabled: Boolean,
            ) :
                I9Attachment

            data class DocumentsOverview(
                val parameters: I9AttachmentDocumentsOverviewParameters,
            ) :
                I9Attachment

            /**
             * initialFileGuidsLinkedWithTask is a separate list beside documentsData, so the
             * upload screen receives both the files already tied to the task and the current
             * document slots.
             */
            data class DocumentUpload(
                val taskId: String,
                val documentType: I9DocumentType,
                val documentSpec: I9VerificationDocumentUi,
                val documentsData: DocumentsData,
                val allowDraftValues: Boolean,
                val initialFileGuidsLinkedWithTask: List<String>,
            ) :
                I9Attachment {

                /**
                 * Holds four independent nullable slots, front, back and two supporting documents,
                 * so any combination of them may be absent, including all four.
                 */
                data class DocumentsData(
                    val documentFront: I9DocumentUi?,
                    val documentBack: I9DocumentUi?,
                    val supportingDocument1: I9DocumentUi?,
                    val supportingDocument2: I9DocumentUi?,
                )
            }
        }
    }

    /**
     * SignatureAgreement takes the agreement as a single String, and the other two signature steps
     * take no input.
     */
    sealed interface Signature : OnboardingDestination {
        data object SelectSignature : Signature
        data class SignatureAgreement(val agreement: String) : Signature
        data object SignatureDrawScreen : Signature
    }

    /**
     * contactId and employeeContact both default to null, while isEditable is required, so a form
     * can be opened with neither an existing contact id nor a contact record.
     */
    data class EmergencyContactForm(
        val taskId: String,
        val contactId: String? = null,
        val isEditable: Boolean,
        val employeeContact: EmployeeContact? = null,
    ) : OnboardingDestination

    /**
     * deeplinkParams is passed through as one raw String instead of as separate fields.
     */
    data class FillableFormsDocument(
        val deeplinkParams: String,
        val isCompleted: Boolean,
    ) : OnboardingDestination

    data class WebView(val url: String) : OnboardingDestination

    data object AddPhotoBottomSheetPicker : OnboardingDestination

    data object FormFieldCamera : OnboardingDestination

    data object CameraAccessRequired : OnboardingDestination

    data object DocumentScan : OnboardingDestination

    data class ImageDetail(val url: String) : OnboardingDestination

    data class Symmetry(val url: String) : OnboardingDestination

    data class FormFieldTooltip(val title: String, val body: String) : OnboardingDestination

    data class NotImplemented(val name: String) : OnboardingDestination

    /**
     * skillKey is nullable, so the form can be opened without an existing skill, while taskName
     * and analyticsName are always required.
     */
    data class SkillsForm(
        val taskId: String,
        val skillKey: String?,
        val isEditable: Boolean,
        val isInProgress: Boolean,
        val taskName: String,
        val analyticsName: String,
    ) : OnboardingDestination

    /**
     * Both texts are nullable, so either one, or both, may be absent when this screen opens.
     */
    data class SensitivityInfo(
        val privacy: String?,
        val diversityText: String?,
    ) : OnboardingDestination

    /**
     * The selected and available options are passed as separate lists; this type does not require
     * the selected options to appear among the available ones.
     */
    data class MultiSelect(
        val fieldId: String,
        val fieldLabel: String,
        val selectedOptions: List<MultiSelectFlowParameters.MultiSelectOption>,
        val availableOptions: List<MultiSelectFlowParameters.MultiSelectOption>,
    ) : OnboardingDestination

    data object EducationSearch : OnboardingDestination

    /**
     * school may be null, so the same flow is reached both with and without an existing school.
     */
    data class EducationEditFlow(
        val fieldId: String,
        val school: School?,
    ) : OnboardingDestination

    /**
     * The interests already chosen are passed in so that the search starts from that selection.
     */
    data class InterestsSearch(
        val fieldId: String,
        val selectedInterests: List<Interest>,
    ) : OnboardingDestination

    data object CongratulationsScreen : OnboardingDestination

    data object WelcomeTopics : OnboardingDestination

    /**
     * Identified only by id; any content for the topic has to be looked up from that value.
     */
    data class WelcomeTopicDetailScreen(val id: String) : OnboardingDestination
}
