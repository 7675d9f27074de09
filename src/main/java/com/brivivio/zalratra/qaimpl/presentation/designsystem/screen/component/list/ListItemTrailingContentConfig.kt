/*
 * Turns one set of preview settings into the design system's trailing content for a list item, so
 * a demo screen can show every trailing variant. The config holds settings for all variants at
 * once, and the selected Type decides which fields are read. Button clicks show short toasts
 * through the held Context. The switch instead hands a copied config to the caller's callback,
 * which must store it for the change to show. The contained variant reuses the same mapping and
 * keeps only results that are also contained trailing content.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.ui.state.ToggleableState
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconSize
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItemTextRole
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyContainedListItemTrailingContent
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingContent
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingIcon
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBadgeNumberConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesSize
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewStatusTagConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewTrendIndicatorConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.resolved

/**
 * Each field feeds only the Type branches that read it, so changing type leaves the other settings
 * intact for when the user switches back. The class is immutable; the only change path shown is
 * copy. context has no default and is captured by every click lambda.
 */
internal data class ListItemTrailingContentConfig(
    val type: Type = Type.None,
    val showOnlyContainedListTypes: Boolean = false,
    val iconConfig: PreviewIconPropertiesConfig<PreviewIconPropertiesSize> = PreviewIconPropertiesConfig(
        PreviewIconPropertiesSize.Undefined
    ),
    val iconBorderConfig: PreviewBorderConfig = PreviewBorderConfig(),
    val featuredIconConfig: PreviewIconPropertiesConfig<PctyFeaturedIconSize> = PreviewIconPropertiesConfig(
        PctyFeaturedIconSize.Default
    ),
    val badgeConfig: PreviewBadgeNumberConfig = PreviewBadgeNumberConfig(),
    val checkboxState: ToggleableState = ToggleableState.Off,
    val radioSelected: Boolean = false,
    val switchOn: Boolean = false,
    val textTitle: String = "Trailing title",
    val textSubtitle: String = "Subtitle trail",
    val textTitleRole: PctyListItemTextRole = PctyListItemTextRole.Default,
    val firstIconButton: PreviewIconPropertiesConfig<PreviewIconPropertiesSize> = PreviewIconPropertiesConfig(
        PreviewIconPropertiesSize.Undefined
    ),
    val secondIconButton: PreviewIconPropertiesConfig<PreviewIconPropertiesSize> = PreviewIconPropertiesConfig(
        PreviewIconPropertiesSize.Undefined
    ),
    val buttonText: String = "Button",
    val buttonType: PctyButtonType.Common = PctyButtonType.Common.Primary,
    val tagConfig: PreviewStatusTagConfig = PreviewStatusTagConfig(),
    val trendIndicatorConfig: PreviewTrendIndicatorConfig = PreviewTrendIndicatorConfig(),
    val trendIndicatorVerticalAlignment: PctyListItemTrailingContent.TrendIndicator.VerticalAlignment =
        PctyListItemTrailingContent.TrendIndicator.VerticalAlignment.Center,
    val context: Context
) {
    // Builds fresh content objects and lambdas on each call; returns null only for None.
    @Composable
    fun calculateListItemTrailingContent(
        onConfigChange: (ListItemTrailingContentConfig) -> Unit
    ): PctyListItemTrailingContent? = when (type) {
        Type.None -> null
        // Icon reads iconConfig's color through resolved and takes its border from
        // iconBorderConfig; the third argument is passed as null.
        Type.Icon -> PctyListItemTrailingContent.Icon(
            PctyButtonIcon.Zest(iconConfig.icon.icon),
            iconConfig.color.resolved,
            null,
            iconBorderConfig.calculateBorder()
        )

        // Unlike Icon, the color goes in as stored, without resolved.
        Type.FeaturedIcon -> PctyListItemTrailingContent.FeaturedIcon(
            featuredIconConfig.icon.icon,
            featuredIconConfig.color,
            featuredIconConfig.size
        )

        // Badge and BadgePlusChevron read the same four badgeConfig fields, so both share one set
        // of badge settings.
        Type.Badge -> PctyListItemTrailingContent.Badge(
            count = badgeConfig.count,
            type = badgeConfig.type,
            role = badgeConfig.role,
            size = badgeConfig.size
        )

        Type.BadgePlusChevron -> PctyListItemTrailingContent.BadgePlusChevron(
            count = badgeConfig.count,
            type = badgeConfig.type,
            role = badgeConfig.role,
            size = badgeConfig.size
        )

        // No change callback is passed for Checkbox or Radio, so their state changes only through
        // the config fields.
        Type.Checkbox -> PctyListItemTrailingContent.Checkbox(checkboxState)
        Type.Radio -> PctyListItemTrailingContent.Radio(radioSelected)
        Type.Chevron -> PctyListItemTrailingContent.Chevron
        Type.Text -> PctyListItemTrailingContent.Text(
            title = textTitle,
            subtitle = textSubtitle,
            titleRole = textTitleRole
        )
        // textTitleRole is not passed here, so the role setting affects only the Text branch.
        Type.TextPlusChevron -> PctyListItemTrailingContent.TextPlusChevron(
            title = textTitle,
            subtitle = textSubtitle
        )
        Type.OneIconButton -> {
            // The trailing icon's third argument is null, as in the Icon branch.
            PctyListItemTrailingContent.OneIconButton(
                icon = PctyListItemTrailingIcon(
                    PctyButtonIcon.Zest(firstIconButton.icon.icon),
                    firstIconButton.color.resolved,
                    null
                ),
                onClick = { Toast.makeText(context, "Icon Button Clicked", Toast.LENGTH_SHORT).show() }
            )
        }

        // Each icon reads its own config, and each click shows a different toast, so testers can
        // tell which button fired.
        Type.TwoIconButtons -> {
            PctyListItemTrailingContent.TwoIconButtons(
                firstIcon = PctyListItemTrailingIcon(
                    PctyButtonIcon.Zest(firstIconButton.icon.icon),
                    firstIconButton.color.resolved,
                    null,
                ),
                secondIcon = PctyListItemTrailingIcon(
                    PctyButtonIcon.Zest(secondIconButton.icon.icon),
                    secondIconButton.color.resolved,
                    null,
                ),
                onFirstClick = { Toast.makeText(context, "First Icon Button Clicked", Toast.LENGTH_SHORT).show() },
                onSecondClick = { Toast.makeText(context, "Second Icon Button Clicked", Toast.LENGTH_SHORT).show() },
            )
        }
        // The trailing lambda is the button's click handler.
        Type.TextButton -> PctyListItemTrailingContent.TextButton(
            buttonText,
            buttonType
        ) {
            Toast.makeText(context, "Text Button Clicked", Toast.LENGTH_SHORT).show()
        }

        Type.Tag -> PctyListItemTrailingContent.Tag(
            text = tagConfig.text,
            type = tagConfig.statusTagType
        )

        // Vertical alignment comes from its own field rather than from trendIndicatorConfig.
        Type.TrendIndicator -> PctyListItemTrailingContent.TrendIndicator(
            text = trendIndicatorConfig.text,
            type = trendIndicatorConfig.type,
            pronounced = trendIndicatorConfig.pronounced,
            verticalAlignment = trendIndicatorVerticalAlignment
        )

        // Example: with switchOn false, a toggle calls onConfigChange with a copy where switchOn
        // is true and every other field is the same. isChecked stays false until the caller stores
        // that copy and this method runs again.
        Type.Switch -> PctyListItemTrailingContent.Switch(
            isChecked = switchOn,
            onCheckedChange = { checked ->
                onConfigChange(this@ListItemTrailingContentConfig.copy(switchOn = checked))
            }
        )
    }

    // The safe cast turns any result that is not PctyContainedListItemTrailingContent into null,
    // the same outcome as None.
    @Composable
    fun calculateContainedListItemTrailingContent(
        onConfigChange: (ListItemTrailingContentConfig) -> Unit
    ): PctyContainedListItemTrailingContent? = calculateListItemTrailingContent(onConfigChange) as? PctyContainedListItemTrailingContent

    // calculateListItemTrailingContent matches on this enum as an exhaustive when expression, so
    // adding a constant needs a new branch there or the code will not compile.
    enum class Type {
        None,
        Icon,
        FeaturedIcon,
        Badge,
        BadgePlusChevron,
        Checkbox,
        Radio,
        Chevron,
        Text,
        TextPlusChevron,
        OneIconButton,
        TwoIconButtons,
        TextButton,
        Tag,
        TrendIndicator,
        Switch
    }

    companion object {
        /**
         * Neither mapping method reads this list. The contained path depends only on its cast, so
         * a caller has to filter types with this list itself.
         */
        val containedUnsupportedTypes = listOf(
            Type.FeaturedIcon,
            Type.Checkbox,
            Type.Radio
        )
    }
}
