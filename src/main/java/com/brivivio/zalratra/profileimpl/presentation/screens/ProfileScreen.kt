/*
 * Builds the profile home screen in Compose. ProfileScreen gets a scoped ProfileViewModel and
 * collects its UiState with lifecycle awareness. It sends every user action back to a view-model
 * method and passes one-off events from model.uiEvent to observeProfileEvents, together with the
 * navigator and the shared snackbar host. ProfileScreenContent and ProfileContent are stateless
 * and only turn UiState into a scaffold and a lazy list with a fixed order of rows, while getTitle
 * maps each ProfileItem to its label. Only two pieces of state live in the composition: whether
 * the QA overlay is open and the in-app update launcher; everything else comes from the view
 * model.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.accountswitch.AccountSwitchProvider
import com.brivivio.zalratra.aiassistant.domain.AiAssistantState
import com.brivivio.zalratra.base.injector.scopedKoinInject
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyProfileAppUpdateCallout
import com.brivivio.zalratra.corepresentation.components.PctyProfileRowItem
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDivider
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDividerType
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyMediumGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyTypography
import com.brivivio.zalratra.designsystem.previews.produceInfiniteBooleanToggleState
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.forceupgradeapi.InAppUpdateIntentLauncherProvider
import com.brivivio.zalratra.profile.R
import com.brivivio.zalratra.profile.domain.analytics.ProfileAnalyticsEvent
import com.brivivio.zalratra.profile.presentation.ProfileTestIds
import com.brivivio.zalratra.profile.presentation.model.ProfileApiFetchError
import com.brivivio.zalratra.profileimpl.presentation.components.DebugMenuIconButton
import com.brivivio.zalratra.profileimpl.presentation.components.ProfileErrorBanner
import com.brivivio.zalratra.profileimpl.presentation.components.ProfileTopBar
import com.brivivio.zalratra.profileimpl.presentation.screens.profilehome.PersonalProfile
import com.brivivio.zalratra.profileimpl.presentation.screens.profilehome.ProfileInfoLoading
import com.brivivio.zalratra.profileimpl.presentation.screens.profilehome.ProfileSocialInfo
import com.brivivio.zalratra.qa.presentation.QaScreenProvider
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.brivivio.zalratra.corepresentation.R as CoreR

/**
 * Start destination of the root navigation graph. The context parameter defaults to the
 * composition's LocalContext and is used only when handling UI events.
 */
@RootNavGraph(start = true)
@Composable
fun ProfileScreen(
    navigator: ScreenNavigator,
    context: Context = LocalContext.current,
) {
    val model: ProfileViewModel = scopedKoinViewModel()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // updates made in the background show up on the next resume.
    val state by model.uiState.collectAsStateWithLifecycle()
    // Plain remember, not rememberSaveable, so the QA overlay closes again whenever the composable
    // is recreated, for example after a configuration change.
    val qaScreenVisible = remember { mutableStateOf(false) }

    val inAppUpdateIntentLauncherProvider = scopedKoinInject<InAppUpdateIntentLauncherProvider>()
    // remember keyed on model keeps one callback instance across recompositions, so the launcher
    // is not rebuilt each time; a new model instance produces a new callback.
    val updateFailedCallback = remember(model) { model::onUpdateFailure }
    // The launcher reports update failures back through model.onUpdateFailure, and it is later
    // handed to model.onUpdateButtonClick to start the update flow.
    val intentLauncher = inAppUpdateIntentLauncherProvider.rememberInAppUpdateIntentLauncher(updateFailedCallback)
    // The snackbar state provided here is read both by observeProfileEvents and by
    // PctyLegacySnackbarHost further down, so both must stay inside this block to share the same
    // host.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current

        // Connects the view model's onScreenReenter to the observer's re-enter callback, keyed on
        // model like the other callbacks.
        ScreenLifecycleObserver(
            onReenter = remember(model) { model::onScreenReenter },
        )

        val uiEvent = model.uiEvent
        val lifecycle = LocalLifecycleOwner.current.lifecycle

        // Keyed on uiEvent, so event collection restarts only if the model exposes a different
        // source object. It runs until this composable leaves the composition, and the lifecycle
        // is passed along so observeProfileEvents can take the screen's lifecycle into account.
        LaunchedEffect(uiEvent) {
            observeProfileEvents(
                lifecycle = lifecycle,
                source = uiEvent,
                context = context,
                navigator = navigator,
                snackbarHostState = snackbarHostState,
            )
        }

        // The dialog's visibility is owned by the view model: both buttons only notify the model,
        // and the dialog disappears only once isLogoutDialogVisible becomes false.
        if (state.isLogoutDialogVisible) {
            PctyAlertDialog(
                title = stringResource(id = CoreR.string.logout_prompt_title),
                text = stringResource(id = CoreR.string.logout_prompt_message),
                buttons = {
                    PctyButton(
                        text = stringResource(id = CoreR.string.logout),
                        type = PctyButtonType.Common.Primary,
                        onClick = remember(model) { model::onLogoutDialogButtonClick },
                        width = PctyButtonWidth.Fill,
                        modifier = Modifier.testTag(ProfileTestIds.LogoutDialog.logoutButton),
                    )
                    PctyButton(
                        text = stringResource(id = CoreR.string.cancel),
                        type = PctyButtonType.Common.Tertiary,
                        onClick = remember(model) { model::onLogoutDialogDismiss },
                        width = PctyButtonWidth.Fill,
                    )
                },
            )
        }

        // Most callbacks are remembered bound references to the model. onDebugMenuClick only flips
        // local state. onUpdateClick captures the current intentLauncher. The AI assistant button
        // navigates directly through the navigator without going through the model.
        ProfileScreenContent(
            state = state,
            onBackClick = remember(model) { model::onBackButtonClick },
            onEditProfileClick = remember(model) { model::onEditProfileButtonClick },
            onProfileItemClick = remember(model) { model::onProfileItemClick },
            onDebugMenuClick = { qaScreenVisible.value = true },
            onBannerRetryClick = remember(model) { model::onBannerRetryButtonClick },
            onBannerCloseClick = remember(model) { model::onBannerCloseButtonClick },
            onUpdateClick = { model.onUpdateButtonClick(intentLauncher) },
            onAiAssistantClick = remember(navigator) { navigator::navigate },
            content = {
                val accountSwitchProvider = scopedKoinInject<AccountSwitchProvider>()
                accountSwitchProvider.AccountSwitchCard(
                    navigator = navigator,
                    onClick = remember(model) { model::onAccountSwitchCardClick },
                    modifier = Modifier.padding(spacing.space_xl),
                )
            },
        )

        // Both conditions are required. If isDebugMenuAvailable turns false while the overlay is
        // open, it fades out but qaScreenVisible stays true, so the overlay reappears if the flag
        // comes back.
        AnimatedVisibility(
            visible = state.isDebugMenuAvailable && qaScreenVisible.value,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // Injected inside the animated block, so the QA provider is resolved only while the
            // overlay is being composed.
            val qaScreenProvider = scopedKoinInject<QaScreenProvider>()
            qaScreenProvider.QaScreen(
                navigator = navigator,
                onBack = { qaScreenVisible.value = false },
            )
        }
    }
}

/**
 * Stateless shell: puts the top bar and the list into a scaffold. The AI assistant button is
 * always shown; the debug icon is shown only when the debug menu is available.
 */
@Composable
private fun ProfileScreenContent(
    state: ProfileViewModel.UiState,
    onBackClick: () -> Unit,
    onEditProfileClick: () -> Unit,
    onProfileItemClick: (ProfileItem) -> Unit,
    onDebugMenuClick: () -> Unit,
    onBannerRetryClick: () -> Unit,
    onBannerCloseClick: () -> Unit,
    onUpdateClick: () -> Unit,
    onAiAssistantClick: (DestinationTo.AiAssistant.Root) -> Unit,
    content: @Composable () -> Unit,
) {
    PctyScaffold(
        modifier = Modifier.testTag(ProfileTestIds.rootView),
        topBar = {
            ProfileTopBar(
                label = stringResource(R.string.profile_my_profile),
                onLeadingIconClick = onBackClick,
                alignment = Alignment.CenterStart,
            ) {
                // The first analytics event is tied to the button being shown and the second to a
                // tap.
                PctyAiAssistantButton(
                    launchContext = AiAssistantLaunchContext.Profile,
                    onNavigateRequest = onAiAssistantClick,
                    action = ProfileAnalyticsEvent.aiAssistantButtonPresentation,
                    secondaryAction = ProfileAnalyticsEvent.aiAssistantButtonTapped,
                )
                if (state.isDebugMenuAvailable) {
                    DebugMenuIconButton(onClick = onDebugMenuClick)
                }
            }
        },
    ) {
        ProfileContent(
            uiState = state,
            onEditProfileButtonClick = onEditProfileClick,
            onProfileItemClick = onProfileItemClick,
            onBannerRetryButtonClick = onBannerRetryClick,
            onBannerCloseButtonClick = onBannerCloseClick,
            onUpdateButtonClick = onUpdateClick,
            content = content,
        )

        // Modifier.align with a two-dimensional Alignment is the BoxScope form, so the scaffold
        // content is a box and the snackbar host sits over the bottom edge of the list.
        PctyLegacySnackbarHost(
            snackbarHostState = LocalSnackbarHostState.current,
            modifier = Modifier.align(Alignment.BottomCenter),
        )
    }
}

/**
 * Public and free of view-model references, so it can be driven directly with a hand-built
 * UiState, as the preview does. content defaults to empty for callers without an account switch
 * card.
 */
@Composable
fun ProfileContent(
    uiState: ProfileViewModel.UiState,
    onEditProfileButtonClick: () -> Unit,
    onProfileItemClick: (ProfileItem) -> Unit,
    onBannerRetryButtonClick: () -> Unit,
    onBannerCloseButtonClick: () -> Unit,
    onUpdateButtonClick: () -> Unit,
    content: @Composable () -> Unit = {},
) {
    val modifier: Modifier =
        Modifier
            .background(color = legacyMediumGray)
            .fillMaxSize()
            .testTag(ProfileTestIds.scrollableContainer)

    // Row order is fixed: error banner, profile header, update callout, account switch card,
    // social items, private items, login and security, AI assistant, settings rows, account
    // deletion, and logout.
    LazyColumn(modifier = modifier) {
        if (uiState.bannerError != null) {
            // The stable key lets the list insert or remove the banner at the top without mixing
            // up the state of the items below it.
            item(key = "error_banner") {
                ProfileErrorBanner(
                    profileFetchError = uiState.bannerError,
                    onRetryButtonClick = onBannerRetryButtonClick,
                    onBannerCloseButtonClick = onBannerCloseButtonClick,
                )
            }
        }
        // Always adds exactly one header item; which one depends on the ProfileInfo case.
        profileInfoItem(
            profileInfo = uiState.profileInfo,
            bannerError = uiState.bannerError,
            onEditProfileButtonClick = onEditProfileButtonClick,
        )
        // This item is always present, and showing or hiding it is handled by the callout's
        // visible flag, so the list structure does not change when update availability changes.
        item(key = "app_update_callout") {
            PctyProfileAppUpdateCallout(
                visible = uiState.isUpdateVisible,
                onUpdateButtonClick = onUpdateButtonClick,
                modifier =
                    Modifier
                        .padding(horizontal = spacing.space_xl)
                        .padding(bottom = spacing.space_xl),
            )
        }
        if (uiState.useAccountSwitchCard) {
            item(key = "account_switch_card") { content() }
        }
        val socialItems = uiState.socialItems
        // Keys come from each ProfileItem's name. LazyColumn keys must be unique, so the same
        // ProfileItem must not appear in both socialItems and privateItems, or in settingsItems as
        // well.
        items(
            items = socialItems,
            key = { it.semantics.name },
        ) { item ->
            PctyProfileRowItem(
                label = getTitle(item.semantics),
                onClick = { onProfileItemClick(item.semantics) },
            )
        }
        // The divider is added only together with at least one private row, so an empty private
        // list leaves no stray separator.
        if (uiState.privateItems.isNotEmpty()) {
            item { PctyDivider(type = PctyDividerType.Module) }
            val privateItems = uiState.privateItems
            items(
                items = privateItems,
                key = { it.semantics.name },
            ) { item ->
                PctyProfileRowItem(
                    label = getTitle(item.semantics),
                    onClick = { onProfileItemClick(item.semantics) },
                )
            }
        }
        // Items without a key fall back to position-based identity, which shifts whenever an
        // optional item above them appears or disappears.
        item { PctyDivider(type = PctyDividerType.Module, modifier = Modifier.padding(top = 8.dp)) }
        item {
            PctyProfileRowItem(
                label = getTitle(ProfileItem.LoginAndSecurity),
                onClick = { onProfileItemClick(ProfileItem.LoginAndSecurity) },
            )
        }
        item { PctyDivider(type = PctyDividerType.Module) }
        // The is-check smart-casts aiAssistantState to Visible, which is what makes isEnabled
        // readable on the row below. In any other state the row is omitted entirely rather than
        // shown as disabled.
        if (uiState.aiAssistantState is AiAssistantState.Visible) {
            item(key = "ui_assistent_row") {
                PctyProfileRowItem(
                    label = getTitle(ProfileItem.AiAssistant),
                    onClick = { onProfileItemClick(ProfileItem.AiAssistant) },
                    enabled = uiState.aiAssistantState.isEnabled,
                )
            }
        }
        // A fixed list, the same for every user, whose array order is the display order. Items are
        // keyed by name, so none of these may also appear among the social or private items.
        val settingsItems =
            arrayOf(
                ProfileItem.Settings,
                ProfileItem.Notifications,
                ProfileItem.About,
                ProfileItem.Feedback,
                ProfileItem.TermsOfUse,
                ProfileItem.EsignAgreement,
                ProfileItem.RateApp,
            )
        items(
            items = settingsItems,
            key = { it.name },
        ) { item ->
            PctyProfileRowItem(
                label = getTitle(item),
                onClick = { onProfileItemClick(item) },
            )
        }
        // Drawn in the error color to set this row apart from the ordinary settings rows.
        item(key = "account_delete") {
            PctyProfileRowItem(
                label = getTitle(ProfileItem.AccountDeletion),
                onClick = { onProfileItemClick(ProfileItem.AccountDeletion) },
                color = legacyErrorRed,
            )
        }
        item(key = "logout") {
            LogoutItem(
                canChangeAssignment = uiState.canChangeAssignment,
                onProfileItemClick = onProfileItemClick,
            )
        }
    }
}

/**
 * Adds exactly one item for each ProfileInfo case, each with its own key. Going from Loading to
 * Employee therefore replaces the item instead of reusing its state.
 */
fun LazyListScope.profileInfoItem(
    profileInfo: ProfileViewModel.ProfileInfo,
    bannerError: ProfileApiFetchError?,
    onEditProfileButtonClick: () -> Unit,
) {
    // The when is exhaustive without an else branch, so a new ProfileInfo case must be handled
    // here or the code will not compile.
    when (profileInfo) {
        is ProfileViewModel.ProfileInfo.Loading -> {
            item(key = "profile_loading") {
                ProfileInfoLoading(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(vertical = spacing.space_xl),
                    // No shimmer while the error banner is shown
                    isStatic = bannerError != null,
                )
            }
        }
        is ProfileViewModel.ProfileInfo.Employee -> {
            item(key = "employee_content") {
                EmployeeContent(
                    employee = profileInfo,
                    onEditProfileClick = onEditProfileButtonClick,
                )
            }
        }
        is ProfileViewModel.ProfileInfo.NonEmployee -> {
            item(key = "non_employee_content") {
                NonEmployeeContent(nonEmployee = profileInfo)
            }
        }
    }
}

/**
 * Shows the employee header, an optional edit button, optional about text, and a row of social
 * indicators, vertically spaced by space_xl and centered horizontally.
 */
@Composable
private fun EmployeeContent(
    employee: ProfileViewModel.ProfileInfo.Employee,
    onEditProfileClick: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(vertical = spacing.space_xl),
        verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PersonalProfile(
            title = employee.jobTitle,
            companyName = employee.companyName,
            avatarPlaceholder = employee.initials,
            avatarSource = employee.imageUrl,
            name = employee.name,
            pronoun = employee.pronouns,
            modifier = Modifier.testTag(ProfileTestIds.profileView),
        )
        if (employee.canEdit) {
            PctyButton(
                text = stringResource(R.string.profile_edit_profile),
                type = PctyButtonType.Common.Default,
                onClick = onEditProfileClick,
                modifier = Modifier.padding(spacing.space_xxs),
            )
        }

        // isBlank treats whitespace-only text as empty, so an aboutText of "  " shows nothing
        // instead of an empty padded line.
        if (!employee.aboutText.isBlank()) {
            Text(
                text = employee.aboutText,
                modifier = Modifier.padding(horizontal = spacing.space_xl),
                color = legacyTextLight,
                textAlign = TextAlign.Center,
                style = legacyTypography.subtitle1,
            )
        }
        Row(
            modifier = Modifier.padding(bottom = spacing.space_xl),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            ProfileSocialInfo(
                text = stringResource(R.string.profile_interests),
                checked = employee.hasInterests,
            )
            // hasVideo is nullable: null hides the video indicator, while false shows it
            // unchecked. The null check smart-casts it to Boolean for the checked parameter.
            if (employee.hasVideo != null) {
                ProfileSocialInfo(
                    text = stringResource(R.string.profile_video),
                    checked = employee.hasVideo,
                )
            }
            ProfileSocialInfo(
                text = stringResource(R.string.profile_education),
                checked = employee.hasEducation,
            )
        }
    }
}

/**
 * A non-employee has no image source, so avatarSource is always null and only the initials
 * placeholder can appear. It also has no edit button or social indicators.
 */
@Composable
private fun NonEmployeeContent(nonEmployee: ProfileViewModel.ProfileInfo.NonEmployee) {
    PersonalProfile(
        title = nonEmployee.jobTitle,
        companyName = nonEmployee.companyName,
        avatarPlaceholder = nonEmployee.initials,
        avatarSource = null,
        name = nonEmployee.name,
        pronoun = nonEmployee.pronouns,
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(vertical = spacing.space_xl)
                .testTag(ProfileTestIds.profileView),
    )
}

/**
 * Puts the optional change assignment button and the logout button in one row, spread apart with
 * SpaceBetween.
 */
@Composable
private fun LazyItemScope.LogoutItem(
    canChangeAssignment: Boolean,
    onProfileItemClick: (ProfileItem) -> Unit,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(top = 0.dp, bottom = spacing.space_lg),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // The Box stays even when it is empty. It keeps two children in the row, so SpaceBetween
        // still pushes logout to the end; without it, logout would move to the start whenever
        // canChangeAssignment is false.
        Box(contentAlignment = Alignment.TopStart) {
            if (canChangeAssignment) {
                PctyButton(
                    text = stringResource(id = R.string.profile_change_assignment),
                    type = PctyButtonType.Common.Tertiary,
                    onClick = { onProfileItemClick(ProfileItem.ChangeAssignment) },
                )
            }
        }
        PctyButton(
            text = stringResource(id = CoreR.string.logout),
            type = PctyButtonType.Common.Tertiary,
            onClick = { onProfileItemClick(ProfileItem.Logout) },
        )
    }
}

// region Labels
@Composable
private fun getTitle(item: ProfileItem): String {
    // The when is exhaustive without an else branch, so adding a ProfileItem requires adding a
    // label here for the code to compile.
    val resId =
        when (item) {
            ProfileItem.Followers -> R.string.profile_followers
            ProfileItem.Following -> R.string.profile_following
            ProfileItem.EmployeeRecord -> R.string.profile_employee_record
            ProfileItem.NonEmployeeRecord -> R.string.profile_non_employee_record
            ProfileItem.EmergencyContacts -> R.string.profile_emergency_contacts_title
            ProfileItem.HomeContact -> R.string.profile_home_contact
            ProfileItem.DirectDeposit -> R.string.profile_direct_deposit
            ProfileItem.Paperless -> R.string.profile_paperless
            ProfileItem.AiAssistant -> R.string.profile_settings_ask_ai_assistant
            ProfileItem.Settings -> R.string.profile_settings
            ProfileItem.Notifications -> R.string.profile_settings_notifications
            ProfileItem.About -> R.string.profile_about
            ProfileItem.Feedback -> R.string.profile_feedback
            ProfileItem.TermsOfUse -> R.string.profile_terms_of_use_and_privacy_policy
            ProfileItem.EsignAgreement -> R.string.profile_esign_agreement
            ProfileItem.RateApp -> R.string.profile_rate_our_app
            ProfileItem.AccountDeletion -> R.string.profile_account_deletion
            ProfileItem.ChangeAssignment -> R.string.profile_change_assignment
            ProfileItem.Logout -> R.string.profile_log_out
            ProfileItem.LoginAndSecurity -> R.string.profile_login_and_security_title
        }
    // stringResource reads resources from the composition, which is why this lookup must itself be
    // @Composable.
    return stringResource(resId)
}
// endregion

@Preview
@Composable
private fun ProfileContentAnimatedPreview() {
    // The toggle switches bannerError between NetworkFailure and null over and over, so the
    // preview shows the error banner being inserted at the top of the list and removed again.
    val infiniteState = produceInfiniteBooleanToggleState()
    LegacyBrivivioTheme {
        val state =
            ProfileViewModel.UiState(
                bannerError = if (infiniteState.value) ProfileApiFetchError.NetworkFailure else null,
            )
        ProfileContent(
            uiState = state,
            onEditProfileButtonClick = {},
            onProfileItemClick = {},
            onBannerRetryButtonClick = {},
            onBannerCloseButtonClick = {},
            onUpdateButtonClick = {},
        )
    }
}
