/*
 * Renders the profile screen. It gets ObdaviaProfileViewModel from a Koin scope, collects its
 * UiState with lifecycle awareness, and passes each one-off uiEvent to handleUiEvent along with
 * the snackbar host, context and navigator. ObdaviaProfileContent builds a scaffold that holds a
 * top bar, a header chosen by the profile's loading state, and a fixed list of profile rows. Every
 * click goes back through ObdaviaProfileScreenContract, which the view model fills because it is
 * passed in as the contract. Whether the QA overlay is open is local remembered state, while the
 * logout dialog and all other flags come from UiState.
 */
package com.brivivio.zalratra.airbaseimpl.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.accountswitch.AccountSwitchProvider
import com.brivivio.zalratra.base.injector.scopedKoinInject
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyListHeader
import com.brivivio.zalratra.corepresentation.components.PctyProfileAppUpdateCallout
import com.brivivio.zalratra.corepresentation.components.PctyProfileRowItem
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.components.EventObservingEffect
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as DesignR
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.forceupgradeapi.InAppUpdateIntentLauncherProvider
import com.brivivio.zalratra.profile.R as ProfileR
import com.brivivio.zalratra.profile.presentation.ProfileComponentProvider
import com.brivivio.zalratra.profile.presentation.ProfileTestIds
import com.brivivio.zalratra.profile.presentation.model.ProfileApiFetchError
import com.brivivio.zalratra.qa.presentation.QaScreenProvider

@Composable
fun ObdaviaProfileScreenImpl(screenNavigator: ScreenNavigator) {
    // The same instance is passed below as contract, so it must implement
    // ObdaviaProfileScreenContract as well as exposing uiState and uiEvent.
    val model = scopedKoinViewModel<ObdaviaProfileViewModel>()
    val state by model.uiState.collectAsStateWithLifecycle()
    // This flag survives recomposition but not a configuration change, because it uses remember
    // and not rememberSaveable. The debug menu button sets it to true and the QA screen's close
    // callback sets it to false.
    val showQaScreen = remember { mutableStateOf(false) }

    // The event handler and PctyLegacySnackbarHost both read LocalSnackbarHostState inside this
    // provider, so snackbars raised by events appear in the host drawn by the content.
    LocalSnackbarHostStateProvider {
        val context = LocalContext.current
        val snackbarHostState = LocalSnackbarHostState.current
        // The snackbar host and context are captured here, during composition, so that
        // handleUiEvent can use them from outside the composable scope.
        EventObservingEffect(model.uiEvent) { event ->
            handleUiEvent(event, snackbarHostState, context, screenNavigator)
        }

        // Only state controls whether this dialog shows. Both buttons just call the view model, so
        // the dialog stays open until UiState clears isLogoutDialogVisible.
        if (state.isLogoutDialogVisible) {
            PctyAlertDialog(
                title = stringResource(CoreR.string.logout_prompt_title),
                text = stringResource(CoreR.string.logout_prompt_message),
                buttons = {
                    PctyButton(
                        stringResource(CoreR.string.logout),
                        onClick = model::onLogoutDialogButtonClick,
                        type = PctyButtonType.Common.Primary,
                        width = PctyButtonWidth.Fill,
                    )
                    PctyButton(
                        stringResource(CoreR.string.cancel),
                        onClick = model::onLogoutDialogDismiss,
                        type = PctyButtonType.Common.Tertiary,
                        width = PctyButtonWidth.Fill,
                    )
                },
            )
        }

        // A debug menu click only flips the local flag and never reaches the view model. Back
        // navigation goes to the view model, not straight to the navigator.
        ObdaviaProfileContent(
            state = state,
            debugMenuClicked = { showQaScreen.value = true },
            onNavigationClick = model::onBackButtonClick,
            contract = model,
            qaContent = {
                AnimatedVisibility(
                    visible = showQaScreen.value,
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    // The QA provider is injected inside the AnimatedVisibility content, so it is
                    // resolved only while the overlay is visible or still fading out.
                    val qaComponentProvider = scopedKoinInject<QaScreenProvider>()
                    qaComponentProvider.QaScreen(screenNavigator) { showQaScreen.value = false }
                }
            },
            accountSwitchContent = {
                if (state.useAccountSwitchCard) {
                    // This is composed only when useAccountSwitchCard is true. It is passed in as
                    // a slot, so LoadedUserProfile places it under the personal header, and it
                    // never appears during the Loading state.
                    val componentProvider = scopedKoinInject<AccountSwitchProvider>()
                    componentProvider.AccountSwitchCard(
                        screenNavigator,
                        onClick = model::onAccountSwitchCardClick,
                        modifier = Modifier
                            .padding(horizontal = spacing.space_xl)
                            .padding(top = spacing.space_xl),
                    )
                }
            },
        )
    }
}

/**
 * A stateless layout. The caller supplies all data and callbacks, and the QA overlay and account
 * switch card come in as composable slots.
 */
@Composable
private fun ObdaviaProfileContent(
    state: ObdaviaProfileViewModel.UiState,
    debugMenuClicked: () -> Unit,
    onNavigationClick: () -> Unit,
    qaContent: @Composable () -> Unit,
    contract: ObdaviaProfileScreenContract,
    accountSwitchContent: @Composable () -> Unit,
) {
    val componentProvider = scopedKoinInject<ProfileComponentProvider>()
    val launcherProvider = scopedKoinInject<InAppUpdateIntentLauncherProvider>()
    // The launcher is created on every composition, whether or not the update callout is visible.
    // A failed update is reported back through contract.onUpdateFailure.
    val intentLauncher = launcherProvider.rememberInAppUpdateIntentLauncher(contract::onUpdateFailure)

    PctyScaffold(
        topBar = {
            componentProvider.ProfileTopBar(
                stringResource(ProfileR.string.profile_my_profile),
                painterResource(DesignR.drawable.ic_back),
                Alignment.CenterStart,
                onNavigationClick,
            ) {
                // The debug icon fills the top bar's trailing slot and shows only when the state
                // allows the debug menu.
                if (state.isDebugMenuAvailable) {
                    componentProvider.DebugMenuIconButton(debugMenuClicked)
                }
            }
        },
    ) {
        // Later children in the scaffold body, the snackbar host and the QA overlay, are drawn
        // above this scrolling column and so overlay it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .testTag(ProfileTestIds.scrollableContainer),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = spacing.space_xl),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Loading shows a shimmer. Loaded passes its profile on, and that profile may
                // still be null, in which case LoadedUserProfile shows its own shimmer.
                when (state.userProfile) {
                    is ObdaviaProfileViewModel.UserProfileUiState.Loaded -> LoadedUserProfile(
                        profile = state.userProfile.profile,
                        error = state.error,
                        componentProvider = componentProvider,
                        onRetryClick = contract::onRetryButtonClick,
                        onDismissClick = contract::onCloseButtonClick,
                        accountSwitchContent = accountSwitchContent,
                    )

                    ObdaviaProfileViewModel.UserProfileUiState.Loading ->
                        componentProvider.ProfileLoadingShimmer(Modifier, false, 1)
                }
            }
            // The item list is drawn below the header whatever the profile's state, so settings
            // stay reachable while the profile loads or has failed.
            ProfileItems(
                state = state,
                onUpdateClick = { contract.onUpdateButtonClick(intentLauncher) },
                onItemClick = { onProfileItemClick(it, contract) },
            )
        }
        PctyLegacySnackbarHost(
            LocalSnackbarHostState.current,
            Modifier.align(Alignment.BottomCenter),
        )
        qaContent()
    }
}

/**
 * Each ProfileItem maps to exactly one contract callback. Logout arrives here from the logout
 * button, not from a row.
 */
internal fun onProfileItemClick(item: ProfileItem, contract: ObdaviaProfileScreenContract) {
    when (item) {
        ProfileItem.About -> contract.onAboutItemClick()
        ProfileItem.AccountDeletion -> contract.onAccountDeletionItemClick()
        ProfileItem.EsignAgreement -> contract.onEsignAgreementItemClick()
        ProfileItem.Feedback -> contract.onFeedbackItemClick()
        ProfileItem.LoginAndSecurity -> contract.onLoginAndSecurityItemClick()
        ProfileItem.Logout -> contract.onLogoutItemClick()
        ProfileItem.NotificationPreferences -> contract.onNotificationPreferencesItemClick()
        ProfileItem.RateApp -> contract.onRateAppItemClick()
        ProfileItem.Settings -> contract.onSettingsItemClick()
        ProfileItem.TermsOfUse -> contract.onTermsOfUseItemClick()
    }
}

/**
 * The order of rows below is fixed and does not depend on state. Only the update callout reads
 * state, through isUpdateVisible.
 */
@Composable
internal fun ProfileItems(
    state: ObdaviaProfileViewModel.UiState,
    onUpdateClick: () -> Unit,
    onItemClick: (ProfileItem) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.End,
    ) {
        // The visibility flag is passed to the callout itself, so the callout decides what to show
        // when no update is available.
        PctyProfileAppUpdateCallout(
            state.isUpdateVisible,
            onUpdateClick,
            Modifier.padding(spacing.space_xl),
        )
        PctyListHeader(stringResource(ProfileR.string.profile_account_settings))
        ProfileItemRow(ProfileItem.LoginAndSecurity, onItemClick)
        PctyListHeader(stringResource(ProfileR.string.profile_my_mobile_app))
        ProfileItemRow(ProfileItem.Settings, onItemClick)
        ProfileItemRow(ProfileItem.NotificationPreferences, onItemClick)
        ProfileItemRow(ProfileItem.About, onItemClick)
        ProfileItemRow(ProfileItem.Feedback, onItemClick)
        ProfileItemRow(ProfileItem.TermsOfUse, onItemClick)
        ProfileItemRow(ProfileItem.EsignAgreement, onItemClick)
        ProfileItemRow(ProfileItem.RateApp, onItemClick)
        // Account deletion is the only row that overrides the text colour, drawing in the error
        // red.
        ProfileItemRow(ProfileItem.AccountDeletion, onItemClick, textColor = legacyErrorRed)
        // Logout is shown as a tertiary button, not a row, but it still goes through onItemClick
        // so that onProfileItemClick handles it.
        PctyButton(
            stringResource(CoreR.string.logout),
            onClick = { onItemClick(ProfileItem.Logout) },
            type = PctyButtonType.Common.Tertiary,
            modifier = Modifier.padding(end = spacing.space_md, bottom = spacing.space_md),
        )
    }
}

/**
 * The title defaults to the string resource from item.resId. The default is evaluated inside
 * composition, so it follows the current locale.
 */
@Composable
private fun ProfileItemRow(
    item: ProfileItem,
    onItemClick: (ProfileItem) -> Unit,
    title: String = stringResource(item.resId),
    textColor: Color = legacyTextDark,
) {
    PctyProfileRowItem(
        title,
        { onItemClick(item) },
        color = textColor,
    )
}

@Composable
private fun LoadedUserProfile(
    profile: ObdaviaProfileViewModel.ObdaviaUserProfile?,
    error: ProfileApiFetchError?,
    componentProvider: ProfileComponentProvider,
    onRetryClick: () -> Unit,
    onDismissClick: () -> Unit,
    accountSwitchContent: @Composable () -> Unit,
) {
    // The error banner expands and collapses vertically as error switches between null and
    // non-null.
    AnimatedVisibility(
        visible = error != null,
        enter = expandVertically(),
        exit = shrinkVertically(),
    ) {
        // error is nullable inside the animation lambda, so let unwraps it before it is handed to
        // the banner.
        error?.let {
            componentProvider.ProfileErrorBanner(it, onRetryClick, onDismissClick)
        }
    }
    // A Loaded state can still carry a null profile. In that case a shimmer is shown in place of
    // the header. A missing title or name is drawn as an empty string.
    if (profile != null) {
        componentProvider.PersonalProfile(
            profile.title ?: "",
            profile.companyName,
            profile.initials,
            profile.imageUrl,
            profile.name ?: "",
            profile.pronouns,
            Modifier.padding(top = spacing.space_xl),
        )
    } else {
        componentProvider.ProfileLoadingShimmer(Modifier, true, 1)
    }
    // The account switch slot always follows the header or shimmer, so it renders even while
    // profile is null.
    accountSwitchContent()
}

/**
 * Previews only the item list, using a default UiState and no-op callbacks, with no view model or
 * Koin scope involved.
 */
@Preview
@Composable
private fun ObdaviaProfileItemsPreview() {
    LegacyBrivivioTheme {
        ProfileItems(
            state = ObdaviaProfileViewModel.UiState(),
            onUpdateClick = {},
            onItemClick = {},
        )
    }
}
