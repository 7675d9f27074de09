/*
 * Registers the onboarding feature's dependencies on an Injector. It first pulls in the onboarding
 * data module, then adds one module that holds use-case factories, two interface bindings and the
 * screen view models. Every entry is given as a constructor reference, so the injector supplies
 * each constructor's arguments instead of callers building the objects. A second function returns
 * the argument and parameter classes that go with these screens, kept beside the registrations
 * they belong to.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.viewModelOf
import com.brivivio.zalratra.coredomain.usecases.FetchLegacyVideoUrlUseCase
import com.brivivio.zalratra.onboardingdata.di.registerOnboardingDataModule
import com.brivivio.zalratra.onboardingpresentation.alerts.OnboardingNotificationsViewModel
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.AssetManagementViewModel
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.inventory.InventorySelectionViewModel
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.shipping.ShippingViewModel
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldCameraViewModel
import com.brivivio.zalratra.onboardingpresentation.components.forms.MultiSelectFlowParameters
import com.brivivio.zalratra.onboardingpresentation.components.forms.MultiSelectPickerViewModel
import com.brivivio.zalratra.onboardingpresentation.components.forms.education.EducationFormFlowArgs
import com.brivivio.zalratra.onboardingpresentation.components.forms.education.EducationFormFlowViewModel
import com.brivivio.zalratra.onboardingpresentation.components.forms.education.EducationSearchBottomSheetViewModel
import com.brivivio.zalratra.onboardingpresentation.components.forms.interests.InterestSearchParams
import com.brivivio.zalratra.onboardingpresentation.components.forms.interests.InterestsSearchBottomSheetViewModel
import com.brivivio.zalratra.onboardingpresentation.congratulations.OnboardingCongratulationsViewModel
import com.brivivio.zalratra.onboardingpresentation.customfields.CustomFieldsViewModel
import com.brivivio.zalratra.onboardingpresentation.directdeposit.AddBankAccountParams
import com.brivivio.zalratra.onboardingpresentation.directdeposit.OnboardingAddBankAccountViewModel
import com.brivivio.zalratra.onboardingpresentation.directdeposit.OnboardingDirectDepositViewModel
import com.brivivio.zalratra.onboardingpresentation.directdeposit.Parameters
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.CreateDocuSignJobUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.DeleteAllDraftFieldValuesForTaskUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.DeleteDocuSignDocumentUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.DeleteDraftFieldValuesUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.DeleteEmergencyContactUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.DeleteFileUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.DeleteWithholdingFormsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchCustomFieldsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchDirectDepositBankAccountUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchDirectDepositFormUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchDocuSignParamsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchEducationDataUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchEmergencyContactUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchEmergencyContactsTaskUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchEmploymentEligibilityTaskUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchFillableFormsRedirectParamsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchFillableFormsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchGoPaperlessTaskUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchI9DocumentsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchInterestsDataUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchOnboardingDataUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchOnboardingTasksUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchPersonalInformationUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchSelfServiceProfileUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchStartFromScratchUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchWelcomeTopicsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchWithholdingFormsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetAddressBookContactDataUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetAssetManagementTaskUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetCompletedTasksForProfileUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetDraftValuesFlowForTaskIdUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetDraftValuesForTaskIdUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetEmergencyContactsTaskUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetEventSubmittedUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetI9EmploymentVerificationTaskUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetIsUserInOnboardingUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetLocalOnboardingTaskUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetNearlyDoneScreenShownUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetOnboardingBottomBarDestinationItemsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetShippingFormUseCaseImpl
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSignedFileInfoUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSignedFileUrlUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSkillsDataUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSkillsDraftValuesFlowForTaskIdUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSkillsFormUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSkillsTaskUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetTaskIdsWithDraftValuesUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetWelcomeTopicDetailUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetWelcomeTopicsUnreadCountUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetWelcomeTopicsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.InitializeDocuSignUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.MarkWelcomeTopicAsReadUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.RemoveSkillUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveAddressUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveAssetManagementUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveDirectDepositBankAccountUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveDraftFieldValueUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveDraftFormFieldValueUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveEmergencyContactUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveNearlyDoneScreenShownUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveSkillsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SetUserHasSeenCongratulationsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SetUserIsInOnboardingUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.ShippingFormUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.ShouldShowOnboardingCongratulationsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SubmitCustomFieldsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SubmitEventUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SubmitGoPaperlessUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SubmitI9DocumentsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SubmitPersonalInformationUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SubmitSelfServiceProfileUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SubmitStartFromScratchUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.UpdateTaskStatusUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.UploadFileUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.UploadFilesUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.ValidateCustomFieldsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.ValidateFormFieldsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.VerifyFileSizeLimitOrFileCompressibleUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.MarkListOfFileGuidsForPotentialDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.MarkSingleFileGuidForPotentialDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.RegisterTempUriForLaterDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.emergencycontacts.EmergencyContactsViewModel
import com.brivivio.zalratra.onboardingpresentation.emergencycontacts.form.EmergencyContactFormViewModel
import com.brivivio.zalratra.onboardingpresentation.employmenteligibility.EmploymentEligibilityViewModel
import com.brivivio.zalratra.onboardingpresentation.fillableforms.FillableFormsDocumentViewModel
import com.brivivio.zalratra.onboardingpresentation.fillableforms.FillableFormsViewModel
import com.brivivio.zalratra.onboardingpresentation.gopaperless.GoPaperlessViewModel
import com.brivivio.zalratra.onboardingpresentation.home.OnboardingHomeViewModel
import com.brivivio.zalratra.onboardingpresentation.home.OnboardingNearlyDoneViewModel
import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentAddDocumentParameters
import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentAddDocumentsViewModel
import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentDocumentsOverviewParameters
import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentDocumentsOverviewViewModel
import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentTypeSelectionParams
import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentTypeSelectionViewModel
import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentsViewModel
import com.brivivio.zalratra.onboardingpresentation.i9employmentverification.I9EmploymentVerificationViewModel
import com.brivivio.zalratra.onboardingpresentation.i9employmentverification.OnboardingI9EmploymentVerificationWebContentViewModel
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingBottomNavigationBarViewModel
import com.brivivio.zalratra.onboardingpresentation.personalinfo.PersonalInformationViewModel
import com.brivivio.zalratra.onboardingpresentation.profile.OnboardingNotificationPreferencesViewModel
import com.brivivio.zalratra.onboardingpresentation.profile.OnboardingProfileViewModel
import com.brivivio.zalratra.onboardingpresentation.rootcontent.BrivivioOnboardingViewModel
import com.brivivio.zalratra.onboardingpresentation.selfserviceprofile.SelfServiceProfileViewModel
import com.brivivio.zalratra.onboardingpresentation.signature.OnboardingSelectSignatureViewModel
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormCameraViewModel
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel
import com.brivivio.zalratra.onboardingpresentation.skills.SkillPickerScreenNavArgs
import com.brivivio.zalratra.onboardingpresentation.skills.SkillPickerViewModel
import com.brivivio.zalratra.onboardingpresentation.skills.SkillsViewModel
import com.brivivio.zalratra.onboardingpresentation.startfromscratch.StartFromScratchViewModel
import com.brivivio.zalratra.onboardingpresentation.symmetry.SymmetryViewModel
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailHandler
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailHandlerImpl
import com.brivivio.zalratra.onboardingpresentation.welcometopics.WelcomeTopicDetailViewModel
import com.brivivio.zalratra.onboardingpresentation.welcometopics.WelcomeTopicsViewModel
import com.brivivio.zalratra.onboardingpresentation.withholdingforms.WithholdingFormsViewModel
import com.brivivio.zalratra.signature.domain.usecase.CreateSignatureAcknowledgementUseCase

import kotlin.reflect.KClass

/**
 * An extension on Injector, so it runs against the app's existing injector during setup. Nothing
 * below can be resolved until this function has run, so it must be called before any onboarding
 * screen requests its view model.
 */
fun Injector.registerOnboardingPresentationModule() {
    // The data module is registered from inside this function, so callers need only this one entry
    // point to get both onboarding layers. The presentation definitions below can then rely on
    // whatever that module provides.
    registerOnboardingDataModule()
    // Every presentation definition goes into this single module passed to modules. The grouping
    // comments inside are only for reading and do not create separate modules or scopes.
    modules(module {
        // Use Cases
        factoryOf(::FetchOnboardingDataUseCase)
        // Each factoryOf takes a constructor reference, so the injector creates the class by
        // calling that constructor and resolving each parameter from registered definitions. If a
        // constructor gains a parameter whose type no loaded module provides, resolving that use
        // case fails when it is requested. Any view model that depends on it fails too.
        factoryOf(::FetchOnboardingTasksUseCase)
        factoryOf(::GetLocalOnboardingTaskUseCase)
        // As factories, in Koin terms, these entries produce a new instance for every request. A
        // use case therefore carries no state between two consumers through the injector itself.
        factoryOf(::ValidateFormFieldsUseCase)
        factoryOf(::FetchEmergencyContactUseCase)
        factoryOf(::FetchI9DocumentsUseCase)
        factoryOf(::FetchWithholdingFormsUseCase)
        factoryOf(::FetchPersonalInformationUseCase)
        // The fetch and submit use cases for the same feature are registered as independent
        // entries. Removing one does not affect whether the other resolves, but any view model
        // that asks for the removed one stops resolving.
        factoryOf(::SubmitPersonalInformationUseCase)
        factoryOf(::DeleteWithholdingFormsUseCase)
        factoryOf(::FetchEmergencyContactsTaskUseCase)
        // FetchEmergencyContactsTaskUseCase on the line above and GetEmergencyContactsTaskUseCase
        // here are separate classes, each with its own entry. A consumer resolves exactly the type
        // it asks for, so one cannot stand in for the other.
        factoryOf(::GetEmergencyContactsTaskUseCase)
        // FetchLegacyVideoUrlUseCase comes from the core domain package, not the onboarding
        // packages, yet it is registered here with the onboarding use cases. This module is what
        // supplies it to onboarding consumers that request it.
        factoryOf(::FetchLegacyVideoUrlUseCase)
        factoryOf(::FetchWelcomeTopicsUseCase)
        factoryOf(::FetchStartFromScratchUseCase)
        factoryOf(::FetchSelfServiceProfileUseCase)
        factoryOf(::FetchEducationDataUseCase)
        factoryOf(::FetchInterestsDataUseCase)
        // Resolved by type alone, with no qualifier. If another loaded module also defines
        // GetSignedFileUrlUseCase, the injector's own rules for duplicate definitions decide which
        // one a consumer gets.
        factoryOf(::GetSignedFileUrlUseCase)
        factoryOf(::GetWelcomeTopicsUnreadCountUseCase)
        factoryOf(::GetWelcomeTopicsUseCase)
        factoryOf(::GetWelcomeTopicDetailUseCase)
        // Registered as a factory like its neighbours. Any bottom bar consumer gets a freshly
        // built instance on each resolution rather than one shared with other screens.
        factoryOf(::GetOnboardingBottomBarDestinationItemsUseCase)
        factoryOf(::GetIsUserInOnboardingUseCase)
        factoryOf(::MarkWelcomeTopicAsReadUseCase)
        factoryOf(::ShouldShowOnboardingCongratulationsUseCase)
        factoryOf(::SetUserHasSeenCongratulationsUseCase)
        // SetUserIsInOnboardingUseCase and GetIsUserInOnboardingUseCase, a few lines up, are
        // registered independently. Pairing them happens only through whatever their constructors
        // receive from the injector.
        factoryOf(::SetUserIsInOnboardingUseCase)
        factoryOf(::FetchGoPaperlessTaskUseCase)
        factoryOf(::SubmitGoPaperlessUseCase)
        factoryOf(::SaveEmergencyContactUseCase)
        factoryOf(::DeleteEmergencyContactUseCase)
        // Submission use cases sit in the same flat list as the fetch ones. The order of factoryOf
        // calls inside the module does not decide which dependencies are available, because
        // resolution happens later when a type is requested.
        factoryOf(::SubmitI9DocumentsUseCase)
        factoryOf(::SubmitStartFromScratchUseCase)
        factoryOf(::SubmitSelfServiceProfileUseCase)
        factoryOf(::SaveAddressUseCase)
        // DeleteFileUseCase, UploadFileUseCase and UploadFilesUseCase are three distinct
        // registrations. A class that needs both the single-file and the multi-file upload must
        // declare each in its constructor.
        factoryOf(::DeleteFileUseCase)
        factoryOf(::UploadFileUseCase)
        factoryOf(::UploadFilesUseCase)
        // UpdateTaskStatusUseCase is registered once here and reached by type from any onboarding
        // consumer whose constructor asks for it.
        factoryOf(::UpdateTaskStatusUseCase)
        factoryOf(::FetchFillableFormsUseCase)
        factoryOf(::FetchFillableFormsRedirectParamsUseCase)
        // The bind makes a request for the TaskDetailHandler interface return a
        // TaskDetailHandlerImpl. Without the bind, only the concrete class would be registered,
        // and constructors typed against the interface would fail to resolve. This is one of the
        // two interface bindings in the module.
        factoryOf(::TaskDetailHandlerImpl) bind TaskDetailHandler::class
        factoryOf(::GetSkillsTaskUseCase)
        factoryOf(::GetSkillsFormUseCase)
        factoryOf(::GetSkillsDataUseCase)
        factoryOf(::RemoveSkillUseCase)
        factoryOf(::SaveSkillsUseCase)
        factoryOf(::FetchEmploymentEligibilityTaskUseCase)
        // The four DocuSign-named use cases are independent entries. Each can be resolved on its
        // own, and none is created as a side effect of resolving another.
        factoryOf(::FetchDocuSignParamsUseCase)
        factoryOf(::CreateDocuSignJobUseCase)
        factoryOf(::DeleteDocuSignDocumentUseCase)
        factoryOf(::InitializeDocuSignUseCase)
        factoryOf(::GetAddressBookContactDataUseCase)
        // VerifyFileSizeLimitOrFileCompressibleUseCase is registered as a plain factory like its
        // neighbours, so each consumer that resolves it gets its own instance.
        factoryOf(::VerifyFileSizeLimitOrFileCompressibleUseCase)
        factoryOf(::GetSignedFileInfoUseCase)
        // SaveDraftFieldValueUseCase and SaveDraftFormFieldValueUseCase are separate types with
        // separate entries. Deleting either registration breaks only the consumers that ask for
        // that exact type.
        factoryOf(::SaveDraftFieldValueUseCase)
        factoryOf(::SaveDraftFormFieldValueUseCase)
        factoryOf(::DeleteDraftFieldValuesUseCase)
        factoryOf(::DeleteAllDraftFieldValuesForTaskUseCase)
        // GetDraftValuesFlowForTaskIdUseCase and the next entry, GetDraftValuesForTaskIdUseCase,
        // are different classes. Registering one does not make the other resolvable, so each
        // consumer must request the one its constructor names.
        factoryOf(::GetDraftValuesFlowForTaskIdUseCase)
        factoryOf(::GetDraftValuesForTaskIdUseCase)
        // GetSkillsDraftValuesFlowForTaskIdUseCase is a separate class from the general
        // draft-values use cases above and needs its own registration to be injectable.
        factoryOf(::GetSkillsDraftValuesFlowForTaskIdUseCase)
        factoryOf(::GetTaskIdsWithDraftValuesUseCase)
        factoryOf(::GetNearlyDoneScreenShownUseCase)
        // The nearly-done get and save use cases are registered side by side. The viewModelOf
        // entry for OnboardingNearlyDoneViewModel further down can ask for either in its
        // constructor.
        factoryOf(::SaveNearlyDoneScreenShownUseCase)
        factoryOf(::SubmitEventUseCase)
        factoryOf(::GetEventSubmittedUseCase)
        factoryOf(::GetCompletedTasksForProfileUseCase)
        // The next three entries come from the unusedfiles subpackage but are registered the same
        // way. Their constructor dependencies must be resolvable from this or another loaded
        // module, or requesting them fails.
        factoryOf(::MarkSingleFileGuidForPotentialDeletionUseCase)
        factoryOf(::MarkListOfFileGuidsForPotentialDeletionUseCase)
        // This is the last entry of the general use-case group. The groups that follow are still
        // part of the same module and only split up by comments.
        factoryOf(::RegisterTempUriForLaterDeletionUseCase)

        // Direct Deposit
        factoryOf(::FetchDirectDepositFormUseCase)
        // Together with FetchDirectDepositFormUseCase above, these complete the direct deposit use
        // cases. OnboardingDirectDepositViewModel and OnboardingAddBankAccountViewModel below can
        // ask for any of the three.
        factoryOf(::SaveDirectDepositBankAccountUseCase)
        factoryOf(::FetchDirectDepositBankAccountUseCase)

        // Custom Fields
        factoryOf(::FetchCustomFieldsUseCase)
        // SubmitCustomFieldsUseCase and ValidateCustomFieldsUseCase on the next line are
        // registered separately from the general ValidateFormFieldsUseCase. Each type resolves
        // only to its own class.
        factoryOf(::SubmitCustomFieldsUseCase)
        factoryOf(::ValidateCustomFieldsUseCase)

        // I9 Employment Verification
        factoryOf(::GetI9EmploymentVerificationTaskUseCase)

        // Asset Management
        factoryOf(::GetAssetManagementTaskUseCase)
        // This is the second binding: code that depends on ShippingFormUseCase receives
        // GetShippingFormUseCaseImpl. To swap the implementation, only this line needs to change,
        // as long as the replacement still implements ShippingFormUseCase.
        factoryOf(::GetShippingFormUseCaseImpl) bind ShippingFormUseCase::class
        // SaveAssetManagementUseCase is registered without a bind, so consumers must request the
        // concrete class by name.
        factoryOf(::SaveAssetManagementUseCase)

        // ViewModels
        viewModelOf(::AssetManagementViewModel)
        // viewModelOf registers through the injector's view model helper rather than as a plain
        // factory. In Koin terms, screens that obtain these through that helper get instances tied
        // to their view model store instead of a new object on each lookup.
        viewModelOf(::CustomFieldsViewModel)
        // EducationFormFlowArgs, listed by onboardingInjectedParamClasses at the end of the file,
        // sits in the same education forms package as this view model.
        viewModelOf(::EducationFormFlowViewModel)
        viewModelOf(::EducationSearchBottomSheetViewModel)
        // This view model's nested Args class is one of the entries returned by
        // onboardingInjectedParamClasses below.
        viewModelOf(::EmergencyContactFormViewModel)
        viewModelOf(::EmergencyContactsViewModel)
        viewModelOf(::EmploymentEligibilityViewModel)
        // FillableFormsDocumentParams is nested in this view model and also appears in the list
        // returned by onboardingInjectedParamClasses.
        viewModelOf(::FillableFormsDocumentViewModel)
        viewModelOf(::FillableFormsViewModel)
        viewModelOf(::FormFieldCameraViewModel)
        viewModelOf(::GoPaperlessViewModel)
        // The I9 attachment view models share a package with the three I9 parameter classes in
        // onboardingInjectedParamClasses: I9AttachmentAddDocumentParameters,
        // I9AttachmentDocumentsOverviewParameters and I9AttachmentTypeSelectionParams.
        viewModelOf(::I9AttachmentAddDocumentsViewModel)
        viewModelOf(::I9AttachmentDocumentsOverviewViewModel)
        viewModelOf(::I9AttachmentsViewModel)
        viewModelOf(::I9AttachmentTypeSelectionViewModel)
        viewModelOf(::I9EmploymentVerificationViewModel)
        // This view model is registered like the rest. Anything its constructor needs, such as the
        // I9 task use case registered above, must resolve at the moment the screen requests it.
        viewModelOf(::OnboardingI9EmploymentVerificationWebContentViewModel)
        viewModelOf(::InterestsSearchBottomSheetViewModel)
        viewModelOf(::InventorySelectionViewModel)
        // MultiSelectFlowParameters, from the same forms package, is listed by
        // onboardingInjectedParamClasses.
        viewModelOf(::MultiSelectPickerViewModel)
        // AddBankAccountParams, from the same directdeposit package, is listed by
        // onboardingInjectedParamClasses.
        viewModelOf(::OnboardingAddBankAccountViewModel)
        viewModelOf(::OnboardingBottomNavigationBarViewModel)
        viewModelOf(::OnboardingCongratulationsViewModel)
        // The top-level Parameters class in the directdeposit package is listed by
        // onboardingInjectedParamClasses. It is a different class from
        // PersonalInformationViewModel.Parameters.
        viewModelOf(::OnboardingDirectDepositViewModel)
        viewModelOf(::OnboardingHomeViewModel)
        viewModelOf(::OnboardingNearlyDoneViewModel)
        viewModelOf(::OnboardingNotificationPreferencesViewModel)
        viewModelOf(::OnboardingNotificationsViewModel)
        viewModelOf(::OnboardingProfileViewModel)
        viewModelOf(::OnboardingSelectSignatureViewModel)
        // BrivivioOnboardingViewModel lives in the rootcontent package but is registered in the
        // same flat list as the feature screens' view models.
        viewModelOf(::BrivivioOnboardingViewModel)
        // PersonalInformationViewModel.Parameters, nested in this class, is one of the entries
        // returned by onboardingInjectedParamClasses.
        viewModelOf(::PersonalInformationViewModel)
        viewModelOf(::SelfServiceProfileViewModel)
        viewModelOf(::SkillFormCameraViewModel)
        // SkillFormViewModel.Parameters is listed by onboardingInjectedParamClasses, as is
        // SkillPickerScreenNavArgs for the picker on the next line.
        viewModelOf(::SkillFormViewModel)
        viewModelOf(::SkillPickerViewModel)
        viewModelOf(::SkillsViewModel)
        viewModelOf(::StartFromScratchViewModel)
        viewModelOf(::ShippingViewModel)
        // SymmetryViewModel gets its dependencies from the same module as the other screens, with
        // no special scope or qualifier.
        viewModelOf(::SymmetryViewModel)
        viewModelOf(::WelcomeTopicDetailViewModel)
        viewModelOf(::WelcomeTopicsViewModel)
        // This is the final view model entry, and the closing brace below ends the only module
        // this function passes to modules.
        viewModelOf(::WithholdingFormsViewModel)
    })
}

/**
 * Builds a new read-only list of KClass objects on each call, one per argument or parameter type
 * tied to these screens. The entries are class identities, not names. The directdeposit Parameters
 * class and PersonalInformationViewModel.Parameters are therefore two distinct entries even though
 * both are written Parameters. Likewise, the nested Args and Parameters classes are told apart by
 * their enclosing view model.
 */
fun onboardingInjectedParamClasses(): List<KClass<*>> = listOf(
    EducationFormFlowArgs::class,
    EmergencyContactFormViewModel.Args::class,
    FillableFormsDocumentViewModel.FillableFormsDocumentParams::class,
    I9AttachmentAddDocumentParameters::class,
    I9AttachmentDocumentsOverviewParameters::class,
    I9AttachmentTypeSelectionParams::class,
    InterestSearchParams::class,
    MultiSelectFlowParameters::class,
    AddBankAccountParams::class,
    Parameters::class,
    PersonalInformationViewModel.Parameters::class,
    SkillFormViewModel.Parameters::class,
    SkillPickerScreenNavArgs::class
)
