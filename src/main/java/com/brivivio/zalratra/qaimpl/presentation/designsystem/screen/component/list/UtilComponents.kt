/*
 * Builds the editor panels for a list item preview, with one group of controls per part of the
 * item: main text, leading content, trailing icon and trailing content. Every editor takes an
 * immutable config and a change callback, and reports each edit by passing up a copy of that
 * config with one field replaced. Nested editors also get the enclosing config, so an edit to an
 * inner value is wrapped back into the outer one before the callback sees it. A type enum in each
 * config picks, through a when, which editors are shown. Section gives each group a card with a
 * label and a wrapping row.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarProperties
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBadgeDateProperties
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewEnumDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewZestIconsDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBooleanDropdown
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBadgeNumberProperties
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconProperties
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewStatusTagProperties
import android.text.TextUtils
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.ui.Alignment
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItemTextRole
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewInputText
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewTrendIndicatorConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesSize
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType.Common
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingContent.TrendIndicator.VerticalAlignment
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewTrendIndicatorProperties
import com.brivivio.zalratra.designsystem.zest.theme.typography

/**
 * Edits the heading, lead paragraph and supporting paragraph, each with its own max-lines limit.
 * The lead and supporting editors appear only when that text is non-null. Their change lambdas
 * only ever store a String, so a null paragraph stays null and never gets an editor here.
 */
@Composable
internal fun ListItemMainContentProperties(
    config: ListItemMainContentConfig,
    onConfigChange: (ListItemMainContentConfig) -> Unit,
) = Section("Main content") {
    TextFieldWithMaxLines(
        label = "Heading",
        text = config.heading,
        maxLines = config.headingMaxLines,
        onTextChange = remember(onConfigChange, config) {
            { newHeading -> onConfigChange(config.copy(heading = newHeading)) }
        },
        onMaxLinesChange = remember(onConfigChange, config) {
            { newHeadingMaxLines ->
                onConfigChange(config.copy(headingMaxLines = newHeadingMaxLines))
            }
        },
    )

    // When leadParagraph is null, the lead editor, including its max-lines field, is left out.
    config.leadParagraph?.let {
        TextFieldWithMaxLines(
            label = "Lead paragraph",
            text = it,
            maxLines = config.leadParagraphMaxLines,
            onTextChange = remember(onConfigChange, config) {
                { newLead -> onConfigChange(config.copy(leadParagraph = newLead)) }
            },
            onMaxLinesChange = remember(onConfigChange, config) {
                { newMaxLines ->
                    onConfigChange(config.copy(leadParagraphMaxLines = newMaxLines))
                }
            },
        )
    }

    config.supportingParagraph?.let {
        TextFieldWithMaxLines(
            label = "Supporting paragraph",
            text = it,
            maxLines = config.supportingParagraphMaxLines,
            onTextChange = remember(onConfigChange, config) {
                { newSupporting -> onConfigChange(config.copy(supportingParagraph = newSupporting)) }
            },
            onMaxLinesChange = remember(onConfigChange, config) {
                { newMaxLines ->
                    onConfigChange(config.copy(supportingParagraphMaxLines = newMaxLines))
                }
            },
        )
    }

    // The heading leading content editor is shown only when that nested config exists.
    config.headingLeadingContentConfig?.let {
        // A Spacer with only vertical padding takes a height of twice space_lg, which separates
        // the nested editor from the text fields.
        Spacer(modifier = Modifier.padding(vertical = spacing.space_lg))
        PreviewPropertiesRow {
            // This resolves to the overload that takes headingLeadingContent and is given the
            // whole main config, so it can rebuild the parent config on each change.
            ListItemMainContentProperties(
                headingLeadingContent = it,
                onConfigChange = onConfigChange,
                parentConfig = config,
            )
        }
    }
}

/**
 * Every edit here first copies headingLeadingContent and then stores it in parentConfig, so
 * onConfigChange always receives a full ListItemMainContentConfig. The lambdas are not remembered,
 * so they are rebuilt on each recomposition.
 */
@Composable
internal fun ListItemMainContentProperties(
    headingLeadingContent: ListItemHeadingLeadingContentConfig,
    onConfigChange: (ListItemMainContentConfig) -> Unit,
    parentConfig: ListItemMainContentConfig,
) {
    Section("Heading leading content") {
        PreviewPropertiesRow {
            PreviewEnumDropdown(
                label = "Heading leading content: ${headingLeadingContent.type}",
                value = headingLeadingContent.type,
                onValueChange = {
                    onConfigChange(
                        parentConfig.copy(
                            headingLeadingContentConfig = headingLeadingContent.copy(type = it),
                        ),
                    )
                },
            )

            // Switching type keeps the icon and avatar values in the config. For example, going
            // from Icon to None and back shows the icon that was last picked.
            when (headingLeadingContent.type) {
                ListItemHeadingLeadingContentConfig.Type.None -> Unit
                ListItemHeadingLeadingContentConfig.Type.Icon -> {

                    PreviewZestIconsDropdown(
                        selectedValue = headingLeadingContent.icon,
                        onValueChange = { selectedIcon ->
                            onConfigChange(
                                parentConfig.copy(
                                    headingLeadingContentConfig = headingLeadingContent.copy(
                                        icon = selectedIcon,
                                    ),
                                ),
                            )
                        },
                    )
                }
                ListItemHeadingLeadingContentConfig.Type.Avatar -> {

                    val avatarConfig = headingLeadingContent.avatarConfig
                    // The avatar editor's result replaces only avatarConfig; the type and border
                    // settings are copied from the current value.
                    PreviewAvatarProperties(avatarConfig) { updatedAvatarConfig ->
                        onConfigChange(
                            parentConfig.copy(
                                headingLeadingContentConfig = headingLeadingContent
                                    .copy(avatarConfig = updatedAvatarConfig),
                            ),
                        )
                    }
                }
            }

            // The border editor only applies when some leading content is shown
            if (headingLeadingContent.type != ListItemHeadingLeadingContentConfig.Type.None) {
                // Border edits are stored in iconBorderConfig of the heading leading content,
                // whichever of Icon or Avatar is selected.
                PreviewBorderProperties(headingLeadingContent.iconBorderConfig) { borderConfig ->
                    onConfigChange(
                        parentConfig.copy(
                            headingLeadingContentConfig = headingLeadingContent.copy(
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
 * Edits the content before the list item's text. A type dropdown chooses between none, avatar,
 * icon, featured icon and date badge, and the editor for that type follows it.
 */
@Composable
internal fun ListItemLeadingContentProperties(
    config: ListItemLeadingContentConfig,
    onConfigChange: (ListItemLeadingContentConfig) -> Unit,
) {
    Section("Leading content") {

        // Changing the type replaces only type, so each type's own settings keep their values.
        PreviewEnumDropdown(
            label = "Leading content: ${config.type}",
            value = config.type,
            onValueChange = {

                onConfigChange(
                    config.copy(
                        type = it,
                    ),
                )
            },
        )

        // Only the editor for the current type is shown; the other types' settings stay in
        // config, so switching back shows the last chosen values.
        when (config.type) {
            ListItemLeadingContentConfig.Type.None -> Unit
            ListItemLeadingContentConfig.Type.Avatar -> {
                PreviewAvatarProperties(config.avatarConfig) { onConfigChange(config.copy(avatarConfig = it)) }
            }
            ListItemLeadingContentConfig.Type.Icon -> {
                // The plain icon comes with a border editor; the featured icon on the next branch
                // has none.
                PreviewIconPropertiesWithBorder(
                    iconConfig = config.iconConfig,
                    borderConfig = config.iconBorderConfig,
                    onIconConfigChange = { onConfigChange(config.copy(iconConfig = it)) },
                    onBorderConfigChange = { onConfigChange(config.copy(iconBorderConfig = it)) },
                )
            }
            ListItemLeadingContentConfig.Type.FeaturedIcon -> {
                PreviewIconProperties(config.featuredIconConfig) { onConfigChange(config.copy(featuredIconConfig = it)) }
            }
            ListItemLeadingContentConfig.Type.BadgeDate -> {
                PreviewBadgeDateProperties(config.badgeDateConfig) { onConfigChange(config.copy(badgeDateConfig = it)) }
            }
        }
    }
}

/**
 * Edits the trailing icon: a show/hide toggle and, while it is shown, the icon and border editors.
 */
@Composable
fun ListItemTrailingIconProperties(
    config: ListItemTrailingIconConfig,
    onConfigChange: (ListItemTrailingIconConfig) -> Unit
) {
    Section("Trailing icon") {
        PreviewPropertiesRow {
            PreviewBooleanDropdown(
                label = "show trailing icon: ${config.showIcon}",
                value = config.showIcon,
                // Flips the flag, ignoring the value picked in the dropdown.
                onValueChange = remember(onConfigChange, config) {
                    { onConfigChange(config.copy(showIcon = !config.showIcon)) }
                }
            )

            // While showIcon is false, the icon and border values stay in config, so turning the
            // icon back on restores them.
            if (config.showIcon) {
                PreviewIconPropertiesWithBorder(
                    config.iconConfig,
                    config.iconBorderConfig,
                    { onConfigChange(config.copy(iconConfig = it)) },
                    { onConfigChange(config.copy(iconBorderConfig = it)) }
                )
            }
        }
    }
}

/**
 * Wraps the trailing content editors in a labelled Section. The call uses named arguments and
 * leaves modifier at its default, so it resolves to the overload below.
 */
@Composable
internal fun ListItemTrailingContentProperties(
    config: ListItemTrailingContentConfig,
    onConfigChange: (ListItemTrailingContentConfig) -> Unit
) {
    Section("Trailing content") {
        ListItemTrailingContentProperties(config = config, onChange = onConfigChange)
    }
}

// Lays out the property editors for a list item's trailing content, chosen by the content type.
@Composable
internal fun ListItemTrailingContentProperties(
    modifier: Modifier = Modifier,
    config: ListItemTrailingContentConfig,
    onChange: (ListItemTrailingContentConfig) -> Unit,
) {
    // The outer Column takes the caller's modifier; the inner Column spaces each editor by
    // space_lg.
    Column(modifier = modifier) {
        Column(
            verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
        ) {
            PreviewEnumDropdown(
                label = "Type: ${config.type}",
                value = config.type,
                excludeItems = if (config.showOnlyContainedListTypes) {
                    ListItemTrailingContentConfig.containedUnsupportedTypes
                } else {
                    emptyList()
                },
                onValueChange = { onChange(config.copy(type = it)) },
            )
            when (config.type) {
                ListItemTrailingContentConfig.Type.Icon -> {
                    PreviewIconPropertiesWithBorder(
                        iconConfig = config.iconConfig,
                        onIconConfigChange = { onChange(config.copy(iconConfig = it)) },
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

                // Text and TextPlusChevron use the same title, subtitle and title role fields, so
                // switching between them keeps the entered text.
                ListItemTrailingContentConfig.Type.Text,
                ListItemTrailingContentConfig.Type.TextPlusChevron,
                -> {
                    PreviewTwoTextFields(
                        title = config.textTitle,
                        onTitleChange = { onChange(config.copy(textTitle = it)) },
                        subtitle = config.textSubtitle,
                        onSubtitleChange = { onChange(config.copy(textSubtitle = it)) },
                        textRole = config.textTitleRole,
                        onTextRoleChange = { onChange(config.copy(textTitleRole = it)) },
                    )
                }

                // Both badge types share badgeConfig.
                ListItemTrailingContentConfig.Type.Badge,
                ListItemTrailingContentConfig.Type.BadgePlusChevron,
                ->
                    PreviewBadgeNumberProperties(
                        config = config.badgeConfig,
                        onConfigChange = { onChange(config.copy(badgeConfig = it)) },
                    )
                ListItemTrailingContentConfig.Type.Checkbox -> {
                    PreviewEnumDropdown(
                        label = "Checkbox: ${config.checkboxState}",
                        value = config.checkboxState,
                        excludeItems = emptyList(),
                        onValueChange = { onChange(config.copy(checkboxState = it)) },
                    )
                }

                // Switch has no setting in this editor, so nothing is shown for it.
                ListItemTrailingContentConfig.Type.Switch -> Unit
                ListItemTrailingContentConfig.Type.Radio -> {
                    PreviewBooleanDropdown(
                        label = "Radio: ${config.radioSelected}",
                        value = config.radioSelected,
                        onValueChange = { onChange(config.copy(radioSelected = it)) },
                    )
                }

                // One-button and two-button types both store their first button in
                // firstIconButton. Going from OneIconButton to TwoIconButtons therefore keeps that
                // button's settings.
                ListItemTrailingContentConfig.Type.OneIconButton -> {
                    PreviewIconProperties(
                        config = config.firstIconButton,
                        onConfigChange = { onChange(config.copy(firstIconButton = it)) },
                    )
                }

                ListItemTrailingContentConfig.Type.TwoIconButtons -> {
                    PreviewTwoIconButtonsProperties(
                        config = config.firstIconButton,
                        onConfigChange = { onChange(config.copy(firstIconButton = it)) },
                        secondConfig = config.secondIconButton,
                        onSecondConfigChange = { onChange(config.copy(secondIconButton = it)) },
                    )
                }

                // buttonType is handed over under the parameter name common, since it is of type
                // Common.
                ListItemTrailingContentConfig.Type.TextButton -> {
                    PreviewTextButtonProperties(
                        buttonText = config.buttonText,
                        onTextChange = { onChange(config.copy(buttonText = it)) },
                        common = config.buttonType,
                        onValueChange = { onChange(config.copy(buttonType = it)) },
                    )
                }

                ListItemTrailingContentConfig.Type.Tag -> {
                    PreviewStatusTagProperties(
                        config = config.tagConfig,
                        onConfigChange = { onChange(config.copy(tagConfig = it)) },
                    )
                }

                // The indicator's own config and its vertical alignment are stored in two separate
                // fields, and each callback updates only its own field.
                ListItemTrailingContentConfig.Type.TrendIndicator ->
                    PreviewTrendIndicatorProperties(
                        config = config.trendIndicatorConfig,
                        alignment = config.trendIndicatorVerticalAlignment,
                        onConfigChanged = { onChange(config.copy(trendIndicatorConfig = it)) },
                        onAlignmentChanged = {
                            onChange(config.copy(trendIndicatorVerticalAlignment = it))
                        },
                    )

                // None and Chevron have nothing to configure.
                ListItemTrailingContentConfig.Type.None,
                ListItemTrailingContentConfig.Type.Chevron,
                -> Unit
            }
        }
    }
}

/**
 * Shows a text field next to a max-lines input. The text field takes the remaining width through
 * weight(1f), and the row aligns both fields at the bottom. A null maxLines means no limit.
 */
@Composable
fun TextFieldWithMaxLines(
  label: String,
  text: String,
  maxLines: Int?,
  onTextChange: (String) -> Unit,
  onMaxLinesChange: (Int?) -> Unit,
) {
  Row(
    horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
    verticalAlignment = Alignment.Bottom,
  ) {
    TextField(
      value = text,
      onValueChange = onTextChange,
      label = { Text(label) },
      modifier = Modifier.weight(1f),
    )
    // A null limit is shown as an empty field, matching the rule below that a blank entry sets the
    // limit back to null.
    val maxLinesText = maxLines?.toString().orEmpty()
    // A blank value clears the limit; otherwise only positive numbers of up to two digits are accepted.
    val onMaxLinesValueChanged = remember(onMaxLinesChange) {
      { newMaxLines: String ->
        if (newMaxLines.isBlank()) {
          onMaxLinesChange(null)
        } else if (TextUtils.isDigitsOnly(newMaxLines) && newMaxLines.length <= 2) {
          // The two-digit cap keeps this value at 99 at most, so toInt cannot overflow.
          val newMaxLinesNumber = newMaxLines.toInt()
          if (newMaxLinesNumber > 0) {
            onMaxLinesChange(newMaxLinesNumber)
          }
        }
        // Ending with Unit gives the lambda the type (String) -> Unit whichever branch runs.
        Unit
      }
    }
    PreviewInputText(
      value = maxLinesText,
      label = "Max lines",
      onValueChange = onMaxLinesValueChanged,
    )
  }
}

/**
 * Shows a title role dropdown above two inputs for title and subtitle, placed side by side and
 * aligned at the top. Each control reports its own value straight to the matching callback.
 */
@Composable
internal fun PreviewTwoTextFields(
    textRole: PctyListItemTextRole,
    onTextRoleChange: (PctyListItemTextRole) -> Unit,
    title: String,
    onTitleChange: (String) -> Unit,
    subtitle: String,
    onSubtitleChange: (String) -> Unit,
) {
    PreviewPropertiesRow {
        PreviewEnumDropdown(
            label = "Title Color: ${textRole.name}",
            value = textRole,
            onValueChange = onTextRoleChange,
        )

        Row(
            horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
            verticalAlignment = Alignment.Top,
        ) {
            PreviewInputText(
                value = title,
                label = "Title",
                onValueChange = onTitleChange,
            )
            PreviewInputText(
                value = subtitle,
                label = "Subtitle",
                onValueChange = onSubtitleChange,
            )
        }
    }
}

/**
 * Puts an icon editor and a border editor in one properties row. The function is inline with a
 * reified T, so the enum type of the icon config is known at each call site. The callbacks are
 * marked noinline so they can be passed on as ordinary function values.
 */
@Composable
private inline fun <reified T : Enum<T>> PreviewIconPropertiesWithBorder(
    iconConfig: PreviewIconPropertiesConfig<T>,
    borderConfig: PreviewBorderConfig,
    noinline onIconConfigChange: (PreviewIconPropertiesConfig<T>) -> Unit,
    noinline onBorderConfigChange: (PreviewBorderConfig) -> Unit,
) {
    PreviewPropertiesRow {
        PreviewIconProperties(
            config = iconConfig,
            onConfigChange = onIconConfigChange,
        )
        PreviewBorderProperties(
            config = borderConfig,
            onConfigChange = onBorderConfigChange,
        )
    }
}

/**
 * Emits the four border controls straight into the caller's layout, with no container of their
 * own, so they flow inside whatever row calls it. Each control replaces one field with copy.
 * Width, color and shape stay editable even while showBorder is false.
 */
@Composable
private inline fun PreviewBorderProperties(
    config: PreviewBorderConfig,
    noinline onConfigChange: (PreviewBorderConfig) -> Unit,
) {
    PreviewBooleanDropdown(
        label = "Show border: ${config.showBorder}",
        value = config.showBorder,
        onValueChange = { onConfigChange(config.copy(showBorder = it)) },
    )

    PreviewEnumDropdown(
        label = "Border width: ${config.width.name}",
        value = config.width,
        onValueChange = { onConfigChange(config.copy(width = it)) },
    )

    PreviewEnumDropdown(
        label = "Border color: ${config.color.name}",
        value = config.color,
        onValueChange = { onConfigChange(config.copy(color = it)) },
    )

    PreviewEnumDropdown(
        label = "Border shape: ${config.shape.name}",
        value = config.shape,
        onValueChange = { onConfigChange(config.copy(shape = it)) },
    )
}

// Preview composable that lays out the property editors of two icon buttons, each with its own
// icon, size and tint, stacked in a column.

@Composable
private fun PreviewTwoIconButtonsProperties(
    config: PreviewIconPropertiesConfig<PreviewIconPropertiesSize>,
    onConfigChange: ((PreviewIconPropertiesConfig<PreviewIconPropertiesSize>) -> Unit), 
    secondConfig: PreviewIconPropertiesConfig<PreviewIconPropertiesSize>,
    onSecondConfigChange: ((PreviewIconPropertiesConfig<PreviewIconPropertiesSize>) -> Unit),
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = "First icon")
        PreviewPropertiesRow {
            PreviewZestIconsDropdown(config.icon, { onConfigChange(config.copy(icon = it)) })
            // The size editor is hidden when the icon has no size
            if (config.size != PreviewIconPropertiesSize.Undefined) {
                PreviewEnumDropdown(
                    label = "Size: ${config.size.name}",
                    value = config.size,
                    onValueChange = { onConfigChange(config.copy(size = it)) },
                )
            }
            // The tint dropdown appears only when colorNullable is non-null. The dropdown always
            // supplies a value, so a tint can't be removed from here, and an icon without one
            // can't get one.
            config.colorNullable?.let { color ->
                PreviewEnumDropdown(
                    label = "Tint: ${color.name}",
                    value = color,
                    onValueChange = { onConfigChange(config.copy(colorNullable = it)) },
                )
            }
        }

        Text(text = "Second icon")
        PreviewPropertiesRow {
            PreviewZestIconsDropdown(secondConfig.icon, { onSecondConfigChange(secondConfig.copy(icon = it)) })
            // The second icon hides its size editor under the same rule as the first, when its
            // size is Undefined.
            if (secondConfig.size != PreviewIconPropertiesSize.Undefined) {
                PreviewEnumDropdown(
                    label = "Size: ${secondConfig.size.name}",
                    value = secondConfig.size,
                    onValueChange = { onSecondConfigChange(secondConfig.copy(size = it)) },
                )
            }
            secondConfig.colorNullable?.let { color ->
                PreviewEnumDropdown(
                    label = "Tint: ${color.name}",
                    value = color,
                    onValueChange = { onSecondConfigChange(secondConfig.copy(colorNullable = it)) },
                )
            }
        }
    }
}

/**
 * Shows an input for the button label above a dropdown for its Common type, aligned to the start.
 */
@Composable
private fun PreviewTextButtonProperties(
    buttonText: String,
    common: Common,
    onTextChange: (String) -> Unit,
    onValueChange: (Common) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
        horizontalAlignment = Alignment.Start,
    ) {
        PreviewInputText(buttonText, "Button Text", onTextChange)
        PreviewEnumDropdown(
            label = "Type: ${common.name}",
            value = common,
            onValueChange = onValueChange,
        )
    }
}

/**
 * Adds a vertical alignment dropdown next to the trend indicator's own editors.
 */
@Composable
private fun PreviewTrendIndicatorProperties(
    config: PreviewTrendIndicatorConfig,
    alignment: VerticalAlignment,
    onConfigChanged: (PreviewTrendIndicatorConfig) -> Unit,
    onAlignmentChanged: (VerticalAlignment) -> Unit,
) {
    PreviewPropertiesRow {
        // Three arguments select the imported two-parameter overload, not this function, so there
        // is no recursion.
        PreviewTrendIndicatorProperties(config, onConfigChanged)
        PreviewEnumDropdown(
            label = "Vertical alignment: ${alignment.name}",
            value = alignment,
            onValueChange = onAlignmentChanged,
        )
    }
}

/**
 * Shows a card with a label and then a FlowRow, so the controls inside wrap onto new lines when
 * the width runs out. The opt-in is needed because FlowRow is marked with ExperimentalLayoutApi.
 * The content lambda runs in FlowRowScope.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun Section(label: String, content: @Composable FlowRowScope.() -> Unit) {
    PreviewCard {
        Column {
            Text(text = label)
            FlowRow(content = content)
        }
    }
}

// Content of a preview section: its title followed by the row of properties.
@Composable
private fun SectionContent(title: String, properties: @Composable (FlowRowScope.() -> Unit)) {
    // Padding of space_lg on every side; the title and then the properties row are stacked from
    // the top and aligned to the start.
    Column(
        modifier = Modifier.padding(spacing.space_lg),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SectionTitle(title)
        PreviewPropertiesRow(properties)
    }
}

/**
 * A section title in the xSmall heading style, with space_md of padding below it.
 */
@Composable
fun SectionTitle(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(bottom = spacing.space_md),
        style = typography.heading.xSmall,
    )
}
