/*
 * Builds the onboarding profile screen in Jetpack Compose. OnboardingProfileScreen gets the view
 * model and an in-app update launcher from Koin scopes, collects the view model's state for
 * rendering, and collects its one-off events to show a snackbar or navigate. Content draws a
 * scrollable list from UiState, and each tap goes back to the view model through a single
 * ProfileItem dispatcher. The logout confirmation dialog and the snackbar host sit on top of that
 * list. A preview renders Content with a sample state.
 */
package com.brivivio.zalratra.onboardingpresentation.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.PctyListHeader
import com.brivivio.zalratra.corepresentation.components.PctyProfileAppUpdateCallout
import com.brivivio.zalratra.corepresentation.components.PctyProfileRowItem
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.forceupgradeapi.InAppUpdateIntentLauncherProvider
import com.brivivio.zalratra.onboardingpresentation.R as OnboardingR
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.profile.OnboardingProfileViewModel.UiState
import com.brivivio.zalratra.profile.R as ProfileR
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
internal fun OnboardingProfileScreen(navigator: OnboardingScreenNavigator) {
    // Global view models live in the global scope, all others in the user session scope
    val viewModelKoinScope: Scope = if (OnboardingProfileViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the screen is composed without a
    // ViewModelStoreOwner, because the view model cannot be stored without one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The lookup goes through the owner's ViewModelStore, so an instance already stored there is
    // returned again instead of building a new one on each recomposition.
    val model = resolveViewModel(
        vmClass = OnboardingProfileViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = viewModelKoinScope,
    )
    // Collection runs only while the lifecycle is at least STARTED, and each new UiState emitted
    // by the view model triggers a recomposition that reads it.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val injectKoinScope: Scope = if (InAppUpdateIntentLauncherProvider::class is UserSessionScope) {
        Injector.getUserSessionScope()
    } else {
        Injector.getGlobalScope()
    }
    // The keys are null and the scope, so the provider is fetched from Koin once and reused until
    // the chosen scope object changes.
    val inAppUpdateLauncherProvider: InAppUpdateIntentLauncherProvider = remember(null, injectKoinScope) {
        injectKoinScope.get(InAppUpdateIntentLauncherProvider::class, null)
    }
    // Remembering the bound reference passes the same function object on every recomposition while
    // model is unchanged, so the launcher's callback stays stable.
    val rememberUpdateFailureHandler = remember(model) { model::onUpdateFailure }
    val inAppUpdateLauncher = inAppUpdateLauncherProvider.rememberInAppUpdateIntentLauncher(
        onResult = rememberUpdateFailureHandler,
    )
    // stringResource can only be called during composition, so the text is resolved here and
    // captured for the event-collecting coroutine below, which cannot resolve resources itself.
    val inAppUpdateFailedText = stringResource(id = R.string.general_error)

    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current
        val uiEvent = model.uiEvent
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keyed on the event flow, so collection restarts only if the view model hands out a
        // different flow instance.
        LaunchedEffect(uiEvent) {
            // repeatOnLifecycle cancels collection when the screen drops below STARTED and starts
            // it again on return, so events are not handled while the screen is stopped.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEvent.collect {
                    // Each event is handled in its own child coroutine, so a handler that suspends
                    // does not hold back collection of the next event.
                    launch {
                        when (it) {
                            is OnboardingProfileViewModel.UiEvent.ShowInAppUpdateError -> {
                                snackbarHostState.showLegacyPctySnackbar(inAppUpdateFailedText, PctyLegacySnackbarType.Failure)
                            }

                            is OnboardingProfileViewModel.UiEvent.NavigateToDestination -> navigator.navigate(it.destination)
                        }
                    }
                }
            }
        }
        // The snackbar host is placed last in content so it is drawn above the list and the
        // dialog.
        PctyScaffold(
            backgroundColor = MaterialTheme.colors.background,
            topBar = {
                PctyTopBar(
                    backgroundColor = legacyGraphite1300,
                    title = {
                        Text(text = stringResource(id = OnboardingR.string.onboarding_profile))
                    },
                    titleAlignment = Alignment.CenterStart,
                    navigationIcon = {
                        PctyTopBarBackButton(
                            tint = MaterialTheme.colors.onPrimary,
                            onClick = navigator::navigateUp,
                        )
                    },
                )
            },
            content = {
                val rememberUpdateButtonClick = remember(model, inAppUpdateLauncher) {
                    { model.onUpdateButtonClick(inAppUpdateLauncher) }
                }
                val rememberProfileItemClick = remember(model){
                    { item: ProfileItem ->
                        when (item) {
                            // Every ProfileItem maps to exactly one view model handler. Logout
                            // goes to onLogout, and the actual sign-out happens through
                            // onLogoutConfirmed from the dialog below.
                            ProfileItem.Settings -> model.onSettingsClick()
                            ProfileItem.Paperless -> model.onPaperlessClick()
                            ProfileItem.Feedback -> model.onFeedbackClick()
                            ProfileItem.TermsOfUse -> model.onTermsOfUseClick()
                            ProfileItem.About -> model.onAboutClick()
                            ProfileItem.Logout -> model.onLogout()
                            ProfileItem.SelfService -> model.onSelfServiceClick()
                            ProfileItem.PersonalInformation -> model.onPersonalInformationClick()
                            ProfileItem.EmergencyContacts -> model.onEmergencyContactsClick()
                            ProfileItem.DirectDeposit -> model.onDirectDepositClick()
                            ProfileItem.LoginAndSecurity -> model.onLoginAndSecurityClick()
                            ProfileItem.AccountDeletion -> model.onAccountDeletionClick()
                            ProfileItem.EsignAgreement -> model.onEsignAgreementClick()
                            ProfileItem.NotificationPreferences -> model.onNotificationPreferencesClick()
                        }
                    }
                }

                Content(
                    uiState = uiState,
                    onUpdateButtonClick = rememberUpdateButtonClick,
                    onProfileItemClick = rememberProfileItemClick,
                )
                if (uiState.isLogoutDialogVisible) {
                    // The dialog is composed only while isLogoutDialogVisible is true, so it
                    // closes only when the view model emits a state with that flag cleared.
                    LogoutDialog(
                        onConfirm = remember(model) { model::onLogoutConfirmed },
                        onCancel = remember(model) { model::onLogoutCancelled },
                    )
                }
                PctyLegacySnackbarHost(
                    snackbarHostState = LocalSnackbarHostState.current,
                    modifier = Modifier.align(Alignment.BottomCenter)
                )
            },
        )
    }
}

/**
 * Renders the profile list from uiState and reports taps through the two callbacks. It holds no
 * state of its own apart from the scroll position.
 */
@Composable
internal fun Content(
    uiState: UiState,
    onUpdateButtonClick: () -> Unit,
    onProfileItemClick: (ProfileItem) -> Unit,
) {
    // Alignment.End affects children narrower than the column, such as the logout button, pushing
    // them to the trailing edge.
    Column(
        modifier = Modifier
            .testTag(OnboardingProfileTestIds.scrollableContainer)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End,
    ) {
        // The callout gets the visibility flag rather than being wrapped in an if, so showing and
        // hiding it is left to the component.
        PctyProfileAppUpdateCallout(
            visible = uiState.isUpdateVisible,
            onUpdateButtonClick = onUpdateButtonClick,
            modifier = Modifier.padding(spacing.space_xl),
        )
        // The "private" header appears only when at least one task row below is going to show, so
        // it is never left without rows under it.
        if (uiState.isAnyUserPrivateTaskVisible) {
            PctyListHeader(startText = stringResource(id = OnboardingR.string.onboarding_profile_private))
        }
        // Each task row is gated by its own flag, and its label comes from the matching data
        // object's taskName. When that data is null the label falls back to an empty string
        // instead of the item's string resource.
        if (uiState.isSelfServiceVisible) {
            ProfileItemRow(
                item = ProfileItem.SelfService,
                taskName = uiState.selfServiceData?.taskName ?: "",
                onClick = onProfileItemClick,
            )
        }
        if (uiState.isEmergencyContactsVisible) {
            ProfileItemRow(
                item = ProfileItem.EmergencyContacts,
                taskName = uiState.emergencyContactsData?.taskName ?: "",
                onClick = onProfileItemClick,
            )
        }
        if (uiState.isPersonalInformationTaskVisible) {
            ProfileItemRow(
                item = ProfileItem.PersonalInformation,
                taskName = uiState.personalInformationData?.taskName ?: "",
                onClick = onProfileItemClick,
            )
        }
        if (uiState.isDirectDepositTaskVisible) {
            ProfileItemRow(
                item = ProfileItem.DirectDeposit,
                taskName = uiState.directDepositData?.taskName ?: "",
                onClick = onProfileItemClick,
            )
        }
        if (uiState.isPaperlessVisible) {
            ProfileItemRow(
                item = ProfileItem.Paperless,
                taskName = uiState.paperlessData?.taskName ?: "",
                onClick = onProfileItemClick,
            )
        }

        // From here down every section and row is always shown, whatever the state flags say.
        PctyListHeader(startText = stringResource(id = ProfileR.string.profile_account_settings))
        ProfileItemRow(item = ProfileItem.LoginAndSecurity, onClick = onProfileItemClick)

        PctyListHeader(startText = stringResource(id = OnboardingR.string.onboarding_profile_my_mobile_app))

        ProfileItemRow(item = ProfileItem.Settings, onClick = onProfileItemClick)
        ProfileItemRow(item = ProfileItem.NotificationPreferences, onClick = onProfileItemClick)
        ProfileItemRow(item = ProfileItem.About, onClick = onProfileItemClick)
        ProfileItemRow(item = ProfileItem.Feedback, onClick = onProfileItemClick)
        ProfileItemRow(item = ProfileItem.TermsOfUse, onClick = onProfileItemClick)
        ProfileItemRow(item = ProfileItem.EsignAgreement, onClick = onProfileItemClick)
        // Only the account deletion row overrides the default text color, using the error red.
        ProfileItemRow(item = ProfileItem.AccountDeletion, onClick = onProfileItemClick, color = legacyErrorRed)

        // Logout is a button rather than a row, but its tap goes through the same
        // onProfileItemClick dispatcher as ProfileItem.Logout.
        PctyButton(
            text = stringResource(R.string.logout),
            type = PctyButtonType.Common.Tertiary,
            onClick = remember(onProfileItemClick) { { onProfileItemClick(ProfileItem.Logout) } },
            modifier = Modifier
                .testTag(OnboardingProfileTestIds.logoutButton)
                .padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = spacing.space_md,
                    bottom = spacing.space_md,
                ),
        )
    }
}

/**
 * taskName defaults to the item's string resource, and this works because defaults of a composable
 * function are evaluated in composition. The test tag comes from item.name, so renaming a
 * ProfileItem changes the tag UI tests look for.
 */
@Composable
private fun ProfileItemRow(
    item: ProfileItem,
    onClick: (ProfileItem) -> Unit,
    taskName: String = stringResource(id = item.resId),
    color: Color = legacyTextDark,
) {
    // The click lambda is remembered per onClick and item, so the row gets the same callback
    // across recompositions.
    PctyProfileRowItem(
        label = taskName,
        color = color,
        onClick = remember(onClick, item) { { onClick(item) } },
        modifier = Modifier.testTag(OnboardingProfileTestIds.getTaskTestId(item.name)),
    )
}

/**
 * Shows a confirmation with two full-width buttons and only reports the choice. Dismissing the
 * dialog is left to whoever controls its visibility.
 */
@Composable
private fun LogoutDialog(
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    PctyAlertDialog(
        title = stringResource(id = R.string.logout_prompt_title),
        text = stringResource(id = R.string.logout_prompt_message),
    ) {
        // Only the confirm button carries a test tag, so tests can find confirm directly but not
        // cancel.
        PctyButton(
            text = stringResource(id = R.string.logout),
            type = PctyButtonType.Common.Primary,
            width = PctyButtonWidth.Fill,
            onClick = onConfirm,
            modifier = Modifier.testTag(OnboardingProfileTestIds.confirmLogoutButton),
        )
        PctyButton(
            text = stringResource(id = R.string.cancel),
            type = PctyButtonType.Common.Tertiary,
            width = PctyButtonWidth.Fill,
            onClick = onCancel,
        )
    }
}

/**
 * Content by itself never draws LogoutDialog, so in this preview only isUpdateVisible changes what
 * is shown. Every other UiState field keeps its default.
 */
@Composable
@Preview
private fun ContentPreview() {
    LegacyBrivivioTheme {
        Content(
            uiState = UiState(
                isUpdateVisible = true,
                isLogoutDialogVisible = true,
            ),
            onUpdateButtonClick = {},
            onProfileItemClick = {},
        )
    }
}
