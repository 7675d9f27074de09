/*
 * Fills a Koin module with factory definitions for the onboarding presentation use cases and for
 * its task detail handler. A caller passes an InjectorModule to this object, and invoke adds one
 * definition per class to the Koin module held in its module property. Nothing is built at this
 * point: Koin creates an instance only when one is requested, and with a factory it builds a fresh
 * one on every request, so no instance is shared between consumers. Each class's constructor
 * parameters are filled from the same container, so they must be declared in this module or in
 * another one loaded with it.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.base.injector.InjectorModule
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.CreateDocuSignJobUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.DeleteDocuSignDocumentUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.DeleteEmergencyContactUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.DeleteFileUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.DeleteWithholdingFormsUseCase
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
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchSkillsDataUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchSkillsFormUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchSkillsTaskUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchStartFromScratchUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchVideoUrlUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchWelcomeTopicsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchWithholdingFormsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetAddressBookContactDataUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetAlertsBadgeCountUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetDocumentTypesUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetEmergencyContactsTaskUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetIsUserInOnboardingUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetLocalOnboardingTaskUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetOnboardingBottomBarDestinationItemsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetRequiredDocumentsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSavedSignatureUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSignedFileUrlUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetWelcomeTopicDetailUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetWelcomeTopicsUnreadCountUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetWelcomeTopicsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.InitializeDocuSignUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.MarkWelcomeTopicAsReadUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.ReinstateTaskUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveEmergencyContactUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveSignatureUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveSkillsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SetUserHasSeenCongratulationsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SetUserIsInOnboardingUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.ShouldShowOnboardingCongratulationsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SubmitGoPaperlessUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SubmitPersonalInformationUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SubmitSelfServiceProfileUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SubmitStartFromScratchUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.UploadFileUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.ValidateFormFieldsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.WaiveTaskUseCase
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailHandler
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailHandlerImpl
import org.koin.core.module.dsl.factoryOf

// Registers every onboarding presentation use case as a factory in the root scope.
internal object RegisterOnboardingPresentationModuleLambda : (InjectorModule) -> Unit {
    /**
     * The object is itself a function type from InjectorModule to Unit, so it can be passed
     * wherever module setup expects a lambda, and calling it runs every registration in one pass.
     * Calling it twice on the same module would declare every type a second time, and Koin's
     * override settings for that container decide what happens then.
     */
    override fun invoke(injectorModule: InjectorModule) {
        // factoryOf takes a constructor reference and builds a definition that, on each get, calls
        // that constructor with every parameter resolved by type from the container. A missing
        // dependency therefore shows up only when this class is first requested, not when the
        // module loads. The InjectorModuleDefinition returned here is discarded, as it is for
        // every entry except the handler further down.
        InjectorModuleDefinition(injectorModule.module.factoryOf(::FetchOnboardingDataUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::FetchOnboardingTasksUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::GetLocalOnboardingTaskUseCase))

        // Registration order has no effect on resolution, because Koin resolves lazily by type
        // when an instance is requested. An entry may therefore depend on a class declared further
        // down this list.
        InjectorModuleDefinition(injectorModule.module.factoryOf(::ValidateFormFieldsUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::FetchEmergencyContactUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::FetchI9DocumentsUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::FetchWithholdingFormsUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::FetchPersonalInformationUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::SubmitPersonalInformationUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::DeleteWithholdingFormsUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::FetchEmergencyContactsTaskUseCase))

        // Koin binds each of these by its exact class, so the Fetch and Get classes for emergency
        // contacts are separate bindings. A request for one never returns the other.
        InjectorModuleDefinition(injectorModule.module.factoryOf(::GetEmergencyContactsTaskUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::FetchVideoUrlUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::FetchWelcomeTopicsUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::FetchStartFromScratchUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::FetchSelfServiceProfileUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::FetchEducationDataUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::FetchInterestsDataUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::GetSignedFileUrlUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::GetWelcomeTopicsUnreadCountUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::GetWelcomeTopicsUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::GetWelcomeTopicDetailUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::GetAlertsBadgeCountUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::GetOnboardingBottomBarDestinationItemsUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::GetRequiredDocumentsUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::GetIsUserInOnboardingUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::GetDocumentTypesUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::MarkWelcomeTopicAsReadUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::ShouldShowOnboardingCongratulationsUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::SetUserHasSeenCongratulationsUseCase))

        // Because each get returns a new instance, a use case registered here keeps no field
        // values between two requests. Any value that must outlast one call, such as whatever this
        // setter writes, has to live in a dependency injected into it.
        InjectorModuleDefinition(injectorModule.module.factoryOf(::SetUserIsInOnboardingUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::FetchGoPaperlessTaskUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::SubmitGoPaperlessUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::SaveEmergencyContactUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::DeleteEmergencyContactUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::SubmitStartFromScratchUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::SubmitSelfServiceProfileUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::DeleteFileUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::UploadFileUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::WaiveTaskUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::ReinstateTaskUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::FetchFillableFormsUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::FetchFillableFormsRedirectParamsUseCase))

        // The handler is also resolvable through its interface.
        InjectorModuleDefinition(injectorModule.module.factoryOf(::TaskDetailHandlerImpl))
            .bind(TaskDetailHandler::class)

        // The handler above is the only entry that is also reachable by a supertype. Because it is
        // a factory, a request by either the implementation class or the TaskDetailHandler
        // interface still creates a new instance, so two consumers never share its state. This
        // entry and every later one are registered only under their concrete class, so injecting
        // them by an interface or supertype would not resolve unless that type is bound elsewhere.
        InjectorModuleDefinition(injectorModule.module.factoryOf(::GetSavedSignatureUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::SaveSignatureUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::FetchSkillsTaskUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::FetchSkillsFormUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::FetchSkillsDataUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::SaveSkillsUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::FetchEmploymentEligibilityTaskUseCase))

        // Each DocuSign use case is its own factory, so a screen that calls several of them
        // receives a separate instance for each one. Nothing carries over between them except what
        // their shared dependencies hold.
        InjectorModuleDefinition(injectorModule.module.factoryOf(::FetchDocuSignParamsUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::CreateDocuSignJobUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::DeleteDocuSignDocumentUseCase))

        InjectorModuleDefinition(injectorModule.module.factoryOf(::InitializeDocuSignUseCase))

        // To add a new use case for this feature, give it its own line in this list. A class that
        // is not declared here or in another loaded module cannot be injected, and the failure
        // only appears at the first request for it, usually when the screen that needs it is
        // opened.
        InjectorModuleDefinition(injectorModule.module.factoryOf(::GetAddressBookContactDataUseCase))
    }
}
