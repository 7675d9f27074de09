/*
 * Renders the text inputs for avatar properties in a list item preview. Each input's change
 * handler copies the avatar config with the edited field, nests it back into the heading and main
 * content configs, and then calls onConfigChange. The initials and content description inputs are
 * always shown, and the URL input appears only for the RemotePhoto style.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewInputText
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar.AvatarStyle

class AvatarPropertiesInputsContent(
    private val config: PreviewAvatarPropertiesConfig,
    private val onConfigChange: (ListItemMainContentConfig) -> Unit,
    private val mainContentConfig: ListItemMainContentConfig,
    private val headingConfig: ListItemHeadingLeadingContentConfig,
) {
    @Composable
    operator fun invoke(previewPropertiesRow: FlowRowScope) {
        // Each input shows the value from the config given at construction, so typed text appears
        // only after the caller passes the updated config back in.
        PreviewInputText(
            value = config.initials,
            label = "Initials",
            onValueChange = InitialsChangeHandler(
                config = config,
                onConfigChange = onConfigChange,
                mainContentConfig = mainContentConfig,
                headingConfig = headingConfig,
            ),
        )

        // Other styles hide the URL input, and whatever url the config holds is kept unchanged
        // because nothing here edits it.
        if (config.style == AvatarStyle.RemotePhoto) {
            PreviewInputText(
                value = config.url,
                label = "URL",
                onValueChange = UrlChangeHandler(
                    config = config,
                    onConfigChange = onConfigChange,
                    mainContentConfig = mainContentConfig,
                    headingConfig = headingConfig,
                ),
            )
        }

        PreviewInputText(
            value = config.contentDescription,
            label = "Content description",
            onValueChange = ContentDescriptionChangeHandler(
                config = config,
                onConfigChange = onConfigChange,
                mainContentConfig = mainContentConfig,
                headingConfig = headingConfig,
            ),
        )
    }
}
