/*
 * Builds a screen's navigation-argument object from a requested arguments class by finding the
 * destination that owns that class and calling its argsFrom on a container. There are two parallel
 * lookups, one reading from a SavedStateHandle and one from a NavBackStackEntry. Each lookup is
 * reached through a reified extension that supplies the Class object from the type parameter. Both
 * tables list the same class-to-destination pairs in the same order, so a class added to only one
 * can be read from that container alone. A class that matches no branch ends in an
 * IllegalStateException, not a null or a default.
 */
package com.brivivio.zalratra.onboardingpresentation

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry

import com.brivivio.zalratra.corepresentation.navigation.FlowIdNavArgs
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.inventory.InventorySelectionScreenNavArgs
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.shipping.ShippingScreenNavArgs
import com.brivivio.zalratra.onboardingpresentation.destinations.BlockedTaskHelpScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.CustomFieldsScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.DropdownPickerScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.EducationFormScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.EmergencyContactFormScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.FillableFormsDocumentScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.FillableFormsScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.FormFieldTooltipScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.I9AttachmentAddDocumentsScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.I9AttachmentDocumentsOverviewScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.I9AttachmentTypeSelectionScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.I9EmploymentVerificationScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.ImageDetailScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.InfoPromptScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.InterestsSearchScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.InventorySelectionScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.MultiSelectPickerScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingAddBankAccountScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingDirectDepositScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingI9EmploymentVerificationWebContentScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingInfoPromptScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingMessageDetailScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingSignatureAgreementScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingWebViewScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.PersonalInformationScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.ProficiencyDropDownPickerDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.SensitivityInfoScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.ShippingScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.SkillFormScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.SkillPickerScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.SkillsScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.StartFromScratchScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.SymmetryScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.WelcomeTopicDetailScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.YearPickerBottomSheetDestination
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingTaskIdNavArgs

/**
 * The reified type lets a caller write handle.navArgs<ShippingScreenNavArgs>() with no Class
 * argument. At the call site, T::class.java becomes ShippingScreenNavArgs::class.java, and because
 * the receiver is a SavedStateHandle, overload resolution picks the SavedStateHandle lookup below.
 */
inline fun <reified T : Any> SavedStateHandle.navArgs(): T = navArgs(T::class.java, this)

/**
 * This has the same shape as the SavedStateHandle extension, but a NavBackStackEntry receiver
 * selects the back-stack-entry overload, so the values are read from that entry's arguments
 * instead.
 */
inline fun <reified T : Any> NavBackStackEntry.navArgs(): T = navArgs(T::class.java, this)

/**
 * Dispatch is on the exact Class object, because when compares with equals. A subclass of a listed
 * args type therefore matches none of the branches and reaches the else branch. Branches are tried
 * from top to bottom, and the first equal one returns.
 */
fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T {
    // The when yields whatever the chosen argsFrom returns. The trailing as T is not checked at
    // runtime because T is erased, so the destination paired with each class is what fixes the
    // real type handed back to the caller.
    return when (argsClass) {
        OnboardingInfoPromptScreenDestination.NavArgs::class.java -> OnboardingInfoPromptScreenDestination.argsFrom(argsContainer)
        PersonalInformationScreenDestination.NavArgs::class.java -> PersonalInformationScreenDestination.argsFrom(argsContainer)
        FillableFormsDocumentScreenDestination.NavArgs::class.java -> FillableFormsDocumentScreenDestination.argsFrom(argsContainer)
        FillableFormsScreenDestination.NavArgs::class.java -> FillableFormsScreenDestination.argsFrom(argsContainer)
        OnboardingSignatureAgreementScreenDestination.NavArgs::class.java -> OnboardingSignatureAgreementScreenDestination.argsFrom(argsContainer)
        InfoPromptScreenDestination.NavArgs::class.java -> InfoPromptScreenDestination.argsFrom(argsContainer)
        OnboardingDirectDepositScreenDestination.NavArgs::class.java -> OnboardingDirectDepositScreenDestination.argsFrom(argsContainer)
        OnboardingAddBankAccountScreenDestination.NavArgs::class.java -> OnboardingAddBankAccountScreenDestination.argsFrom(argsContainer)
        // Shipping and inventory arguments are standalone types from their own feature packages
        // rather than nested NavArgs classes, so the key and the parsing destination are named
        // separately. For example, navArgs(ShippingScreenNavArgs::class.java, handle) matches here
        // and returns ShippingScreenDestination.argsFrom(handle).
        ShippingScreenNavArgs::class.java -> ShippingScreenDestination.argsFrom(argsContainer)
        InventorySelectionScreenNavArgs::class.java -> InventorySelectionScreenDestination.argsFrom(argsContainer)
        // A request for OnboardingTaskIdNavArgs always parses through
        // I9EmploymentVerificationScreenDestination. The lookup never inspects the container, so
        // this holds whichever screen the handle actually belongs to.
        OnboardingTaskIdNavArgs::class.java -> I9EmploymentVerificationScreenDestination.argsFrom(argsContainer)
        OnboardingWebViewScreenDestination.NavArgs::class.java -> OnboardingWebViewScreenDestination.argsFrom(argsContainer)
        SymmetryScreenDestination.NavArgs::class.java -> SymmetryScreenDestination.argsFrom(argsContainer)
        I9AttachmentDocumentsOverviewScreenDestination.NavArgs::class.java -> I9AttachmentDocumentsOverviewScreenDestination.argsFrom(argsContainer)
        I9AttachmentTypeSelectionScreenDestination.NavArgs::class.java -> I9AttachmentTypeSelectionScreenDestination.argsFrom(argsContainer)
        I9AttachmentAddDocumentsScreenDestination.NavArgs::class.java -> I9AttachmentAddDocumentsScreenDestination.argsFrom(argsContainer)
        OnboardingMessageDetailScreenDestination.NavArgs::class.java -> OnboardingMessageDetailScreenDestination.argsFrom(argsContainer)
        FormFieldTooltipScreenDestination.NavArgs::class.java -> FormFieldTooltipScreenDestination.argsFrom(argsContainer)
        EducationFormScreenDestination.NavArgs::class.java -> EducationFormScreenDestination.argsFrom(argsContainer)
        YearPickerBottomSheetDestination.NavArgs::class.java -> YearPickerBottomSheetDestination.argsFrom(argsContainer)
        DropdownPickerScreenDestination.NavArgs::class.java -> DropdownPickerScreenDestination.argsFrom(argsContainer)
        MultiSelectPickerScreenDestination.NavArgs::class.java -> MultiSelectPickerScreenDestination.argsFrom(argsContainer)
        SensitivityInfoScreenDestination.NavArgs::class.java -> SensitivityInfoScreenDestination.argsFrom(argsContainer)
        InterestsSearchScreenDestination.NavArgs::class.java -> InterestsSearchScreenDestination.argsFrom(argsContainer)
        BlockedTaskHelpScreenDestination.NavArgs::class.java -> BlockedTaskHelpScreenDestination.argsFrom(argsContainer)
        StartFromScratchScreenDestination.NavArgs::class.java -> StartFromScratchScreenDestination.argsFrom(argsContainer)
        ImageDetailScreenDestination.NavArgs::class.java -> ImageDetailScreenDestination.argsFrom(argsContainer)
        WelcomeTopicDetailScreenDestination.NavArgs::class.java -> WelcomeTopicDetailScreenDestination.argsFrom(argsContainer)
        CustomFieldsScreenDestination.NavArgs::class.java -> CustomFieldsScreenDestination.argsFrom(argsContainer)
        EmergencyContactFormScreenDestination.NavArgs::class.java -> EmergencyContactFormScreenDestination.argsFrom(argsContainer)
        // FlowIdNavArgs comes from the core presentation navigation package, yet here it is bound
        // to the onboarding I9 web-content destination. Any request for that type in this module
        // is parsed by that destination's argsFrom.
        FlowIdNavArgs::class.java -> OnboardingI9EmploymentVerificationWebContentScreenDestination.argsFrom(argsContainer)
        SkillPickerScreenDestination.NavArgs::class.java -> SkillPickerScreenDestination.argsFrom(argsContainer)
        SkillFormScreenDestination.NavArgs::class.java -> SkillFormScreenDestination.argsFrom(argsContainer)
        SkillsScreenDestination.NavArgs::class.java -> SkillsScreenDestination.argsFrom(argsContainer)
        // Any class not listed above reaches the else branch, including a type passed through the
        // reified extension that simply has no row here. For example, navArgs<String>() on a
        // handle throws with "class java.lang.String" in the message.
        ProficiencyDropDownPickerDestination.NavArgs::class.java -> ProficiencyDropDownPickerDestination.argsFrom(argsContainer)
        else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
    } as T
}

/**
 * This mirrors the SavedStateHandle lookup for a NavBackStackEntry container. Each branch calls
 * the destination's NavBackStackEntry overload of argsFrom, and the class-to-destination pairing
 * matches the other table line for line.
 */
fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T {
    // An args class present only in the SavedStateHandle table would fall through to the else
    // branch here and throw. The two tables independently decide which containers can supply each
    // arguments type.
    return when (argsClass) {
        OnboardingInfoPromptScreenDestination.NavArgs::class.java -> OnboardingInfoPromptScreenDestination.argsFrom(argsContainer)
        PersonalInformationScreenDestination.NavArgs::class.java -> PersonalInformationScreenDestination.argsFrom(argsContainer)
        FillableFormsDocumentScreenDestination.NavArgs::class.java -> FillableFormsDocumentScreenDestination.argsFrom(argsContainer)
        FillableFormsScreenDestination.NavArgs::class.java -> FillableFormsScreenDestination.argsFrom(argsContainer)
        OnboardingSignatureAgreementScreenDestination.NavArgs::class.java -> OnboardingSignatureAgreementScreenDestination.argsFrom(argsContainer)
        InfoPromptScreenDestination.NavArgs::class.java -> InfoPromptScreenDestination.argsFrom(argsContainer)
        OnboardingDirectDepositScreenDestination.NavArgs::class.java -> OnboardingDirectDepositScreenDestination.argsFrom(argsContainer)
        OnboardingAddBankAccountScreenDestination.NavArgs::class.java -> OnboardingAddBankAccountScreenDestination.argsFrom(argsContainer)
        ShippingScreenNavArgs::class.java -> ShippingScreenDestination.argsFrom(argsContainer)
        // For example, a caller holding a NavBackStackEntry writes
        // entry.navArgs<InventorySelectionScreenNavArgs>(). The reified extension passes
        // InventorySelectionScreenNavArgs::class.java, this branch matches it, and
        // InventorySelectionScreenDestination.argsFrom(entry) builds the object that is then cast
        // to T.
        InventorySelectionScreenNavArgs::class.java -> InventorySelectionScreenDestination.argsFrom(argsContainer)
        OnboardingTaskIdNavArgs::class.java -> I9EmploymentVerificationScreenDestination.argsFrom(argsContainer)
        OnboardingWebViewScreenDestination.NavArgs::class.java -> OnboardingWebViewScreenDestination.argsFrom(argsContainer)
        SymmetryScreenDestination.NavArgs::class.java -> SymmetryScreenDestination.argsFrom(argsContainer)
        I9AttachmentDocumentsOverviewScreenDestination.NavArgs::class.java -> I9AttachmentDocumentsOverviewScreenDestination.argsFrom(argsContainer)
        I9AttachmentTypeSelectionScreenDestination.NavArgs::class.java -> I9AttachmentTypeSelectionScreenDestination.argsFrom(argsContainer)
        I9AttachmentAddDocumentsScreenDestination.NavArgs::class.java -> I9AttachmentAddDocumentsScreenDestination.argsFrom(argsContainer)
        OnboardingMessageDetailScreenDestination.NavArgs::class.java -> OnboardingMessageDetailScreenDestination.argsFrom(argsContainer)
        FormFieldTooltipScreenDestination.NavArgs::class.java -> FormFieldTooltipScreenDestination.argsFrom(argsContainer)
        EducationFormScreenDestination.NavArgs::class.java -> EducationFormScreenDestination.argsFrom(argsContainer)
        YearPickerBottomSheetDestination.NavArgs::class.java -> YearPickerBottomSheetDestination.argsFrom(argsContainer)
        DropdownPickerScreenDestination.NavArgs::class.java -> DropdownPickerScreenDestination.argsFrom(argsContainer)
        MultiSelectPickerScreenDestination.NavArgs::class.java -> MultiSelectPickerScreenDestination.argsFrom(argsContainer)
        SensitivityInfoScreenDestination.NavArgs::class.java -> SensitivityInfoScreenDestination.argsFrom(argsContainer)
        InterestsSearchScreenDestination.NavArgs::class.java -> InterestsSearchScreenDestination.argsFrom(argsContainer)
        BlockedTaskHelpScreenDestination.NavArgs::class.java -> BlockedTaskHelpScreenDestination.argsFrom(argsContainer)
        StartFromScratchScreenDestination.NavArgs::class.java -> StartFromScratchScreenDestination.argsFrom(argsContainer)
        ImageDetailScreenDestination.NavArgs::class.java -> ImageDetailScreenDestination.argsFrom(argsContainer)
        WelcomeTopicDetailScreenDestination.NavArgs::class.java -> WelcomeTopicDetailScreenDestination.argsFrom(argsContainer)
        CustomFieldsScreenDestination.NavArgs::class.java -> CustomFieldsScreenDestination.argsFrom(argsContainer)
        EmergencyContactFormScreenDestination.NavArgs::class.java -> EmergencyContactFormScreenDestination.argsFrom(argsContainer)
        // This repeats the FlowIdNavArgs binding from the SavedStateHandle table. A view model and
        // a composable asking for FlowIdNavArgs therefore both go through the same web-content
        // destination's parsing.
        FlowIdNavArgs::class.java -> OnboardingI9EmploymentVerificationWebContentScreenDestination.argsFrom(argsContainer)
        SkillPickerScreenDestination.NavArgs::class.java -> SkillPickerScreenDestination.argsFrom(argsContainer)
        SkillFormScreenDestination.NavArgs::class.java -> SkillFormScreenDestination.argsFrom(argsContainer)
        SkillsScreenDestination.NavArgs::class.java -> SkillsScreenDestination.argsFrom(argsContainer)
        // After this last row comes the else branch, which throws IllegalStateException naming the
        // requested class. An unregistered type fails at the moment the arguments are first read,
        // rather than producing a wrongly typed object later.
        ProficiencyDropDownPickerDestination.NavArgs::class.java -> ProficiencyDropDownPickerDestination.argsFrom(argsContainer)
        else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
    } as T
}
