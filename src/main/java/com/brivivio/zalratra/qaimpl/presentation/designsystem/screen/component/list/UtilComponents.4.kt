package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBadgeNumberProperties
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBooleanDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewEnumDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconProperties
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewStatusTagProperties

// Lays out the property editors for a list item's trailing content, chosen by the content type.
@Composable
fun ListItemTrailingContentProperties(
    modifier: Modifier = Modifier,
    config: ListItemTrailingContentConfig,
    onChange: (ListItemTrailingContentConfig) -> Unit,
) {
    Section(modifier = modifier) {
        Column(
            verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
        ) {
            PreviewEnumDropdown(
                label = "Type: ${config.type}",
                value = config.type,
                excludedItems = if (config.showOnlyContainedListTypes) {
                    // In a contained list, the types in containedUnsupportedTypes are left out of
                    // the dropdown, so only types that list supports can be picked.
                    ListItemTrailingContentConfig.containedUnsupportedTypes
                } else {
                    emptyList()
                },
                onValueChange = { onChange(config.copy(type = it)) },
            )
            // Every callback below hands onChange a copy with only one field replaced. Settings
            // for types not shown stay in config and reappear when that type is picked again. The
            // when covers every Type, so a new Type needs a branch here.
            when (config.type) {
                ListItemTrailingContentConfig.Type.Icon -> {
                    PreviewIconPropertiesWithBorder(
                        config = config.iconConfig,
                        onConfigChange = { onChange(config.copy(iconConfig = it)) },
                        borderConfig = config.iconBorderConfig,
                        onBorderConfigChange = { onChange(config.copy(iconBorderConfig = it)) },
                    )
                }

                ListItemTrailingContentConfig.Type.FeaturedIcon -> {
                    PreviewIconProperties(
                        config = config.featuredIconConfig,
                        onConfigChange = { onChange(config.copy(featuredIconConfig = it)) },
                    )
                }

                // Both text types edit the same title, subtitle and role fields. The chevron
                // variant adds nothing to edit.
                ListItemTrailingContentConfig.Type.Text,
                ListItemTrailingContentConfig.Type.TextPlusChevron,
                -> {
                    PreviewTwoTextFields(
                        title = config.textTitle,
                        onTitleChange = { onChange(config.copy(textTitle = it)) },
                        subtitle = config.textSubtitle,
                        onSubtitleChange = { onChange(config.copy(textSubtitle = it)) },
                        titleRole = config.textTitleRole,
                        onTitleRoleChange = { onChange(config.copy(textTitleRole = it)) },
                    )
                }

                // Both badge types share badgeConfig. The chevron variant adds no property.
                ListItemTrailingContentConfig.Type.Badge,
                ListItemTrailingContentConfig.Type.BadgePlusChevron,
                ->
                    PreviewBadgeNumberProperties(
                        config = config.badgeConfig,
                        onConfigChange = { onChange(config.copy(badgeConfig = it)) },
                    )
                ListItemTrailingContentConfig.Type.Checkbox -> {
                    // No checkbox state is excluded, so every state can be previewed.
                    PreviewEnumDropdown(
                        label = "Checkbox: ${config.checkboxState}",
                        value = config.checkboxState,
                        excludedItems = emptyList(),
                        onValueChange = { onChange(config.copy(checkboxState = it)) },
                    )
                }

                // A switch has no property to edit here.
                ListItemTrailingContentConfig.Type.Switch -> Unit
                ListItemTrailingContentConfig.Type.Radio -> {
                    PreviewBooleanDropdown(
                        label = "Radio: ${config.radioSelected}",
                        value = config.radioSelected,
                        onValueChange = { onChange(config.copy(radioSelected = it)) },
                    )
                }

                // OneIconButton and TwoIconButtons both edit firstIconButton. Switching between
                // them keeps the first button's settings.
                ListItemTrailingContentConfig.Type.OneIconButton -> {
                    PreviewIconProperties(
                        config = config.firstIconButton,
                        onConfigChange = { onChange(config.copy(firstIconButton = it)) },
                    )
                }

                ListItemTrailingContentConfig.Type.TwoIconButtons -> {
                    PreviewTwoIconButtonsProperties(
                        firstIconButtonConfig = config.firstIconButton,
                        onFirstIconButtonConfigChange = { onChange(config.copy(firstIconButton = it)) },
                        secondIconButtonConfig = config.secondIconButton,
                        onSecondIconButtonConfigChange = { onChange(config.copy(secondIconButton = it)) },
                    )
                }

                ListItemTrailingContentConfig.Type.TextButton -> {
                    PreviewTextButtonProperties(
                        buttonText = config.buttonText,
                        onButtonTextChange = { onChange(config.copy(buttonText = it)) },
                        buttonType = config.buttonType,
                        onButtonTypeChange = { onChange(config.copy(buttonType = it)) },
                    )
                }

                ListItemTrailingContentConfig.Type.Tag -> {
                    PreviewStatusTagProperties(
                        config = config.tagConfig,
                        onConfigChange = { onChange(config.copy(tagConfig = it)) },
                    )
                }

                // The trend indicator's vertical alignment is stored apart from
                // trendIndicatorConfig, so each has its own callback.
                ListItemTrailingContentConfig.Type.TrendIndicator ->
                    PreviewTrendIndicatorProperties(
                        config = config.trendIndicatorConfig,
                        verticalAlignment = config.trendIndicatorVerticalAlignment,
                        onConfigChange = { onChange(config.copy(trendIndicatorConfig = it)) },
                        onVerticalAlignmentChange = {
                            onChange(config.copy(trendIndicatorVerticalAlignment = it))
                        },
                    )

                // None and Chevron have nothing to configure beyond the type itself.
                ListItemTrailingContentConfig.Type.None,
                ListItemTrailingContentConfig.Type.Chevron,
                -> Unit
            }
        }
    }
}
