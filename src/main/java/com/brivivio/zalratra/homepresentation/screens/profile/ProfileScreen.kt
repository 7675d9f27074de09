/*
 * Builds the profile screen in Jetpack Compose. A view model resolved from Koin supplies a UiState
 * flow and a one-shot event flow; the screen draws the state and turns the events into navigator
 * calls. State flows down from ProfileScreen through ProfileScreenContent and ProfileContent to
 * the section composables. Row and text-button clicks in those sections travel back up as a
 * ProfileItem passed to the view model. ProfileContent crossfades between a shimmer layout and the
 * loaded profile, with an error banner animated above both. A logout dialog driven by state and a
 * debug overlay driven by local remembered state are drawn over the content.
 */
package com.brivivio.zalratra.homepresentation.screens.profile

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.corepresentation.components.PctyDisconnectedBanner
import com.brivivio.zalratra.corepresentation.components.PctyListHeader
import com.brivivio.zalratra.corepresentation.components.PctyProfileRowItem
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyTextButton
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.previews.produceInfiniteBooleanToggleState
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.blue1000
import com.brivivio.zalratra.corepresentation.theme.errorRed
import com.brivivio.zalratra.corepresentation.theme.mediumGray
import com.brivivio.zalratra.corepresentation.theme.textLight
import com.brivivio.zalratra.corepresentation.theme.typography
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.homedomain.model.userprofile.UserProfileUiModel
import com.brivivio.zalratra.homepresentation.R
import com.brivivio.zalratra.homepresentation.components.PctyProfileTopBar
import com.brivivio.zalratra.homepresentation.screens.profile.ProfileViewModel.UiState
import com.brivivio.zalratra.homepresentation.screens.profile.profilehome.PersonalProfile
import com.brivivio.zalratra.homepresentation.screens.profile.profilehome.ProfileDataErrorBanner
import com.brivivio.zalratra.homepresentation.screens.profile.profilehome.ProfileDataWarningBanner
import com.brivivio.zalratra.homepresentation.screens.profile.profilehome.ProfileInterest
import com.brivivio.zalratra.homepresentation.screens.profile.profilehome.ProfileLoadingShimmer
import org.koin.androidx.compose.koinViewModel
import org.koin.core.module.dsl.new
import org.koin.core.scope.Scope
import com.brivivio.zalratra.corepresentation.R as CoreR

/**
 * Entry composable for the screen. The injector must be ready before the first composition,
 * because the view model definition is added on demand. The context defaults to the composition's
 * LocalContext, so navigator calls and string lookups use the hosting context.
 */
@Composable
fun ProfileScreen(
    navigator: ScreenNavigator,
    injector: Injector,
    context: Context = LocalContext.current,
) {
    // Registers the view model factory the first time the screen is shown.
    if (!injector.koinApp.koin.containsDefinition(ProfileViewModel::class)) {
        // Uses factory rather than single, so Koin builds a new ProfileViewModel each time it is
        // asked, with constructor arguments resolved by new(). The containsDefinition check above
        // keeps the module from being added again on every recomposition.
        injector.modules(
            module {
                InjectorModuleDefinition(module.factory<ProfileViewModel> { new(::ProfileViewModel) })
            },
        )
    }
    injector.koinApp.koin
    // Picks the Koin scope the view model is resolved from.
    val scope: Scope =
        if (ProfileViewModel::class is GlobalViewModel) injector.globalScope else injector.userSessionScope
    // koinViewModel keeps the instance in the current ViewModelStoreOwner, so recompositions and
    // configuration changes reuse it instead of asking the factory again.
    val viewModel: ProfileViewModel = koinViewModel(scope = scope)
    // Collecting as State means every uiState emission recomposes the dialog, the content and the
    // debug overlay below.
    val uiState by viewModel.uiState.collectAsState()

    // Held in the composition rather than the view model. The open state of the debug menu is lost
    // when the screen leaves composition, and, since this is remember and not rememberSaveable,
    // also on configuration change.
    var debugMenuVisible by remember { mutableStateOf(value = false) }

    // Everything inside reads the snackbar host state this provider supplies: the event handler
    // here and PctySnackbarHost deeper in ProfileScreenContent.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current
        // Hooks the view model's onScreenResumed to the resume callback of
        // ScreenLifecycleObserver.
        ScreenLifecycleObserver(
            onResumeAction = viewModel::onScreenResumed,
        )

        // Read on each composition, but as long as the view model returns the same flow object,
        // the LaunchedEffect below keeps its existing collector.
        val observerEvents = viewModel.uiEvent

        // Keyed on the flow object, so collection starts once and restarts only if a different
        // flow is handed out. The coroutine is cancelled when this composable leaves composition.
        LaunchedEffect(key1 = observerEvents) {
            observerEvents.collect { event ->
                when (event) {
                    // Each branch maps one event to one navigator call. The "coming soon" events
                    // all build the same AlertData from a core string resource, while others open
                    // dedicated alert types.
                    ProfileUiEvent.OpenLoginScreen -> {
                        navigator.openLoginScreen(NavigationDestinations.LOGIN_SCREEN, context)
                    }

                    ProfileUiEvent.OpenEmployeeRecordScreen -> {
                        navigator.openEmployeeRecordHomeScreen(context)
                    }

                    ProfileUiEvent.EVENT_OPEN_ABOUT_SCREEN -> {
                        navigator.openAlertScreen(AboutWebAlert(), context)
                    }

                    ProfileUiEvent.EVENT_OPEN_SETTINGS_SCREEN -> {}

                    ProfileUiEvent.EVENT_OPEN_NOTIFICATIONS_SCREEN -> {}

                    // The message is read from the context when the event arrives, so it follows
                    // the resources of the hosting context at that moment.
                    ProfileUiEvent.EVENT_OPEN_DIRECT_DEPOSIT_SCREEN -> {
                        navigator.openAlertScreen(
                            alert =
                                AlertData(message = context.getString(CoreR.string.coming_soon_screen_title)),
                            context = context,
                        )
                    }

                    ProfileUiEvent.EVENT_OPEN_EMERGENCY_CONTACTS_SCREEN -> {
                        navigator.openAlertScreen(
                            alert =
                                AlertData(message = context.getString(CoreR.string.coming_soon_screen_title)),
                            context = context,
                        )
                    }

                    ProfileUiEvent.EVENT_OPEN_HOME_CONTACT_SCREEN -> {
                        navigator.openAlertScreen(
                            alert = HomeContactAlert(),
                            context = context,
                        )
                    }

                    ProfileUiEvent.EVENT_OPEN_PAPERLESS_SCREEN -> {
                        navigator.openAlertScreen(
                            alert =
                                AlertData(message = context.getString(CoreR.string.coming_soon_screen_title)),
                            context = context,
                        )
                    }

                    ProfileUiEvent.EVENT_OPEN_FOLLOWERS_SCREEN -> {
                        navigator.openAlertScreen(
                            alert =
                                AlertData(message = context.getString(CoreR.string.coming_soon_screen_title)),
                            context = context,
                        )
                    }

                    ProfileUiEvent.EVENT_OPEN_FOLLOWING_SCREEN -> {
                        navigator.openAlertScreen(
                            alert =
                                AlertData(message = context.getString(CoreR.string.coming_soon_screen_title)),
                            context = context,
                        )
                    }

                    ProfileUiEvent.EVENT_OPEN_FEEDBACK_SCREEN -> {
                        navigator.openAlertScreen(
                            alert =
                                AlertData(message = context.getString(CoreR.string.coming_soon_screen_title)),
                            context = context,
                        )
                    }

                    ProfileUiEvent.EVENT_OPEN_TERMS_OF_USE_SCREEN -> {}

                    ProfileUiEvent.EVENT_OPEN_RATE_APP_SCREEN -> {}

                    ProfileUiEvent.EVENT_OPEN_ACCOUNTS_DELETION_SCREEN -> {
                        navigator.openAlertScreen(
                            alert = AccountDeletionAlert(),
                            context = context,
                        )
                    }

                    ProfileUiEvent.EVENT_SHOW_TIME_OFF_SCEEN_TOAST -> {
                        navigator.openAlertScreen(NotImplementedAlert(), context)
                    }

                    // Unlike the alert-screen branches, this one shows a snackbar. It passes the
                    // host state captured from the provider above to alert.
                    ProfileUiEvent.EVENT_SHOW_ERROR_SCREEN_TOAST -> {
                        alert(
                            message = context.getString(CoreR.string.coming_soon_screen_title),
                            snackbarHostState = snackbarHostState,
                            context = context,
                        )
                    }

                    ProfileUiEvent.OpenCompanySwitch -> {
                        navigator.openCompanySwitchScreen(context)
                    }

                    ProfileUiEvent.OpenChangeAssignmentRequestScreen -> {
                        navigator.openChangeAssignmentRequestScreen(context)
                    }

                    ProfileUiEvent.ShowLogoutDialog -> {
                        // Logout dialog is handled reactively via state.isLogoutDialogVisible
                    }

                    ProfileUiEvent.HideLogoutDialog -> {
                        // Logout dialog is handled reactively via state.isLogoutDialogVisible
                    }

                    ProfileUiEvent.EVENT_OPEN_ASSET_REQUESTS_SCREEN -> {
                        navigator.openAlertScreen(
                            alert =
                                AlertData(message = context.getString(CoreR.string.coming_soon_screen_title)),
                            context = context,
                        )
                    }

                    ProfileUiEvent.EVENT_OPEN_PROFILE_EDIT_SCREEN -> {}

                    ProfileUiEvent.EVENT_OPEN_VIDEO_SCREEN -> {}

                    ProfileUiEvent.EVENT_OPEN_INTEREST_SCREEN -> {}

                    ProfileUiEvent.EVENT_SHOW_TOAST -> {}

                    ProfileUiEvent.EVENT_ENABLE_DISABLE_DEMO_USER -> {
                    }

                    else -> Unit
                }
            }
        }

        // The dialog shows while the flag is true and closes when the view model clears it. Both
        // buttons report to the view model rather than changing any local state here.
        if (uiState.isLogoutDialogVisible) {
            PctyAlertDialog(
                headline = stringResource(CoreR.string.logout_prompt_title),
                text = stringResource(CoreR.string.logout_prompt_message),
                buttons = {
                    PctyTextButton(
                        text = stringResource(android.R.string.cancel),
                        onClick = viewModel::onLogoutNoButtonClickEvent,
                    )
                    PctyTextButton(
                        text = stringResource(CoreR.string.logout),
                        onClick = viewModel::onLogoutYesButtonClickEvent,
                    )
                },
            )
        }

        // The back, edit and banner callbacks go straight to the view model. The debug button
        // callback only sets local state, and it is wrapped in remember so the lambda keeps the
        // same identity across recompositions.
        ProfileScreenContent(
            injector = injector,
            state = uiState,
            onBackButtonClick = viewModel::onBackButtonClick,
            onEditProfileButtonClick = viewModel::onEditProfileClick,
            onProfileItemClick = viewModel::onProfileItemClick,
            onDebugMenuButtonClick = remember { { debugMenuVisible = true } },
            onBannerRetryButtonClick = viewModel::onBannerRetryButtonClick,
            onBannerCloseButtonClick = viewModel::onBannerCloseButtonClick,
        )

        // Needs both the state flag and the local toggle. If isDebugMenuAvailable turns false
        // while the menu is open, the menu fades out even though debugMenuVisible stays true, and
        // it comes back if the flag returns.
        AnimatedVisibility(
            uiState.isDebugMenuAvailable && debugMenuVisible,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // Placed after ProfileScreenContent inside the provider, so it draws above the
            // scaffold when visible. Closing it resets only the local flag.
            ProfileDebugMenu(
                injector = injector,
                navigator = navigator,
                onCloseButtonClick = { debugMenuVisible = false },
            )
        }
    }
}

/**
 * Wraps the profile body in the shared scaffold with the profile top bar, and hosts the snackbar
 * inside the scaffold content.
 */
@Composable
private fun ProfileScreenContent(
    injector: Injector,
    state: UiState,
    onBackButtonClick: () -> Unit,
    onEditProfileButtonClick: () -> Unit,
    onProfileItemClick: (ProfileItem) -> Unit,
    onDebugMenuButtonClick: () -> Unit,
    onBannerRetryButtonClick: () -> Unit,
    onBannerCloseButtonClick: () -> Unit,
) {
    PctyScaffold(
        modifier = Modifier.testTag(ProfileTestIds.rootView),
        topBar = {
            PctyProfileTopBar(
                title = stringResource(CoreR.string.profile_profile_view_my_profile),
                onBackButtonClick = onBackButtonClick,
                actions =
                    if (state.isDebugMenuAvailable) {
                        {
                            // Built only when isDebugMenuAvailable is true. In the else branch
                            // actions is null, so the top bar gets no action content.
                            IconButton(onClick = onDebugMenuButtonClick) {
                                Icon(imageVector = Icons.Default.Settings, contentDescription = null)
                            }
                        }
                    } else {
                        null
                    },
            )
        },
        injector = injector,
    ) {
        ProfileContent(
            state = state,
            onEditProfileButtonClick = onEditProfileButtonClick,
            onProfileItemClick = onProfileItemClick,
            onBannerRetryButtonClick = onBannerRetryButtonClick,
            onBannerCloseButtonClick = onBannerCloseButtonClick,
        )

        // Listed after ProfileContent, so it draws above it. Modifier.align with a two-axis
        // Alignment is a BoxScope member, which means the scaffold content lambda runs with a
        // BoxScope receiver.
        PctySnackbarHost(
            snackbarHostState = LocalSnackbarHostState.current,
            modifier = Modifier.align(Alignment.BottomCenter),
        )
    }
}

/**
 * Chooses between the shimmer layout and the loaded profile, and shows the fetch-error banner at
 * the top of one scrolling column.
 */
@Composable
private fun ProfileContent(
    state: UiState,
    onEditProfileButtonClick: () -> Unit,
    onProfileItemClick: (ProfileItem) -> Unit,
    onBannerRetryButtonClick: () -> Unit,
    onBannerCloseButtonClick: () -> Unit,
) {
    // The shimmer shows only while no profile is held. Example: userProfile null, isProfileLoading
    // false and showStaticShimmer null give false, so neither the shimmer nor the profile renders,
    // only the banner if one is set. Once a profile exists, a later reload keeps showing it
    // instead of the shimmer. The == true test treats a null showStaticShimmer as false.
    val showLoading = state.userProfile == null && (state.isProfileLoading || state.showStaticShimmer == true)

    // The whole column scrolls, banner included, and the scroll position is remembered only for
    // this composition.
    Column(
        modifier =
            Modifier
                .background(mediumGray)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .testTag(ProfileTestIds.scrollableContainer),
    ) {
        // A non-null profileBannerError expands in with the banner for that error type; a change
        // to null hides it with a vertical shrink.
        PctyAnimatedNullableVisibility(
            target = state.profileBannerError,
            enter = expandVertically(),
            exit = shrinkVertically(),
        ) { banner ->
            Banner(
                profileFetchError = banner,
                onRetryButtonClick = onBannerRetryButtonClick,
                onCloseButtonClick = onBannerCloseButtonClick,
            )
        }

        // The crossfade is keyed on the boolean alone, so replacing one loaded profile with
        // another does not animate here.
        Crossfade(
            targetState = showLoading,
        ) { loading ->
            if (loading) {
                LoadingContent(state.showStaticShimmer == true, state.canChangeAssignment, onProfileItemClick)
            } else {
                // When loading is false and userProfile is still null, this branch draws nothing.
                // Passing state.userProfile as a non-null model below compiles only because
                // isNotNull lets the compiler smart-cast it.
                if (state.userProfile.isNotNull()) {
                    ProfileContentAfterLoad(
                        model = state.userProfile,
                        selectedImageUrl = state.selectedImageUrl,
                        canChangeAssignment = state.canChangeAssignment,
                        onEditProfileButtonClick = onEditProfileButtonClick,
                        onProfileItemClick = onProfileItemClick,
                    )
                }
            }
        }
    }
}

/**
 * Shows the shimmer above the app section, so the app rows, logout and change assignment stay
 * usable while the profile loads. showStaticLoading selects the shimmer's isStatic mode.
 */
@Composable
private fun LoadingContent(
    showStaticLoading: Boolean,
    canChangeAssignment: Boolean,
    onProfileItemClick: (ProfileItem) -> Unit,
) {
    Column(
        modifier = Modifier.padding(bottom = dimensionResource(CoreR.dimen.dimen_4)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ProfileLoadingShimmer(
            modifier = Modifier.padding(vertical = dimensionResource(CoreR.dimen.dimen_4)),
            isStatic = showStaticLoading,
        )
        MyMobileAppContent(canChangeAssignment, onProfileItemClick)
    }
}

/**
 * Lays out the loaded profile from top to bottom: header, optional edit button, about text,
 * badges, then the list sections. The outer items are spaced dimen_4 apart.
 */
@Composable
private fun ProfileContentAfterLoad(
    model: UserProfileUiModel,
    selectedImageUrl: String?,
    canChangeAssignment: Boolean,
    onEditProfileButtonClick: () -> Unit,
    onProfileItemClick: (ProfileItem) -> Unit,
) {
    Column(
        modifier = Modifier.padding(vertical = dimensionResource(CoreR.dimen.dimen_4)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(CoreR.dimen.dimen_4)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The selected image URL goes in as the metadata argument and may be null.
        PersonalProfile(
            model = model,
            metadata = selectedImageUrl,
            modifier = Modifier.testTag(ProfileTestIds.profileView),
        )
        // Needs personal to be present and canEdit to be true; a null personal or a null canEdit
        // hides the button.
        if (model.personal?.canEdit == true) {
            OutlinedButton(
                onClick = onEditProfileButtonClick,
                border =
                    BorderStroke(
                        width = dimensionResource(CoreR.dimen.button_stroke_width),
                        color = blue1000,
                    ),
            ) {
            }
        }
        // takeUnless drops both null and empty strings, so an about of "" renders no Text instead
        // of an empty padded row.
        model.socialProfileData?.about.takeUnless { it.isNullOrEmpty() }?.also {
            Text(
                modifier = Modifier.padding(horizontal = dimensionResource(CoreR.dimen.dimen_4)),
                text = it,
                color = textLight,
                textAlign = TextAlign.Center,
                style = typography.subtitle1,
            )
        }
        Row(
            modifier = Modifier.padding(bottom = dimensionResource(CoreR.dimen.dimen_4)),
            verticalAlignment = Alignment.Top,
        ) {
            // Each added flag falls back to false when socialProfileData is null. The interests
            // and education badges always render.
            ProfileInterest(
                label = stringResource(CoreR.string.profile_profile_view_interests),
                added = model.socialProfileData?.hasInterest() ?: false,
            )
            // A null showVideo counts as false and hides the video badge.
            if (model.showVideo == true) {
                ProfileInterest(
                    label = stringResource(CoreR.string.profile_profile_view_video),
                    added = model.socialProfileData?.hasVideo() ?: false,
                )
            }
            ProfileInterest(
                label = stringResource(CoreR.string.profile_profile_view_education),
                added = model.socialProfileData?.hasEducation() ?: false,
            )
        }
        // The inner Column has no arrangement, so the sections and the header stack without the
        // outer dimen_4 gap between them.
        Column {
            FollowersSection(
                model = model,
                onProfileItemClick = onProfileItemClick,
            )
            PctyListHeader(text = stringResource(CoreR.string.profile_profile_view_private))
            PrivateSection(
                model = model,
                onProfileItemClick = onProfileItemClick,
            )
            // The same section as in the loading layout, so these rows keep their place when the
            // crossfade swaps layouts.
            MyMobileAppContent(canChangeAssignment, onProfileItemClick)
        }
    }
}

/**
 * Shared by the loading and loaded layouts. It renders the app header, the app rows, then a bottom
 * row with the optional change-assignment button at the start and logout at the end.
 */
@Composable
private fun MyMobileAppContent(
    canChangeAssignment: Boolean,
    onProfileItemClick: (ProfileItem) -> Unit,
) {
    Column {
        PctyListHeader(text = stringResource(R.string.profile_screen_header_text))
        MyMobileAppSection(
            onProfileItemClick = onProfileItemClick,
        )
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(CoreR.dimen.dimen_2),
                        end = dimensionResource(CoreR.dimen.dimen_2),
                        bottom = dimensionResource(CoreR.dimen.dimen_3),
                    ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // The Box stays even when canChangeAssignment is false. SpaceBetween then still has
            // two children, which keeps logout at the end instead of letting it move to the start.
            Box(contentAlignment = Alignment.TopStart) {
                if (canChangeAssignment) {
                    PctyTextButton(
                        text = stringResource(R.string.profile_screen_change_assignment),
                        onClick = { onProfileItemClick(ProfileItem.ChangeAssignment) },
                    )
                }
            }
            PctyTextButton(
                text = stringResource(CoreR.string.logout),
                onClick = { onProfileItemClick(ProfileItem.Logout) },
            )
        }
    }
}

/**
 * Maps each ProfileApiFetchError subtype to its banner. A data failure offers retry, a network
 * failure offers close, and too many retries shows a banner with no callbacks. Any other subtype
 * renders nothing.
 */
@Composable
private fun Banner(
    profileFetchError: ProfileApiFetchError,
    onRetryButtonClick: () -> Unit,
    onCloseButtonClick: () -> Unit,
) {
    when (profileFetchError) {
        is ProfileApiFetchError.DataFetchFailure -> {
            ProfileDataWarningBanner(onRetryButtonClick = onRetryButtonClick)
        }

        is ProfileApiFetchError.NetworkFailure -> {
            PctyDisconnectedBanner(onCloseButtonClick = onCloseButtonClick)
        }

        is ProfileApiFetchError.RetryCountExceedFailure -> {
            ProfileDataErrorBanner()
        }

        else -> {}
    }
}

/**
 * The counts are strings, and a null model, social data or count shows as "0". The employee-record
 * row passes digit = null, which differs from "0" and lets PctyProfileRowItem treat it as having
 * no count.
 */
@Composable
private fun FollowersSection(
    model: UserProfileUiModel?,
    onProfileItemClick: (ProfileItem) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        PctyProfileRowItem(
            text = stringResource(CoreR.string.profile_profile_view_followers),
            digit = model?.socialProfileData?.followersCount ?: "0",
            onClick = { onProfileItemClick(ProfileItem.Followers) },
        )
        PctyProfileRowItem(
            text = stringResource(CoreR.string.profile_profile_view_following),
            digit = model?.socialProfileData?.followingCount ?: "0",
            onClick = { onProfileItemClick(ProfileItem.Following) },
        )
        PctyProfileRowItem(
            text = stringResource(CoreR.string.profile_profile_view_employee_record),
            digit = null,
            onClick = { onProfileItemClick(ProfileItem.EmployeeRecord) },
        )
    }
}

@Composable
private fun PrivateSection(
    model: UserProfileUiModel,
    onProfileItemClick: (ProfileItem) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Counts emergency contacts by list size. An empty list gives "0" through toString, and a
        // null personal or list also falls back to "0", so the two cases look the same.
        PctyProfileRowItem(
            text = stringResource(CoreR.string.profile_emergency_contacts_title),
            digit = model.personal?.emergencyContacts?.size?.toString() ?: "0",
            onClick = { onProfileItemClick(ProfileItem.EmergencyContacts) },
        )
        PctyProfileRowItem(
            text = stringResource(CoreR.string.profile_home_contact),
            onClick = { onProfileItemClick(ProfileItem.HomeContact) },
        )
        // showDirectDeposit is read as a plain Boolean. The paperless row needs both a non-null
        // paperless object and showPaperless set to true.
        if (model.showDirectDeposit) {
            PctyProfileRowItem(
                text = stringResource(CoreR.string.profile_profile_view_direct_deposit),
                onClick = { onProfileItemClick(ProfileItem.DirectDeposit) },
            )
        }
        if (model.paperless?.showPaperless == true) {
            PctyProfileRowItem(
                text = stringResource(CoreR.string.profile_profile_view_paperless),
                onClick = { onProfileItemClick(ProfileItem.Paperless) },
            )
        }
    }
}

/**
 * A fixed list of app-level rows that takes no model input. Each row only emits its ProfileItem,
 * and the account deletion row is drawn in errorRed.
 */
@Composable
private fun MyMobileAppSection(onProfileItemClick: (ProfileItem) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        PctyProfileRowItem(
            text = stringResource(CoreR.string.profile_settings_view_settings),
            onClick = { onProfileItemClick(ProfileItem.Settings) },
        )
        PctyProfileRowItem(
            text = stringResource(CoreR.string.profile_settings_view_notifications),
            onClick = { onProfileItemClick(ProfileItem.Notifications) },
        )
        PctyProfileRowItem(
            text = stringResource(CoreR.string.profile_profile_view_about),
            onClick = { onProfileItemClick(ProfileItem.About) },
        )
        PctyProfileRowItem(
            text = stringResource(CoreR.string.profile_profile_view_feedback),
            onClick = { onProfileItemClick(ProfileItem.Feedback) },
        )
        PctyProfileRowItem(
            text = stringResource(CoreR.string.profile_profile_view_terms_of_use_and_privacy_policy),
            onClick = { onProfileItemClick(ProfileItem.TermsOfUse) },
        )
        PctyProfileRowItem(
            text = stringResource(CoreR.string.profile_profile_view_rate_our_app),
            onClick = { onProfileItemClick(ProfileItem.RateApp) },
        )
        PctyProfileRowItem(
            text = stringResource(CoreR.string.profile_profile_view_account_deletion),
            textColor = errorRed,
            onClick = { onProfileItemClick(ProfileItem.AccountDeletion) },
        )
    }
}

/**
 * Preview that toggles a network-failure banner on and off through
 * produceInfiniteBooleanToggleState. It shows the expand and shrink animation over a default
 * UserProfileUiModel.
 */
@Preview(
    showBackground = true,
    showSystemUi = false,
    device = Devices.PIXEL_2_XL,
    name = "Profile_ContentAnimatedPreview",
)
@Composable
private fun ProfileContentAnimatedPreview() {
    val isProfileBannerErrorVisible by produceInfiniteBooleanToggleState()
    BrivivioTheme {
        ProfileContent(
            state =
                UiState(
                    UserProfileUiModel(),
                    profileBannerError = if (isProfileBannerErrorVisible) ProfileApiFetchError.NetworkFailure else null,
                ),
            onEditProfileButtonClick = {},
            onProfileItemClick = {},
            onBannerRetryButtonClick = {},
            onBannerCloseButtonClick = {},
        )
    }
}
