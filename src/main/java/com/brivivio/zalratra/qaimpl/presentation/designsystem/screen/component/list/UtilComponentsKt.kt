/*
 * Builds the preview controls that edit a list item's leading content and trailing icon settings.
 * Each editor receives an immutable config and a change callback, and the caller keeps the state.
 * An edit makes a copy of the config with one field replaced and passes that copy to the callback,
 * so the caller must feed the new config back in for the controls to show it. For leading content,
 * a dropdown picks the type and a `when` shows the editor for that type.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarProperties
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBadgeDateConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBadgeDateProperties
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewEnumDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconProperties

/**
 * Replaces only the badge date settings and keeps the type and every other sub-config unchanged.
 */
private fun updateBadgeDateConfig(
    function: (ListItemLeadingContentConfig) -> Unit,
    config: ListItemLeadingContentConfig,
    it: PreviewBadgeDateConfig,
): Unit = function(config.copy(badgeDateConfig = it))

/**
 * Wraps the trailing icon editor in a section labelled "Trailing icon" and passes the section's
 * scope to the content.
 */
@Composable
fun ListItemTrailingIconProperties(
    config: ListItemTrailingIconConfig,
    onConfigChange: (ListItemTrailingIconConfig) -> Unit,
) = Section(
    label = "Trailing icon",
    content = { ListItemTrailingIconPropertiesLambda38(config, onConfigChange, this) },
)

// Content of the leading content section: type picker plus the editor for the selected type.
@Composable
private fun ListItemLeadingContentPropertiesLambda31(
    config: ListItemLeadingContentConfig,
    function: (ListItemLeadingContentConfig) -> Unit,
    section: FlowRowScope,
) = Column(
    verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
    horizontalAlignment = Alignment.Start,
    content = {
        val s = "Type: " + config.type
        PreviewEnumDropdown(
            label = s,
            value = config.type,
            onValueChange = { function(config.copy(type = it)) },
            modifier = Modifier.padding(bottom = spacing.space_lg),
        )
        when (config.type) {
            // Each type has its own field, and the other fields are kept on every copy. So
            // switching from BadgeDate to Avatar and back still shows the earlier badge date
            // edits.
            ListItemLeadingContentConfig.Type.BadgeDate -> {
                val badgeDateConfig = config.badgeDateConfig
                // Keyed on both the callback and the config. A new config gives a new lambda, so
                // an edit never copies from an outdated config and undoes an earlier change.
                val onChange: (PreviewBadgeDateConfig) -> Unit = remember(function, config) {
                    { badgeDate: PreviewBadgeDateConfig -> updateBadgeDateConfig(function, config, badgeDate) }
                }
                PreviewBadgeDateProperties(badgeDateConfig, onChange)
            }
            ListItemLeadingContentConfig.Type.Avatar -> {
                val avatarConfig = config.avatarConfig
                PreviewAvatarProperties(
                    config = avatarConfig,
                    onConfigChange = { function(config.copy(avatarConfig = it)) },
                )
            }
            ListItemLeadingContentConfig.Type.Icon -> {
                val iconConfig = config.iconConfig
                val iconBorderConfig = config.iconBorderConfig
                // The icon and its border are edited separately, and each callback replaces only
                // its own field.
                PreviewIconPropertiesWithBorder(
                    iconConfig,
                    iconBorderConfig,
                    { function(config.copy(iconConfig = it)) },
                    { function(config.copy(iconBorderConfig = it)) },
                )
            }
            // The featured icon uses the plain icon editor, with no border settings.
            ListItemLeadingContentConfig.Type.FeaturedIcon -> {
                val featuredIconConfig = config.featuredIconConfig
                PreviewIconProperties(
                    config = featuredIconConfig,
                    onConfigChange = { function(config.copy(featuredIconConfig = it)) },
                )
            }
            // When the type is None, only the type dropdown is shown.
            ListItemLeadingContentConfig.Type.None -> Unit
        }
    },
)
