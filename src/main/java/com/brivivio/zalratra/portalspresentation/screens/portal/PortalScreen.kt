/*
 * Shows one portal route, guarded by an optional sign-in step. PortalScreen wraps
 * PortalScreenContent in a key on the route, except in preview. PortalScreenContent resolves
 * PortalScreenViewModel through Koin and passes it a PortalInnerSecurity built from the route. Its
 * uiState picks one of three screens: an empty placeholder scaffold, the real portal, or a
 * rationale screen that offers sign-in. Its uiEvent stream is collected only while the lifecycle
 * is at least STARTED, and it drives navigation to a security area or back up. toTitle maps the
 * route's PortalPath to the rationale screen's title.
 */
package com.brivivio.zalratra.portalspresentation.screens.portal

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.portalspresentation.R
import com.brivivio.zalratra.portalspresentation.screens.PortalBaseScreen
import com.brivivio.zalratra.portalspresentation.screens.destinations.PortalCameraScreenDestination
import com.brivivio.zalratra.securityarea.domain.SecurityAreaType
import com.brivivio.zalratra.signature.presentation.AddSignatureResult
import com.brivivio.zalratra.videohub.presentation.VideoHubNavigationResult
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.result.OpenResultRecipient
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import com.brivivio.zalratra.corepresentation.R as CoreR

/**
 * Start destination of the root navigation graph. Every argument is passed through unchanged to
 * PortalScreenContent. portalRoute, claim, jsonExtraData and showBackButton go on to
 * PortalBaseScreen. useInnerSecurity and the route's portal path feed the view model's security
 * check.
 */
@RootNavGraph(start = true)
@Composable
fun PortalScreen(
    navigator: ScreenNavigator,
    cameraResultRecipient: ResultRecipient<PortalCameraScreenDestination, String>,
    addSignatureResultRecipient: OpenResultRecipient<AddSignatureResult>,
    videoHubResultRecipient: OpenResultRecipient<VideoHubNavigationResult>,
    portalRoute: PortalRoute = PortalRoute(),
    claim: Claim? = null,
    jsonExtraData: String? = null,
    showBackButton: Boolean = true,
    useInnerSecurity: Boolean = false,
    isPreview: Boolean = false,
) {
    // Only the non-preview path sits inside key(portalRoute). In preview, the content is composed
    // directly and isPreview = true is passed.
    if (!isPreview) {
        // Recreate the content whenever the route changes.
        key(portalRoute) {
            // Because this call sits under the key, state remembered inside it, such as the
            // parameters lambda, starts fresh for a different portalRoute.
            PortalScreenContent(
                navigator = navigator,
                cameraResultRecipient = cameraResultRecipient,
                addSignatureResultRecipient = addSignatureResultRecipient,
                videoHubResultRecipient = videoHubResultRecipient,
                portalRoute = portalRoute,
                claim = claim,
                jsonExtraData = jsonExtraData,
                showBackButton = showBackButton,
                useInnerSecurity = useInnerSecurity,
                isPreview = false,
            )
        }
    } else {
        // Preview branch: the same call without the key wrapper, so the route value does not scope
        // the remembered state here.
        PortalScreenContent(
            navigator = navigator,
            cameraResultRecipient = cameraResultRecipient,
            addSignatureResultRecipient = addSignatureResultRecipient,
            videoHubResultRecipient = videoHubResultRecipient,
            portalRoute = portalRoute,
            claim = claim,
            jsonExtraData = jsonExtraData,
            showBackButton = showBackButton,
            useInnerSecurity = useInnerSecurity,
            isPreview = true,
        )
    }
}

/**
 * Opt-in is required because resolveViewModel and defaultExtras are marked as Koin internal API.
 */
@OptIn(KoinInternalApi::class)
@Composable
private fun PortalScreenContent(
    navigator: ScreenNavigator,
    cameraResultRecipient: ResultRecipient<PortalCameraScreenDestination, String>,
    addSignatureResultRecipient: OpenResultRecipient<AddSignatureResult>,
    videoHubResultRecipient: OpenResultRecipient<VideoHubNavigationResult>,
    portalRoute: PortalRoute,
    claim: Claim?,
    jsonExtraData: String?,
    showBackButton: Boolean,
    useInnerSecurity: Boolean,
    isPreview: Boolean,
) {
    // Built on every recomposition from the flag and the route's path. It is the sole parameter
    // handed to the view model, and it is also the key of the remember below.
    val innerSecurity = PortalInnerSecurity(
        useInnerSecurity = useInnerSecurity,
        portalPath = portalRoute.portalPath,
    )
    // The view model lives in the global scope or in the user session scope.
    val koinScope = if (PortalScreenViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails with IllegalStateException and this message when the composition provides no
    // ViewModelStoreOwner, because the view model store cannot be resolved without one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Caches the parameters lambda so the same instance is reused across recompositions. It is
    // rebuilt only when innerSecurity differs from the remembered value. The ParametersHolder
    // carries innerSecurity as its single positional parameter.
    val parametersDefinition = remember(innerSecurity) {
        { ParametersHolder(mutableListOf<Any?>(innerSecurity)) }
    }
    // Positional arguments, in order: view model class, owner's store, key (null), creation
    // extras, qualifier (null), Koin scope chosen above, and parameters. With a null key, the view
    // model is stored under its class in this owner's store.
    val viewModel: PortalScreenViewModel = resolveViewModel(
        PortalScreenViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        koinScope,
        parametersDefinition,
    )

    // Lifecycle-aware state. Each new value re-runs the when at the bottom to choose which screen
    // to compose.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow instance, so the effect restarts only if the view model exposes a
    // different flow. Collection runs only while the lifecycle is at least STARTED. It is
    // cancelled below that state and restarted when STARTED is reached again.
    LaunchedEffect(viewModel.uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.uiEvent.collect { uiEvent ->
                launch {
                    when (uiEvent) {

                        is PortalScreenViewModel.UiEvent.OnSignInClick -> {
                            // Exhaustive over the two required types. For example,
                            // SteppedUpAuthentication opens the bottom-sheet security area, while
                            // HighSecure opens the full-screen one with navigateBackOnSuccess =
                            // true.
                            val secureAreaDestination: DestinationTo.SecurityArea = when (uiEvent.requiredSecurityAreaType) {
                                is SecurityAreaType.Required.SteppedUpAuthentication -> DestinationTo.SecurityArea.SteppedUpAuthentication.BottomSheet
                                is SecurityAreaType.Required.HighSecure -> DestinationTo.SecurityArea.HighSecure.FullScreen(navigateBackOnSuccess = true)
                            }
                            navigator.navigate(secureAreaDestination)
                        }

                        is PortalScreenViewModel.UiEvent.OnSecureFlowCompleted -> {
                            // Pops the current destination once the view model reports that the
                            // secure flow is finished.
                            navigator.navigateUp()
                        }
                    }
                }
            }
        }
    }

    // Three states map to three screens. Idle shows only a top bar and a spacer, before the view
    // model settles. SecurityNotRequired shows the portal. SecurityRequired shows the sign-in
    // rationale.
    when (uiState) {
        is PortalScreenViewModel.UiState.Idle -> PctyScaffold(
            topBar = ComposableSingletonsPortalScreenKt.topBarLambda,
            content = ComposableSingletonsPortalScreenKt.spacerLambda,
        )

        is PortalScreenViewModel.UiState.SecurityNotRequired -> {
            // Forwards the route, claim, extra JSON, back-button flag and all three result
            // recipients to the shared portal screen. This view model plays no further part in
            // that screen.
            PortalBaseScreen(
                navigator = navigator,
                portalRoute = portalRoute,
                claim = claim,
                jsonExtraData = jsonExtraData,
                showBackButton = showBackButton,
                cameraResultRecipient = cameraResultRecipient,
                addSignatureResultRecipient = addSignatureResultRecipient,
                videoHubResultRecipient = videoHubResultRecipient,
            )
        }

        is PortalScreenViewModel.UiState.SecurityRequired -> {
            // The title comes from the route's portal path. Tapping sign-in calls the view model's
            // onSignInClick, and back pops the navigator, the same as navigateUp on
            // OnSecureFlowCompleted.
            PortalRationaleScreen(
                title = portalRoute.toTitle(),
                onSignInButtonClick = viewModel::onSignInClick,
                onNavigateUp = navigator::navigateUp,
            )
        }
    }
}

/**
 * Exhaustive when with no else branch, so every PortalPath must be listed here. A newly added path
 * will not compile until it gets a title. Related paths share one resource: for example, Pay,
 * PayTabs, PayHistory, UpcomingPay, PayTax and OnDemandPay all resolve to portals_title_pay.
 */
@Composable
private fun PortalRoute.toTitle(): String {
    val titleId = when (this.portalPath) {
        PortalPath.Impressions -> R.string.portals_title_impressions
        PortalPath.ImpressionsDetail -> R.string.portals_title_impressions
        PortalPath.ImpressionList -> R.string.portals_title_impressions
        PortalPath.AwardImpressions -> R.string.portals_title_impressions
        PortalPath.ImpressionListApprovals -> R.string.portals_title_impressions

        PortalPath.Pay -> R.string.portals_title_pay
        PortalPath.PayTabs -> R.string.portals_title_pay
        PortalPath.PayHistory -> R.string.portals_title_pay
        PortalPath.UpcomingPay -> R.string.portals_title_pay
        PortalPath.PayTax -> R.string.portals_title_pay
        PortalPath.OnDemandPay -> R.string.portals_title_pay

        PortalPath.ProfilePaperless,
        PortalPath.ProfileAddEmergencyContact,
        PortalPath.ProfileEditEmergencyContact,
        PortalPath.ProfileDirectDeposit,
        PortalPath.ProfileEditScrollHomeAddress,
        PortalPath.ProfileEdit,
        PortalPath.Profile -> R.string.portals_title_profile

        PortalPath.Punch -> R.string.portals_title_punch
        // More, Preheating and Directory take their title from the core module's empty_string
        // resource instead of a portals title.
        PortalPath.More -> CoreR.string.empty_string
        PortalPath.Preheating -> CoreR.string.empty_string

        PortalPath.Benefits -> R.string.portals_title_benefits
        PortalPath.BenefitsTabs -> R.string.portals_title_benefits
        PortalPath.Surveys -> R.string.portals_title_surveys
        PortalPath.CompanyLinks -> R.string.portals_title_company_links
        PortalPath.Journals -> R.string.portals_title_journals
        PortalPath.JournalDetails -> R.string.portals_title_journals
        PortalPath.Directory -> CoreR.string.empty_string
        PortalPath.People -> R.string.portals_title_people
        PortalPath.PeopleList -> R.string.portals_title_people
        PortalPath.PeopleFollowers -> R.string.portals_title_people
        PortalPath.PeopleFollowing -> R.string.portals_title_people
        PortalPath.PeopleProfile -> R.string.portals_title_people
        PortalPath.Performance -> R.string.portals_title_performance
        PortalPath.KnowledgeBase -> R.string.portals_title_knowledge_base
        PortalPath.Expense -> R.string.portals_title_expense
        PortalPath.ExpenseApprovals -> R.string.portals_title_expense
        PortalPath.ExpenseReportDetail -> R.string.portals_title_expense
        PortalPath.Employee -> R.string.portals_title_employee
        PortalPath.HRActions -> R.string.portals_title_hr_actions
        PortalPath.HRActionsWithEntity -> R.string.portals_title_hr_actions

        PortalPath.TimeOffBalance -> R.string.portals_title_timeoff
        PortalPath.TimeOffTabs -> R.string.portals_title_timeoff
        PortalPath.TimeOffTabsInbox -> R.string.portals_title_timeoff
        PortalPath.TimeOffStatusList -> R.string.portals_title_timeoff
        PortalPath.TimeOffApproval -> R.string.portals_title_timeoff
        PortalPath.TimeOffRequests -> R.string.portals_title_timeoff

        PortalPath.TimeSheet -> R.string.portals_title_timesheet

        PortalPath.Schedules -> R.string.portals_title_schedule
        PortalPath.ScheduleTabs -> R.string.portals_title_schedule
        PortalPath.ScheduleTabsCurrent -> R.string.portals_title_schedule
        PortalPath.ScheduleTabsAvailability -> R.string.portals_title_schedule
        PortalPath.ScheduleTabsTeam -> R.string.portals_title_schedule
        PortalPath.ScheduleTeamShiftDetails -> R.string.portals_title_schedule

        // All eighteen community paths share the community title. They are grouped with commas
        // rather than one branch each.
        PortalPath.CommunityChatList,
        PortalPath.CommunityGroupFeed,
        PortalPath.CommunityHashtagList,
        PortalPath.CommunityBirthday,
        PortalPath.CommunityImpressions,
        PortalPath.CommunityWork,
        PortalPath.CommunityMyItems,
        PortalPath.CommunityVideos,
        PortalPath.CommunityGroups,
        PortalPath.CommunityMyGroups,
        PortalPath.CommunityDrafts,
        PortalPath.CommunityFollowing,
        PortalPath.CommunityActivityEmployee,
        PortalPath.CommunityActivity,
        PortalPath.CommunityActivityDetail,
        PortalPath.CommunityActivityDetailComment,
        PortalPath.CommunityActivityProfile,
        PortalPath.CommunityActivityProfileWithId -> R.string.portals_title_community

        PortalPath.Recruiting -> R.string.portals_title_recruiting
        PortalPath.Resources -> R.string.portals_title_resources
        PortalPath.Calendar -> R.string.portals_title_calendar

        PortalPath.Learning,
        PortalPath.LearningMyTraining -> R.string.portals_title_learning

        PortalPath.Workflow,
        PortalPath.WorkflowDetail,
        PortalPath.WorkflowLaunched,
        PortalPath.WorkflowCatalog,
        PortalPath.WorkflowApprovalDetail -> R.string.portals_title_workflow

        // Every time-card detail and list path resolves to the same time-cards title.
        PortalPath.TimeCardsDetail,
        PortalPath.TimeCardUnapprovedDetail,
        PortalPath.TimeCardsUnApproved,
        PortalPath.TimeCardsApproved,
        PortalPath.TimeCardsCorrections,
        PortalPath.TimeCardsMissingPunches -> R.string.portals_title_time_cards

        PortalPath.SpendingAccounts,
        PortalPath.SpendingAccountName -> R.string.portals_title_spending_accounts
    }

    // Resolved through stringResource, so this extension must be called from a composable, as it
    // is for the rationale title.
    return stringResource(id = titleId)
}
