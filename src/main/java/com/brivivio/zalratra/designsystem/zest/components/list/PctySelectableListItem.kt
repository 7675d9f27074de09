/*
 * Renders a selectable list row with a checkbox or radio control by handing layout to
 * PctyBaseListItem and adding selection, hover and border styling through its modifier chain. One
 * transition keyed on isSelected animates border width and border color together. A single
 * remembered MutableInteractionSource feeds both the selectable click handling and the hover check
 * that picks the background color. The composable holds no selection state of its own: callers own
 * isSelected and must change it in onClick. The previews below render it with types from
 * SelectableTypeParameterProvider in fixed, toggling, long-text and leading-content variants.
 */
package com.brivivio.zalratra.designsystem.zest.components.list

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

import com.brivivio.zalratra.designsystem.previews.produceInfiniteBooleanToggleState
import com.brivivio.zalratra.designsystem.utils.transparentRoundedCornerBorder
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarSize
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeDateType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemLeadingContent
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingContent
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing

import kotlinx.datetime.LocalDate

/**
 * The selected look follows only the isSelected argument, so if onClick does not update the
 * caller's state, tapping shows a ripple but the item never changes.
 */
@Composable
fun PctySelectableListItem(
    heading: String,
    type: PctySelectableListItemType,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    description: String? = null,
    leadingContent: PctyListItemLeadingContent? = null,
    headingMaxLines: Int = PctySelectableListItemDefaults.headingMaxLines,
    descriptionMaxLines: Int = PctySelectableListItemDefaults.descriptionMaxLines
) {
    // Both animated values below read from this one transition, so they move in step. For example,
    // going from true to false thins the border from heaviest to default weight while its color
    // fades from brand to interactiveSubtle.
    val transition = updateTransition(isSelected)

    // Remembered so the same source survives recomposition. It is passed to selectable, which
    // emits hover interactions into it. A fresh source on each recomposition would drop the hover
    // state collected below.
    val interactionSource = remember { MutableInteractionSource() }

    // This is true only while a pointer hovers the item. On touch-only input it stays false, so
    // getContainerColor keeps returning the plain primary background.
    val isHovered by interactionSource.collectIsHoveredAsState()

    // The lambda parameter shadows the function's isSelected and receives the transition's state,
    // so the animation reads the transitioning value rather than the raw argument.
    val borderWidth by transition.animateDp { isSelected ->
        if (isSelected) borders.weight.heaviest else borders.weight.default
    }

    val borderColor by transition.animateColor { isSelected ->
        if (isSelected) {
            colors.border.brand
        } else {
            colors.border.interactiveSubtle
        }
    }

    // The trailing control mirrors isSelected, with the checkbox mapped to On or Off and the radio
    // given the boolean directly. The when is exhaustive over the type, so adding a type value
    // forces a new branch here and in getRole.
    val trailingContent = when (type) {
        PctySelectableListItemType.Checkbox -> PctyListItemTrailingContent.Checkbox(
            state = if (isSelected) ToggleableState.On else ToggleableState.Off
        )
        PctySelectableListItemType.RadioButton -> PctyListItemTrailingContent.Radio(isSelected)
    }

    // The unnamed null and 0 arguments bind to PctyBaseListItem parameters by position, so
    // reordering that signature silently changes what they fill. In the modifier chain, clip comes
    // before selectable so the ripple stays inside the shape. The border and background follow,
    // and padding comes last so the content is inset within them.
    PctyBaseListItem(
        heading = heading,
        description = description,
        null,
        role = PctyListItemTextRole.Default,
        null,
        leadingContent = leadingContent,
        null,
        trailingContent = trailingContent,
        headingMaxLines = headingMaxLines,
        descriptionMaxLines = descriptionMaxLines,
        0,
        alignment = PctyListItemContentAlignment.Center,
        modifier = modifier
            .clip(Configuration.shape)
            .selectable(
                selected = isSelected,
                interactionSource = interactionSource,
                indication = ripple(),
                role = getRole(type),
                onClick = onClick
            )
            .border(borderWidth, borderColor, Configuration.shape)
            .transparentRoundedCornerBorder(
                borders.radius.lg,
                borders.weight.default
            )
            .background(getContainerColor(isHovered), Configuration.shape)
            .padding(spacing.space_xl),
    )
}

/**
 * Reads only theme colors and writes no composition state, which is what ReadOnlyComposable
 * allows.
 */
@Composable
@ReadOnlyComposable
private fun getContainerColor(isHovered: Boolean): Color =
    if (isHovered) {
        colors.background.primaryHover
    } else {
        colors.background.primary
    }

/**
 * Gives selectable the accessibility role matching the trailing control, so a Checkbox type is
 * announced as a checkbox and a RadioButton type as a radio button.
 */
private fun getRole(type: PctySelectableListItemType): Role = when (type) {
    PctySelectableListItemType.Checkbox -> Role.Checkbox
    PctySelectableListItemType.RadioButton -> Role.RadioButton
}

@Preview
@Composable
fun SelectedPreview(
    @PreviewParameter(provider = SelectableTypeParameterProvider::class) type: PctySelectableListItemType
) {
    // The no-op click keeps the preview fixed in its selected state.
    val onClick = { }

    PctySelectableListItem(
        heading = "heading_value",
        type = type,
        isSelected = true,
        onClick = onClick
    )
}

@Preview
@Composable
fun UnselectedPreview(
    @PreviewParameter(provider = SelectableTypeParameterProvider::class) type: PctySelectableListItemType
) {
    // With a no-op click the item stays unselected, showing the default border and the Off or
    // unselected trailing control.
    val onClick = { }

    PctySelectableListItem(
        heading = "heading_value",
        isSelected = false,
        type = type,
        onClick = onClick
    )
}

@Preview
@Composable
fun DescriptionPreview(
    @PreviewParameter(provider = SelectableTypeParameterProvider::class) type: PctySelectableListItemType
) {
    val onClick = { }

    // Adds a description so the two-line text layout can be checked against the heading-only
    // previews.
    PctySelectableListItem(
        heading = "heading_value",
        isSelected = false,
        type = type,
        onClick = onClick,
        description = "description_value"
    )
}

@Preview
@Composable
fun LongTextsPreview(
    @PreviewParameter(provider = SelectableTypeParameterProvider::class) type: PctySelectableListItemType
) {
    val onClick = { }

    // Ten copies joined by trailing spaces, then trimmed, leave nine separators and no trailing
    // space. This is long enough to hit the default headingMaxLines and descriptionMaxLines
    // limits.
    val heading = "heading_value ".repeat(10).trim()
    val description = "description_value ".repeat(10).trim()

    PctySelectableListItem(
        heading = heading,
        isSelected = false,
        type = type,
        onClick = onClick,
        description = description
    )
}

@Preview
@Composable
private fun InteractivePreview(
    @PreviewParameter(provider = SelectableTypeParameterProvider::class) type: PctySelectableListItemType
) {
    // Local remembered state that onClick flips, so clicking in interactive preview mode runs the
    // border animation both ways.
    var isSelected by remember { mutableStateOf(false) }

    PctySelectableListItem(
        heading = "heading_value",
        isSelected = isSelected,
        type = type,
        onClick = { isSelected = !isSelected },
        description = "description_value"
    )
}

@Preview
@Composable
private fun SwitchingPreview(
    @PreviewParameter(provider = SelectableTypeParameterProvider::class) type: PctySelectableListItemType
) {
    // Selection comes from produceInfiniteBooleanToggleState instead of clicks, so onClick below
    // stays a no-op.
    val isSelected by produceInfiniteBooleanToggleState()
    val onClick = { }

    PctySelectableListItem(
        heading = "heading_value",
        isSelected = isSelected,
        type = type,
        onClick = onClick,
        description = "description_value"
    )
}

@Preview
@Composable
fun PctySelectableListItemLeadingAvatarPreview(
    @PreviewParameter(provider = SelectableTypeParameterProvider::class) type: PctySelectableListItemType
) {
    // Leading-content previews share the unselected state and differ only in the leadingContent
    // model passed in.
    PctySelectableListItem(
        heading = "heading_value",
        type = type,
        isSelected = false,
        onClick = { },
        leadingContent = PctyListItemLeadingContent.Avatar(
            style = PctyAvatarStyle.Initials("AB", contentDescription = null),
            size = PctyAvatarSize.Default
        )
    )
}

@Preview
@Composable
fun PctySelectableListItemLeadingIconPreview(
    @PreviewParameter(provider = SelectableTypeParameterProvider::class) type: PctySelectableListItemType
) {
    // The icon tint comes from the theme's secondary content color, read inside this composable
    // preview.
    PctySelectableListItem(
        heading = "heading_value",
        type = type,
        isSelected = false,
        onClick = { },
        leadingContent = PctyListItemLeadingContent.Icon(
            icon = PctyButtonIcon.Zest(ZestIcon.Circle),
            tint = colors.content.secondary,
            contentDescription = null,
            iconSize = PctyListItemLeadingContent.Icon.Size.Small
        )
    )
}

@Preview
@Composable
fun PctySelectableListItemLeadingFeaturedIconPreview(
    @PreviewParameter(provider = SelectableTypeParameterProvider::class) type: PctySelectableListItemType
) {
    // A featured icon takes an icon and a palette color rather than a tint.
    PctySelectableListItem(
        heading = "heading_value",
        type = type,
        isSelected = false,
        onClick = { },
        leadingContent = PctyListItemLeadingContent.FeaturedIcon(
            icon = ZestIcon.Circle,
            color = PctyFeaturedIconColor.Sky
        )
    )
}

@Preview
@Composable
fun PctySelectableListItemLeadingBadgeDatePreview(
    @PreviewParameter(provider = SelectableTypeParameterProvider::class) type: PctySelectableListItemType
) {
    // The badge uses a fixed LocalDate so the preview renders the same output each time.
    PctySelectableListItem(
        heading = "heading_value",
        type = type,
        isSelected = false,
        onClick = { },
        leadingContent = PctyListItemLeadingContent.BadgeDate(
            type = PctyBadgeDateType.Day,
            date = LocalDate(2024, 12, 31),
            backgroundColor = colors.content.secondary,
            textColor = colors.text.inverse
        )
    )
}
