/*
 * Wires the whole app's dependency definitions onto one Injector by calling each feature's
 * register extension in turn. Features whose objects are tied to a login pass an InstanceScope:
 * UserSession for most of them, and ActiveSession for exactly two of them. The rest take no scope
 * argument. Every call is made on the same receiver, and the Injector returned by calls such as
 * the dev menu's is dropped, so the registration relies on each call taking effect on that
 * receiver.
 */
package com.brivivio.zalratra.di

import com.brivivio.zalratra.accountswitchimpl.di.registerAccountSwitchModule
import com.brivivio.zalratra.aiassistantimpl.di.registerAiAssistantModule
import com.brivivio.zalratra.airbaseimpl.di.registerObdaviaKoinModule
import com.brivivio.zalratra.analyticsdata.di.registerAnalyticsDataModule
import com.brivivio.zalratra.analyticsimpl.di.registerAnalyticsKoinModule
import com.brivivio.zalratra.authenticationimpl.di.registerAuthenticationKoinModule
import com.brivivio.zalratra.badgesimpl.di.registerBadgesKoinModule
import com.brivivio.zalratra.base.di.registerBaseModule
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.calendarimpl.di.registerCalendarModule
import com.brivivio.zalratra.chatimpl.di.registerChatModule
import com.brivivio.zalratra.companylinksimpl.di.registerCompanyLinksModule
import com.brivivio.zalratra.coredata.di.registerCoreDataModule
import com.brivivio.zalratra.coredomain.di.registerCoreDomainModule
import com.brivivio.zalratra.corepresentation.di.registerCorePresentationModule
import com.brivivio.zalratra.costcentersimpl.di.registerCostCentersModule
import com.brivivio.zalratra.devmenu.di.registerDevMenuModule
import com.brivivio.zalratra.documentscannerimpl.di.registerDocumentScannerModule
import com.brivivio.zalratra.earnedwageaccessimpl.di.registerEarnedWageAccessKoinModule
import com.brivivio.zalratra.emojipicker.di.registerEmojiPickerKoinModule
import com.brivivio.zalratra.forceupgradepresentation.di.registerForceUpgradePresentationModule
import com.brivivio.zalratra.homeimpl.di.registerHomeModule
import com.brivivio.zalratra.inappreviewimpl.di.registerInAppReviewKoinModule
import com.brivivio.zalratra.liveeventsimpl.di.registerLiveEventsModule
import com.brivivio.zalratra.loginpresentation.di.registerLoginPresentationModule
import com.brivivio.zalratra.menuimpl.di.registerMenuModule
import com.brivivio.zalratra.nativeIntegration.di.registerNativeIntegrationKoinModule
import com.brivivio.zalratra.notificationsimpl.di.registerNotificationsModule
import com.brivivio.zalratra.onboardingpresentation.di.registerOnboardingPresentationModule
import com.brivivio.zalratra.payrollimpl.di.registerPayrollModule
import com.brivivio.zalratra.peoplefinder.di.registerPeopleFinderKoinModule
import com.brivivio.zalratra.portalspresentation.di.registerPortalsPresentationModule
import com.brivivio.zalratra.profileimpl.di.registerProfileModule
import com.brivivio.zalratra.punchimpl.di.registerPunchModule
import com.brivivio.zalratra.punchv2impl.di.registerPunchV2Module
import com.brivivio.zalratra.qaimpl.di.registerQaKoinModule
import com.brivivio.zalratra.recognitionandrewards.di.registerRecognitionAndRewardsModule
import com.brivivio.zalratra.retirementimpl.di.registerRetirementKoinModule
import com.brivivio.zalratra.retirementnativeimpl.di.registerRetirementNativeKoinModule
import com.brivivio.zalratra.richtextimpl.di.registerRichTextModule
import com.brivivio.zalratra.schedulingimpl.di.registerSchedulingModule
import com.brivivio.zalratra.searchimpl.di.registerSearchModule
import com.brivivio.zalratra.securityareaimpl.di.registerSecurityAreaModule
import com.brivivio.zalratra.securitysettingsimpl.di.registerSecuritySettingsModule
import com.brivivio.zalratra.sessionimpl.di.registerUserSessionKoinModule
import com.brivivio.zalratra.shortcutsimpl.di.registerShortcutsModule
import com.brivivio.zalratra.signatureimpl.di.registerSignatureModule
import com.brivivio.zalratra.singleemployeerecordimpl.di.registerSingleEmployeeRecordModule
import com.brivivio.zalratra.speechrecognitionimpl.di.registerSpeechRecognitionModule
import com.brivivio.zalratra.tasksimpl.di.registerTasksModule
import com.brivivio.zalratra.termsandconditionsimpl.di.registerTermsAndConditionsModule
import com.brivivio.zalratra.timecardmanagementimpl.di.registerTimeCardManagementModule
import com.brivivio.zalratra.toggleimpl.di.registerToggleModule
import com.brivivio.zalratra.videohubimpl.di.registerVideoHubModule
import com.brivivio.zalratra.w2impl.di.registerW2KoinModule
import com.brivivio.zalratra.welcomepresentation.di.registerWelcomePresentationModule
import com.brivivio.zalratra.workflows.di.registerWorkflowsModule
import com.zalratra.analyticsdomain.di.registerAnalyticsDomainModule

/**
 * Takes no arguments and returns nothing. It is internal, so only code in the same Kotlin module
 * can run this full registration.
 */
internal fun Injector.registerKoinModules() {
    // Passing UserSession ties account switching to that scope instead of whatever an unscoped
    // registration gets.
    registerAccountSwitchModule(InstanceScope.UserSession)
    registerObdaviaKoinModule()
    registerAnalyticsKoinModule()
    registerAnalyticsDataModule()
    // Comes from the com.zalratra package root rather than com.brivivio.zalratra, yet registers on
    // the same receiver as the rest.
    registerAnalyticsDomainModule()
    // Called without an import, so it resolves from this package or from the Injector receiver
    // itself.
    registerApplicationModule()
    registerAuthenticationKoinModule()
    registerBadgesKoinModule(InstanceScope.UserSession)
    registerBaseModule()
    registerAiAssistantModule(InstanceScope.UserSession)
    registerChatModule(InstanceScope.UserSession)
    // ActiveSession rather than UserSession: company links and recognition and rewards further
    // down are the only two features given this scope here.
    registerCompanyLinksModule(InstanceScope.ActiveSession)
    registerCoreDataModule()
    registerCoreDomainModule()
    registerCorePresentationModule()
    registerCostCentersModule(InstanceScope.UserSession)
    // Adds the dev menu factory from DevMenuKoinModule; the Injector it returns is not used.
    registerDevMenuModule()
    registerDocumentScannerModule()
    registerEmojiPickerKoinModule()
    registerForceUpgradePresentationModule()
    registerHomeModule(InstanceScope.UserSession)
    registerInAppReviewKoinModule()
    registerLiveEventsModule(InstanceScope.UserSession)
    registerLoginPresentationModule()
    registerMenuModule(InstanceScope.UserSession)
    registerNativeIntegrationKoinModule()
    registerNotificationsModule()
    registerEarnedWageAccessKoinModule(InstanceScope.UserSession)
    registerOnboardingPresentationModule()
    registerPayrollModule(InstanceScope.UserSession)
    registerPeopleFinderKoinModule()
    registerPortalsPresentationModule(InstanceScope.UserSession)
    registerProfileModule(InstanceScope.UserSession)
    registerPunchModule(InstanceScope.UserSession)
    // Both punch versions are registered side by side under UserSession, so both sets of
    // definitions are present at once.
    registerPunchV2Module(InstanceScope.UserSession)
    registerQaKoinModule()
    registerRecognitionAndRewardsModule(InstanceScope.ActiveSession)
    // Retirement and its native variant are separate modules, both scoped to UserSession.
    registerRetirementKoinModule(InstanceScope.UserSession)
    registerRetirementNativeKoinModule(InstanceScope.UserSession)
    registerRichTextModule()
    registerSecurityAreaModule(InstanceScope.UserSession)
    registerSecuritySettingsModule(InstanceScope.UserSession)
    registerShortcutsModule()
    registerSignatureModule()
    registerSingleEmployeeRecordModule(InstanceScope.UserSession)
    registerSpeechRecognitionModule()
    registerTasksModule(InstanceScope.UserSession)
    registerTermsAndConditionsModule()
    registerTimeCardManagementModule(InstanceScope.UserSession)
    registerToggleModule()
    registerSchedulingModule(InstanceScope.UserSession)
    registerSearchModule(InstanceScope.UserSession)
    registerVideoHubModule(InstanceScope.UserSession)
    registerW2KoinModule(InstanceScope.UserSession)
    registerWelcomePresentationModule(InstanceScope.UserSession)
    registerWorkflowsModule()
    registerCalendarModule(InstanceScope.UserSession)
    // The user session module comes last and takes no scope argument, although many modules above
    // are scoped to UserSession.
    registerUserSessionKoinModule()
}
