/*
 * Renders the workspace settings screen for recognition and rewards: loading, a retry page on
 * error, or toggles for direct-report notifications, birthday sharing and anniversary sharing,
 * each share section with a public or private visibility picker. The stateful overload takes the
 * view model from Koin, collects its UiState and its one-shot events, and hands both to the
 * stateless overload, which only renders and reports clicks back as callbacks. A settings change
 * never edits local state; it sends a copy of the whole WorkspaceSettings with one field altered,
 * and the screen redraws only when the view model emits a new Loaded state. Previews drive the
 * stateless overload directly with fixed states.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.workspacesettings

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerRow
import com.brivivio.zalratra.corepresentation.components.toggle.PctySettingToggle
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.bottomBorder
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.WorkspaceSettings
import com.brivivio.zalratra.recognitionandrewards.domain.model.WorkspaceSettings.Visibility
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.workspacesettings.WorkspaceSettingsViewModel.UiState
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.scope.Scope
import com.brivivio.zalratra.corepresentation.R as corepresentationR
import com.brivivio.zalratra.designsystem.R as designsystemR

/**
 * Stateful entry point: it owns view model lookup, state collection and event handling, so the
 * overload below stays usable from previews without a view model.
 */
@Composable
fun WorkspaceSettingsScreen(
    navigator: ScreenNavigator,
) {
    // Global view models live in the global scope, all others in the user session scope
    val scope: Scope =
        if (WorkspaceSettingsViewModel::class is GlobalViewModel) {
            Injector.getGlobalScope()
        } else {
            Injector.getUserSessionScope()
        }
    // The explicit scope makes Koin resolve the view model from the chosen scope rather than the
    // default one.
    val viewModel = koinViewModel<WorkspaceSettingsViewModel>(scope = scope)
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // is read only while the screen is visible.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Collection runs only while the lifecycle is at least STARTED and is cancelled below it, so
    // NavigateUp is never acted on while the screen is stopped. Keying on uiEvent restarts
    // collection only if the view model hands out a different flow instance.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                when (event) {
                    is WorkspaceSettingsViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                }
            }
        }
    }

    // Method references pass the view model's handlers straight through, so every user action
    // reaches the view model unchanged.
    WorkspaceSettingsScreen(
        uiState = state,
        onBackButtonClick = viewModel::onBackButtonClick,
        onRetry = viewModel::onRetry,
        onErrorDialogButtonClick = viewModel::onErrorDialogButtonClick,
        onSettingsChanged = viewModel::onSettingsChanged,
        onNavigateRequest = navigator::navigate,
    )
}

/**
 * Stateless renderer: it reads only uiState and reports every interaction through the callbacks,
 * which is why the previews below can call it with empty lambdas.
 */
@Composable
fun WorkspaceSettingsScreen(
    uiState: UiState,
    onBackButtonClick: () -> Unit,
    onRetry: () -> Unit,
    onErrorDialogButtonClick: () -> Unit,
    onSettingsChanged: (WorkspaceSettings) -> Unit,
    onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit,
) {
    (uiState as? UiState.Loaded)?.errorMessage?.let { errorText ->
        PctyAlertDialog(
            title = stringResource(corepresentationR.string.components_error_title),
            text = errorText.asString(),
            buttons = {
                PctyButton(
                    text = stringResource(corepresentationR.string.dialog_dismiss_button_text),
                    type = PctyButtonType.Common.Primary,
                    onClick = onErrorDialogButtonClick,
                    width = PctyButtonWidth.Fill,
                )
            },
        )
    }

    // The top bar is drawn in every state, so back navigation and the assistant button work during
    // loading and on the error page too.
    PctyScaffold(
        topBar = {
            PctyTopBar(
                showDivider = false,
                backgroundColor = legacyGraphite1300,
                title = {
                    Text(text = stringResource(R.string.rnr_workspace_settings_title))
                },
                titleAlignment = Alignment.CenterStart,
                navigationIcon = {
                    PctyTopBarActionIcon(
                        painter = painterResource(designsystemR.drawable.ic_back),
                        contentDescription = stringResource(corepresentationR.string.image_description_back),
                        onClick = onBackButtonClick,
                        tint = MaterialTheme.colors.surface,
                    )
                },
                actions = {
                    PctyAiAssistantButton(
                        AiAssistantLaunchContext.RnrWorkplaceSettings,
                        onNavigateRequest,
                        null,
                        null,
                        color = MaterialTheme.colors.surface,
                    )
                },
            )
        },
        isLoading = uiState is UiState.Loading,
    ) {
        // Exhaustive over the three UiState cases, so adding a state forces a branch here.
        when (uiState) {
            is UiState.Loading -> Unit
            is UiState.Loaded -> Content(
                loaded = uiState,
                onSettingsChanged = onSettingsChanged,
            )
            is UiState.Error -> {
                // The Error state replaces all settings with a retry page, and the message becomes
                // its description.
                PctyErrorPage(
                    onRetryButtonClick = onRetry,
                    description = uiState.message.asString(),
                )
            }
        }
    }
}

/**
 * Lays out the settings rows for a Loaded state; each row turns a user change into a full settings
 * copy for onSettingsChanged.
 */
@Composable
private fun Content(
    loaded: UiState.Loaded,
    onSettingsChanged: (WorkspaceSettings) -> Unit,
) {
    // The contentLoaded test tag lets UI tests tell the Loaded body apart from the loading and
    // error bodies.
    Column(
        modifier = Modifier
            .background(legacyBackgroundWhite)
            .fillMaxWidth()
            .testTag(RecognitionAndRewardsTestIds.WorkspaceSettings.contentLoaded),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Inside with, copy and the field names refer to the current settings, so each callback
        // builds the new settings from the state being displayed.
        with(loaded.workspaceSettings) {
            // The direct-report toggle appears only when the setting is non-null and
            // hasDirectReports is true; for example, a value of true with hasDirectReports false
            // hides the row entirely.
            isNotificationsEnabledForDirectReports?.takeIf { loaded.hasDirectReports }?.let {
                PctySettingToggle(
                    checked = it,
                    label = stringResource(R.string.rnr_workspace_settings_toggle_title_receive_notifications_for_direct_report),
                    description = stringResource(R.string.rnr_workspace_settings_toggle_message_receive_notifications_for_direct_report),
                    modifier = Modifier.testTag(RecognitionAndRewardsTestIds.WorkspaceSettings.directReportToggle),
                    onCheckedChange = {
                        onSettingsChanged(
                            copy(isNotificationsEnabledForDirectReports = it),
                        )
                    },
                )
            }

            // Birthday section: the flag and visibility are updated separately, each by copying
            // the current settings with one field changed.
            CelebrateSettingsToggle(
                isOn = isShareBirthdaysEnabled,
                visibility = birthdayVisibility,
                sectionTitle = stringResource(R.string.rnr_workspace_settings_section_birthday),
                title = stringResource(R.string.rnr_workspace_settings_toggle_title_celebrate_birthdate),
                message = stringResource(R.string.rnr_workspace_settings_toggle_message_celebrate_birthdate),
                onSettingChanged = { onSettingsChanged(copy(isShareBirthdaysEnabled = it)) },
                onVisibilityChanged = { onSettingsChanged(copy(birthdayVisibility = it)) },
                modifier = Modifier.testTag(RecognitionAndRewardsTestIds.WorkspaceSettings.shareBirthdayToggle),
            )

            // Anniversary section, built by the same helper as birthdays with its own fields and
            // strings.
            CelebrateSettingsToggle(
                isOn = isShareAnniversaryEnabled,
                visibility = anniversaryVisibility,
                sectionTitle = stringResource(R.string.rnr_workspace_settings_section_anniversary),
                title = stringResource(R.string.rnr_workspace_settings_toggle_title_celebrate_anniversary),
                message = stringResource(R.string.rnr_workspace_settings_toggle_message_celebrate_anniversary),
                onSettingChanged = { onSettingsChanged(copy(isShareAnniversaryEnabled = it)) },
                onVisibilityChanged = { onSettingsChanged(copy(anniversaryVisibility = it)) },
                modifier = Modifier.testTag(RecognitionAndRewardsTestIds.WorkspaceSettings.shareAnniversaryToggle),
            )
        }
    }
}

/**
 * Draws one titled share section with its toggle and, when shared, a public or private picker; the
 * caller's modifier lands on the outer column, so the caller's test tag covers the whole section.
 */
@Composable
private fun CelebrateSettingsToggle(
    isOn: Boolean?,
    visibility: Visibility?,
    sectionTitle: String,
    title: String,
    message: String,
    onSettingChanged: (Boolean) -> Unit,
    onVisibilityChanged: (Visibility) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A null flag hides the whole section, title and bottom border included, rather than showing
    // an unchecked toggle.
    if (isOn == null) return

    Column(
        modifier =
            modifier
                .bottomBorder(
                    width = borders.weight.default,
                    color = legacyBorderLight,
                ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Section heading above the toggle, styled as subtitle2 in dark text at weight 500.
        Text(
            text = sectionTitle,
            modifier = Modifier.padding(
                start = spacing.space_xl,
                top = spacing.space_2xl,
                end = spacing.space_xl,
                bottom = spacing.space_md,
            ),
            color = legacyTextDark,
            fontWeight = FontWeight.W500,
            style = MaterialTheme.typography.subtitle2,
        )
        // The toggle's checked value comes only from isOn, so it flips visually once the view
        // model sends back the updated settings.
        PctySettingToggle(
            checked = isOn,
            label = title,
            description = message,
            onCheckedChange = { onSettingChanged(it) },
            showBorder = false,
            testTag = RecognitionAndRewardsTestIds.WorkspaceSettings.settingToggle,
        )

        // The picker appears only when sharing is on and a visibility is set: with isOn true and
        // visibility null, as in the birthday preview, it stays hidden, and with isOn false and
        // visibility Public it hides while the stored visibility is kept.
        AnimatedVisibility(
            visible = visibility != null && isOn,
        ) {
            // Indented more deeply than the heading so the picker reads as subordinate to the
            // toggle.
            Column(
                verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.padding(
                    start = spacing.space_2xl,
                    top = spacing.space_xl,
                    end = spacing.space_2xl,
                    bottom = spacing.space_2xl,
                ),
            ) {
                // Selecting Public reports Visibility.Public; the row shows as selected only when
                // the current visibility equals Public.
                PctyPickerRow(
                    selected = visibility == Visibility.Public,
                    onClick = { onVisibilityChanged(Visibility.Public) },
                    title = stringResource(R.string.rnr_workspace_settings_toggle_visibility_public),
                    enabled = true,
                )
                // Mirrors the Public row; because the picker shows only with a non-null
                // visibility, exactly one of the two rows is selected whenever it is visible.
                PctyPickerRow(
                    selected = visibility == Visibility.Private,
                    onClick = { onVisibilityChanged(Visibility.Private) },
                    title = stringResource(R.string.rnr_workspace_settings_toggle_visibility_private),
                    enabled = true,
                )
            }
        }
    }
}

/**
 * Preview of the Loading state, where the body is empty and the scaffold shows its loading state.
 */
@Composable
@Preview
private fun WorkspaceSettingsScreenLoadingPreview() {
    // Previews wrap the screen in LegacyBrivivioTheme so the MaterialTheme colours and typography
    // used above resolve.
    LegacyBrivivioTheme {
        WorkspaceSettingsScreen(
            uiState = UiState.Loading,
            onBackButtonClick = {},
            onRetry = {},
            onErrorDialogButtonClick = {},
            onSettingsChanged = {},
            onNavigateRequest = {},
        )
    }
}

/**
 * Preview of the Error state, which shows the retry page instead of settings.
 */
@Composable
@Preview
private fun WorkspaceSettingsScreenLoadingErrorPreview() {
    LegacyBrivivioTheme {
        WorkspaceSettingsScreen(
            uiState = UiState.Error(message = UiText.DynamicString("")),
            onBackButtonClick = {},
            onRetry = {},
            onErrorDialogButtonClick = {},
            onSettingsChanged = {},
            onNavigateRequest = {},
        )
    }
}

/**
 * Preview of Loaded settings: the direct-report toggle shows because hasDirectReports is true,
 * birthday sharing is on without a picker because its visibility is null, and anniversary sharing
 * is off.
 */
@Composable
@Preview
private fun WorkspaceSettingsScreenPreview() {
    LegacyBrivivioTheme {
        WorkspaceSettingsScreen(
            uiState =
                UiState.Loaded(
                    workspaceSettings =
                        WorkspaceSettings(
                            isNotificationsEnabledForDirectReports = true,
                            isShareBirthdaysEnabled = true,
                            birthdayVisibility = null,
                            isShareAnniversaryEnabled = false,
                            anniversaryVisibility = null,
                        ),
                    hasDirectReports = true,
                ),
            onBackButtonClick = {},
            onRetry = {},
            onErrorDialogButtonClick = {},
            onSettingsChanged = {},
            onNavigateRequest = {},
        )
    }
}

/**
 * Same Loaded settings as the previous preview with an errorMessage set, so the alert dialog is
 * drawn over the content.
 */
@Composable
@Preview
private fun WorkspaceSettingsScreenDialogErrorPreview() {
    LegacyBrivivioTheme {
        WorkspaceSettingsScreen(
            uiState =
                UiState.Loaded(
                    workspaceSettings =
                        WorkspaceSettings(
                            isNotificationsEnabledForDirectReports = true,
                            isShareBirthdaysEnabled = true,
                            birthdayVisibility = null,
                            isShareAnniversaryEnabled = false,
                            anniversaryVisibility = null,
                        ),
                    hasDirectReports = true,
                    errorMessage = UiText.DynamicString(""),
                ),
            onBackButtonClick = {},
            onRetry = {},
            onErrorDialogButtonClick = {},
            onSettingsChanged = {},
            onNavigateRequest = {},
        )
    }
}
