package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarProperties
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewEnumDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewZestIconsDropdown

/**
 * Editor for the heading's leading content. Each change is reported as a copy of parentConfig with
 * only headingLeadingContent replaced, so the caller's other main-content settings are kept.
 */
@Composable
internal fun ListItemMainContentProperties(
    headingLeadingContent: ListItemHeadingLeadingContentConfig,
    onConfigChange: (ListItemMainContentConfig) -> Unit,
    parentConfig: ListItemMainContentConfig,
) {
    Section("Heading leading content") {
        PreviewPropertiesRow {
            // Changing the type leaves icon, avatarConfig and iconBorderConfig as they are, so
            // switching Icon to None and back restores the earlier icon.
            PreviewEnumDropdown(
                label = "Heading leading content: ${headingLeadingContent.type}",
                selected = headingLeadingContent.type,
                onSelect = {
                    onConfigChange(
                        parentConfig.copy(
                            headingLeadingContent = headingLeadingContent.copy(type = it),
                        ),
                    )
                },
            )

            // Only the editor for the current type is shown. Values for the other types stay in
            // the config untouched.
            when (headingLeadingContent.type) {
                ListItemHeadingLeadingContentConfig.Type.None -> Unit
                ListItemHeadingLeadingContentConfig.Type.Icon -> {

                    PreviewZestIconsDropdown(
                        selectedIcon = headingLeadingContent.icon,
                        onSelect = { selectedIcon ->
                            onConfigChange(
                                parentConfig.copy(
                                    headingLeadingContent = headingLeadingContent.copy(
                                        icon = selectedIcon,
                                    ),
                                ),
                            )
                        },
                    )
                }
                ListItemHeadingLeadingContentConfig.Type.Avatar -> {

                    val avatarConfig = headingLeadingContent.avatarConfig
                    PreviewAvatarProperties(avatarConfig) { updatedAvatarConfig ->
                        onConfigChange(
                            parentConfig.copy(
                                headingLeadingContent = headingLeadingContent
                                    .copy(avatarConfig = updatedAvatarConfig),
                            ),
                        )
                    }
                }
            }

            // The border editor only applies when some leading content is shown
            if (headingLeadingContent.type != ListItemHeadingLeadingContentConfig.Type.None) {
                // Icon and Avatar both edit the same iconBorderConfig, so a border set for one
                // carries over after switching to the other.
                PreviewBorderProperties(headingLeadingContent.iconBorderConfig) { borderConfig ->
                    onConfigChange(
                        parentConfig.copy(
                            headingLeadingContent = headingLeadingContent.copy(
                                iconBorderConfig = borderConfig,
                            ),
                        ),
                    )
                }
            }
        }
    }
}

/**
 * Editor for the list item's leading content. Changes are reported as copies of config.
 */
@Composable
internal fun ListItemLeadingContentProperties(
    config: ListItemLeadingContentConfig,
    onConfigChange: (ListItemLeadingContentConfig) -> Unit,
) {
    Section("Leading content") {

        PreviewEnumDropdown(
            label = "Leading content: ${config.type}",
            selected = config.type,
            onSelect = {

                onConfigChange(
                    config.copy(
                        type = it,
                    ),
                )
            },
        )

        // None and Icon have no extra editor. selectedState is kept when the type changes, so
        // returning to Selectable shows the last chosen state.
        when (config.type) {
            ListItemLeadingContentConfig.Type.None -> Unit
            ListItemLeadingContentConfig.Type.Selectable -> {
                PreviewEnumDropdown(
                    label = "Selectable type: ${config.selectedState.name}",
                    selected = config.selectedState,
                    onSelect = {

                        onConfigChange(
                            config.copy(
                                selectedState = it,
                            ),
                        )
                    },
                )
            }
            ListItemLeadingContentConfig.Type.Icon -> Unit
        }
    }
}
