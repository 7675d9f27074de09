/*
 * Holds fixed composable lambdas: one draws the workspace settings title in the top bar, and the
 * others render WorkspaceSettingsScreen in one set UI state each. They pass five empty lambdas as
 * the callbacks, so no interaction reaches a view model. The lambdas share no state and can be
 * called in any order.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.workspacesettings

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.WorkspaceSettings

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object `ComposableSingletons$WorkspaceSettingsScreenKt` {
    //region Top Bar
    internal val `lambda$1813746862`: @Composable PctyTopBarLabelContent.() -> Unit =
        {
            PctyTopBarTextLabel(
                text = stringResource(R.string.rnr_workspace_settings_title),
                color = MaterialTheme.colors.surface,
            )
        }
    //endregion

    //region Screen
    internal val `lambda$_696912866`: @Composable () -> Unit =
        {
            WorkspaceSettingsScreen(
                WorkspaceSettingsViewModel.UiState.Loading,
                {},
                {},
                {},
                {},
                {},
            )
        }

    /**
     * Renders the Error state with a fixed dynamic message, so the text shown needs no string
     * resource lookup.
     */
    internal val `lambda$2002786220`: @Composable () -> Unit =
        {
            WorkspaceSettingsScreen(
                WorkspaceSettingsViewModel.UiState.Error(
                    UiText.DynamicString("Some fancy error message."),
                ),
                {},
                {},
                {},
                {},
                {},
            )
        }

    /**
     * Renders the Loaded state with settings whose fourth flag is false and a null third argument,
     * so the loaded content has no message to show.
     */
    internal val `lambda$5056992`: @Composable () -> Unit =
        {
            WorkspaceSettingsScreen(
                WorkspaceSettingsViewModel.UiState.Loaded(
                    true,
                    WorkspaceSettings(
                        true,
                        true,
                        WorkspaceSettings.Visibility.Public,
                        false,
                        WorkspaceSettings.Visibility.Private,
                    ),
                    null,
                ),
                {},
                {},
                {},
                {},
                {},
            )
        }

    /**
     * Same Loaded arguments as the previous lambda except that the fourth settings flag is true
     * and a dynamic message is given, so loaded content and a message appear together.
     */
    internal val `lambda$1883015682`: @Composable () -> Unit =
        {
            WorkspaceSettingsScreen(
                WorkspaceSettingsViewModel.UiState.Loaded(
                    true,
                    WorkspaceSettings(
                        true,
                        true,
                        WorkspaceSettings.Visibility.Public,
                        true,
                        WorkspaceSettings.Visibility.Private,
                    ),
                    UiText.DynamicString("Some fancy error message."),
                ),
                {},
                {},
                {},
                {},
                {},
            )
        }
    //endregion
}
