/*
 * Declares the onboarding navigation graph for the Compose Destinations library as one singleton
 * that implements NavGraphSpec. The graph has three pieces: a fixed route string that names the
 * whole flow, a start destination that opens first, and a lookup table from each destination's own
 * route to its DestinationSpec. Navigation code that receives this graph reads the table to find
 * which screen or bottom sheet answers a given route. No method here does work at call time. All
 * three values are built once, when the object is first initialized, and stay the same after that.
 */
package com.brivivio.zalratra.onboardingpresentation

import com.brivivio.zalratra.onboardingpresentation.destinations.AssetManagementScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.BlockedTaskHelpScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.CameraAccessRequiredScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.CustomFieldsScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.DocumentScanScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.DropdownPickerScreenDestination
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
import com.brivivio.zalratra.onboardingpresentation.destinations.InfoPromptScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.InterestsSearchScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.InventorySelectionScreenDestination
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
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingInfoPromptScreenDestination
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
import com.brivivio.zalratra.onboardingpresentation.destinations.ProficiencyDropDownPickerDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.SelfServiceProfileScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.SensitivityInfoScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.ShippingScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.SingleAccountExplanationDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.SkillFormCameraScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.SkillFormScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.SkillPickerScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.SkillsScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.StartFromScratchScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.SymmetryScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.WelcomeTopicDetailScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.WelcomeTopicsScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.WithholdingFormsScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.YearPickerBottomSheetDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

/**
 * A Kotlin object, so every reference shares one instance, and its properties are initialized once
 * on first access to the object. Registering a new onboarding screen therefore means adding its
 * generated destination to the list below. It does not mean creating another graph instance. A
 * destination missing from that list has no entry in the table this graph exposes.
 */
object OnboardingNavGraph : NavGraphSpec {

    /**
     * The route string that names this graph as a whole. It is separate from the routes of the
     * destinations inside it. Callers and parent graphs that compare routes as text depend on this
     * exact value, so renaming it changes the address of the entire onboarding flow for everything
     * that matches on it.
     */
    override val route: String = "onboarding"

    /**
     * The destination shown first when the graph is entered. OnboardingHomeScreenDestination also
     * appears in the destinationsByRoute list below, so the start route has a matching entry in
     * the lookup table. If the start route is changed to a destination that is not in that list,
     * the graph's start would point outside its own table.
     */
    override val startRoute: Route = OnboardingHomeScreenDestination

    /**
     * Builds the lookup table with associateBy, which keys each destination by its route property.
     * The result is a LinkedHashMap, so iterating it follows the order of this list. Lookups do
     * not depend on that order, because they go by key. If two destinations report the same route,
     * the one later in the list silently replaces the earlier one, and the map ends up with fewer
     * entries than the list. For example, if two destinations both had the route "a", only the
     * second would remain under "a". No error is raised in that case, so each new destination
     * needs a route that is distinct from all the others here. The map is computed once during
     * object initialization rather than on each read, so adding a destination here has no
     * per-navigation cost. Every entry is an object reference, which means the same singleton
     * destination is shared by the table and by any code that navigates to it directly.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> = listOf(
        SelfServiceProfileScreenDestination,
        OnboardingInfoPromptScreenDestination,
        OnboardingNearlyDoneScreenDestination,
        OnboardingHomeScreenDestination,
        DocumentScanScreenDestination,
        PersonalInformationScreenDestination,
        FillableFormsDocumentScreenDestination,
        FillableFormsScreenDestination,
        OnboardingSelectSignatureScreenDestination,
        OnboardingSignatureDrawScreenDestination,
        OnboardingSignatureAgreementScreenDestination,
        InfoPromptScreenDestination,
        OnboardingDirectDepositScreenDestination,
        SingleAccountExplanationDestination,
        OnboardingAddBankAccountScreenDestination,
        ShippingScreenDestination,
        InventorySelectionScreenDestination,
        AssetManagementScreenDestination,
        OnboardingWebViewScreenDestination,
        EmploymentEligibilityScreenDestination,
        SymmetryScreenDestination,
        I9AttachmentDocumentsOverviewScreenDestination,
        I9AttachmentTypeSelectionScreenDestination,
        I9AttachmentsScreenDestination,
        I9AttachmentAddDocumentsScreenDestination,
        OnboardingMessageDetailScreenDestination,
        OnboardingNotificationsScreenDestination,
        OnboardingAddPhotoBottomSheetPickerDestination,
        FormFieldTooltipScreenDestination,
        EducationFormScreenDestination,
        EducationSearchBottomSheetDestination,
        YearPickerBottomSheetDestination,
        DropdownPickerScreenDestination,
        FormFieldCameraScreenDestination,
        MultiSelectPickerScreenDestination,
        SensitivityInfoScreenDestination,
        InterestsSearchScreenDestination,
        CameraAccessRequiredScreenDestination,
        BlockedTaskHelpScreenDestination,
        OnboardingNotificationPreferencesScreenDestination,
        OnboardingProfileScreenDestination,
        OnboardingAboutScreenDestination,
        OnboardingEsignAgreementScreenDestination,
        OnboardingSettingsScreenDestination,
        OnboardingFeedbackScreenDestination,
        OnboardingUpdateChallengeQuestionsScreenDestination,
        OnboardingResetPasswordScreenDestination,
        OnboardingLoginAndSecurityScreenDestination,
        OnboardingAccountDeletionScreenDestination,
        OnboardingTermsAndConditionsScreenDestination,
        StartFromScratchScreenDestination,
        WelcomeTopicsScreenDestination,
        ImageDetailScreenDestination,
        WelcomeTopicDetailScreenDestination,
        CustomFieldsScreenDestination,
        EmergencyContactFormScreenDestination,
        EmergencyContactsScreenDestination,
        I9EmploymentVerificationScreenDestination,
        OnboardingI9EmploymentVerificationWebContentScreenDestination,
        SkillPickerScreenDestination,
        SkillFormScreenDestination,
        SkillFormCameraScreenDestination,
        SkillsScreenDestination,
        ProficiencyDropDownPickerDestination,
        WithholdingFormsScreenDestination,
        GoPaperlessScreenDestination,
        OnboardingCongratulationsScreenDestination
    ).associateBy { it.route }
}
