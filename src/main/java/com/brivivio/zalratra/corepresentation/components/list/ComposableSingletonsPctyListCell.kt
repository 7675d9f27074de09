/*
 * Defines sample slot lambdas for PctyListCell and composes them into one preview column that
 * shows its layouts. Each top-level value is a composable lambda whose receiver type
 * (PctyCellContent, PctyLeadingContent or PctyTrailingContent) decides which PctyListCell slot it
 * can fill. Some main-content lambdas are built from smaller label and caption lambdas.
 * listCellPreviewContent stacks twelve PctyListCell calls in a Column and passes these values as
 * the content, leading and trailing slots. ComposableSingletonsPctyListCell then exposes the same
 * lambda instances again under numbered field names.
 */
package com.brivivio.zalratra.corepresentation.components.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.Dimension

import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderInactive
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorMediumRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Main-content lambda for the first preview cell. Its PctyCellContent receiver means it can only
 * be passed where PctyListCell expects cell content.
 */
internal val cellLabel: @Composable PctyCellContent.() -> Unit = {
    Label(text = "Label")
}

/**
 * Leading-slot lambda. Avatar receives only a fallback string, and no image source is passed.
 */
internal val leadingAvatarPh: @Composable PctyLeadingContent.() -> Unit = {
    Avatar(fallback = "PH")
}

/**
 * Composes two other lambdas instead of inlining text. captionTitle and captionSubtitle are read
 * when this lambda runs, not when it is created, so declaring them later in the file does not
 * leave them unset.
 */
internal val labelAndCaptionSimple: @Composable PctyCellContent.() -> Unit = {
    LabelAndCaption(label = captionTitle, caption = captionSubtitle)
}

/**
 * Overrides the default label color with the link color, while the caption paired with it keeps
 * its own defaults.
 */
internal val captionTitle: @Composable PctyCellContent.() -> Unit = {
    Label(text = "Some clever title", color = legacyTextLinkDefault)
}

internal val captionSubtitle: @Composable PctyCellContent.() -> Unit = {
    Caption(text = "Subtitle")
}

/**
 * Modifier.offset(8.dp, 4.dp) shifts the badge 8 dp horizontally and 4 dp down from where it would
 * otherwise be placed. Null tint and null contentDescription are passed as given, and the badge
 * size is fixed at 24 dp.
 */
internal val leadingAvatarAndBadge: @Composable PctyLeadingContent.() -> Unit = {
    AvatarAndBadgeIcon(
        avatarData = PctyLeadingContent.AvatarData(fallback = "RH"),
        badgeIconData = PctyLeadingContent.BadgeIconData(
            modifier = Modifier.offset(8.dp, 4.dp),
            tint = null,
            contentDescription = null,
            drawableId = R.drawable.ic_badge_icon_placeholder,
            size = 24.dp
        )
    )
}

internal val leadingAvatarAs: @Composable PctyLeadingContent.() -> Unit = {
    Avatar(fallback = "AS")
}

/**
 * Same structure as labelAndCaptionSimple, but both parts limit themselves to one line so long
 * text is truncated.
 */
internal val ellipsisLabelAndCaption: @Composable PctyCellContent.() -> Unit = {
    LabelAndCaption(label = ellipsisTitle, caption = ellipsisSubtitle)
}

/**
 * maxLines = 1 with TextOverflow.Ellipsis cuts text that does not fit on one line and ends it with
 * an ellipsis. Without maxLines, the title would wrap instead.
 */
internal val ellipsisTitle: @Composable PctyCellContent.() -> Unit = {
    Label(
        text = "Some clever title",
        maxLines = 1,
        color = legacyTextLinkDefault,
        overflow = TextOverflow.Ellipsis
    )
}

/**
 * Matches the truncation in ellipsisTitle, so title and subtitle both stay single-line in the cell
 * that also has trailing content.
 */
internal val ellipsisSubtitle: @Composable PctyCellContent.() -> Unit = {
    Caption(text = "Subtitle", maxLines = 1, overflow = TextOverflow.Ellipsis)
}

/**
 * Builds its label and caption inline rather than through named values. The style copy keeps the
 * other settings of legacySubtitle1ListItem and replaces only its color.
 */
internal val trailingLabelAndCaption: @Composable PctyTrailingContent.() -> Unit = {
    LabelAndCaption(
        label = {
            Label("Label", maxLines = 1, style = legacySubtitle1ListItem.copy(color = legacyTextLinkDefault))
        },
        caption = {
            Caption("Subtitle", maxLines = 1)
        }
    )
}

/**
 * Same body as leadingAvatarPh but a separate value, so editing one leaves the other cell
 * unchanged.
 */
internal val leadingAvatarPh2: @Composable PctyLeadingContent.() -> Unit = {
    Avatar(fallback = "PH")
}

internal val indicatorLabelAndCaption: @Composable PctyCellContent.() -> Unit = {
    LabelAndCaption(label = indicatorLabel, caption = indicatorCaption)
}

internal val indicatorLabel: @Composable PctyCellContent.() -> Unit = {
    Label(text = "Label")
}

/**
 * Passes legacyCaptionListItem explicitly, whereas captionSubtitle relies on the default style of
 * Caption.
 */
internal val indicatorCaption: @Composable PctyCellContent.() -> Unit = {
    Caption(text = "Caption", style = legacyCaptionListItem)
}

internal val leadingAvatarHp: @Composable PctyLeadingContent.() -> Unit = {
    Avatar(fallback = "HP")
}

/**
 * A single label with no caption. This is what the first "With Indicators" cell renders.
 */
internal val labelWithIndicator: @Composable PctyCellContent.() -> Unit = {
    Label(text = "Label with indicator")
}

/**
 * Passes an empty click handler, so the icon gets a handler that does nothing. The leading
 * CircleIcons further down pass null instead.
 */
internal val trailingPlusIcon: @Composable PctyTrailingContent.() -> Unit = {
    CircleIcon(iconResId = R.drawable.ic_plus_bold, onClick = {})
}

/**
 * Same body as leadingAvatarHp, kept as a separate value for the checked-toggle cell.
 */
internal val leadingAvatarHp2: @Composable PctyLeadingContent.() -> Unit = {
    Avatar(fallback = "HP")
}

internal val toggleLabelAndCaption: @Composable PctyCellContent.() -> Unit = {
    LabelAndCaption(label = toggleLabel, caption = toggleCaption)
}

internal val toggleLabel: @Composable PctyCellContent.() -> Unit = {
    Label(text = "Label with IconToggleButton")
}

/**
 * The caption text "Checked" matches the fixed checked = true of trailingCheckToggle, which shares
 * its cell.
 */
internal val toggleCaption: @Composable PctyCellContent.() -> Unit = {
    Caption(text = "Checked", style = legacyCaptionListItem)
}

/**
 * checked is hard-coded and onCheckedChange ignores its argument, so tapping never flips the state
 * and the checked icon and tint are what show. Both toggle lambdas pass the same icon pair, tints
 * and PctyIconSize.Xl size, and differ only in checked.
 */
internal val trailingCheckToggle: @Composable PctyTrailingContent.() -> Unit = {
    IconToggleButton(
        checked = true,
        onCheckedChange = {},
        iconSize = PctyIconSize.Xl.value,
        checkedIcon = R.drawable.ic_checkmark,
        uncheckedIcon = R.drawable.ic_circle,
        checkedTint = legacyTextLinkDefault,
        uncheckedTint = legacyBorderInactive
    )
}

internal val leadingAvatarHp2_1: @Composable PctyLeadingContent.() -> Unit = {
    Avatar(fallback = "HP")
}

internal val labelAndCaptionWithToggle: @Composable PctyCellContent.() -> Unit = {
    LabelAndCaption(label = checkedToggleLabel, caption = uncheckedCaption)
}

internal val checkedToggleLabel: @Composable PctyCellContent.() -> Unit = {
    Label(text = "Label with IconToggleButton")
}

/**
 * "Unchecked" pairs with checked = false in trailingUncheckToggle in the same cell.
 */
internal val uncheckedCaption: @Composable PctyCellContent.() -> Unit = {
    Caption(text = "Unchecked", style = legacyCaptionListItem)
}

/**
 * Shows the unchecked branch, which is ic_circle tinted legacyBorderInactive.
 */
internal val trailingUncheckToggle: @Composable PctyTrailingContent.() -> Unit = {
    IconToggleButton(
        checked = false,
        onCheckedChange = {},
        iconSize = PctyIconSize.Xl.value,
        checkedIcon = R.drawable.ic_checkmark,
        uncheckedIcon = R.drawable.ic_circle,
        checkedTint = legacyTextLinkDefault,
        uncheckedTint = legacyBorderInactive
    )
}

/**
 * Sets isTitleBold = true. trailingChevronTitle passes the same title without that flag.
 */
internal val trailingTitleItem: @Composable PctyTrailingContent.() -> Unit = {
    TitleWithTrailingItem(
        title = "171 - RESTAURANT MANAGER EXEMPT",
        isTitleBold = true,
        titleColor = legacyTextDark
    )
}

/**
 * Padding is set on top, end and bottom but not on start. maxLines = 1 with ellipsis keeps the
 * label on one line beside the long trailing title.
 */
internal val departmentLabel2_1: @Composable PctyCellContent.() -> Unit = {
    Label(
        text = "Department",
        color = legacyTextLight,
        style = legacyBody1Regular,
        maxLines = 1,
        textModifier = Modifier.padding(
            top = spacing.space_lg,
            end = spacing.space_lg,
            bottom = spacing.space_lg
        ),
        overflow = TextOverflow.Ellipsis
    )
}

internal val trailingChevronTitle: @Composable PctyTrailingContent.() -> Unit = {
    TitleWithChevron(
        title = "171 - RESTAURANT MANAGER EXEMPT",
        titleColor = legacyTextDark
    )
}

/**
 * Identical body to departmentLabel2_1. The two are separate values used by different cells.
 */
internal val departmentLabel2: @Composable PctyCellContent.() -> Unit = {
    Label(
        text = "Department",
        color = legacyTextLight,
        style = legacyBody1Regular,
        maxLines = 1,
        textModifier = Modifier.padding(
            top = spacing.space_lg,
            end = spacing.space_lg,
            bottom = spacing.space_lg
        ),
        overflow = TextOverflow.Ellipsis
    )
}

/**
 * The disabled text color matches the disabled tint of leadingRemoveIcon in the same cell.
 * Vertical padding applies space_lg above and below.
 */
internal val timeCardTasksLabel: @Composable PctyCellContent.() -> Unit = {
    Label(
        text = "Time Card Tasks",
        color = legacyTextDisabled,
        style = legacyBody1Regular,
        textModifier = Modifier.padding(vertical = spacing.space_lg)
    )
}

/**
 * onClick is null here, unlike trailingPlusIcon. Every CircleIcon from here down uses the white
 * container color.
 */
internal val leadingRemoveIcon: @Composable PctyLeadingContent.() -> Unit = {
    CircleIcon(
        iconResId = R.drawable.ic_remove_circle,
        onClick = null,
        tintColor = legacyTextDisabled,
        containerColor = legacyBackgroundWhite
    )
}

internal val timeOffLabel: @Composable PctyCellContent.() -> Unit = {
    Label(
        text = "Time Off",
        color = legacyTextDark,
        style = legacyBody1Regular,
        textModifier = Modifier.padding(vertical = spacing.space_lg)
    )
}

/**
 * Same call shape as leadingRemoveIcon, but with the add drawable and the link tint.
 */
internal val leadingAddIcon: @Composable PctyLeadingContent.() -> Unit = {
    CircleIcon(
        iconResId = R.drawable.ic_add_circle,
        onClick = null,
        tintColor = legacyTextLinkDefault,
        containerColor = legacyBackgroundWhite
    )
}

internal val payHistoryLabel: @Composable PctyCellContent.() -> Unit = {
    Label(
        text = "Pay History",
        color = legacyTextDark,
        style = legacyBody1Regular,
        textModifier = Modifier.padding(vertical = spacing.space_lg)
    )
}

/**
 * Differs from leadingRemoveIcon only in its tint, legacyErrorMediumRed.
 */
internal val leadingRemoveIconRed: @Composable PctyLeadingContent.() -> Unit = {
    CircleIcon(
        iconResId = R.drawable.ic_remove_circle,
        onClick = null,
        tintColor = legacyErrorMediumRed,
        containerColor = legacyBackgroundWhite
    )
}

/**
 * The only trailing slot among the icon cells, drawn with a dark tint on the white container.
 */
internal val trailingDragHandle: @Composable PctyTrailingContent.() -> Unit = {
    CircleIcon(
        iconResId = R.drawable.ic_drag_handle,
        onClick = null,
        tintColor = legacyTextDark,
        containerColor = legacyBackgroundWhite
    )
}

/**
 * fillMaxSize with top arrangement and start alignment stacks the cells from the top-left in call
 * order.
 */
internal val listCellPreviewContent: @Composable () -> Unit = {
    // Main preview column
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each call passes the content lambda and a Boolean positionally, then named slots. Any
        // named argument left out falls back to the default of PctyListCell.
        PctyListCell(
            cellLabel,
            true,
            onClick = {},
            leadingContent = leadingAvatarPh
        )

        // With Leading Content
        PctyListCell(
            labelAndCaptionSimple,
            true,
            onClick = {},
            leadingContent = leadingAvatarAndBadge
        )

        // With Leading and Trailing Content
        PctyListCell(
            ellipsisLabelAndCaption,
            true,
            onClick = {},
            leadingContent = leadingAvatarAs,
            trailingContent = trailingLabelAndCaption
        )

        // With Indicators
        PctyListCell(
            labelWithIndicator,
            true,
            onClick = {},
            leadingContent = leadingAvatarPh2
        )

        // Adds trailingPlusIcon, the only trailing CircleIcon given a non-null click handler.
        PctyListCell(
            indicatorLabelAndCaption,
            true,
            onClick = {},
            leadingContent = leadingAvatarHp,
            trailingContent = trailingPlusIcon
        )

        // With Toggles
        PctyListCell(
            toggleLabelAndCaption,
            true,
            onClick = {},
            leadingContent = leadingAvatarHp2,
            trailingContent = trailingCheckToggle,
            leadingImageCellVerticalPadding = spacing.space_xxs
        )

        // The two toggle cells are the only ones passing leadingImageCellVerticalPadding, and both
        // use space_xxs.
        PctyListCell(
            labelAndCaptionWithToggle,
            true,
            onClick = {},
            leadingContent = leadingAvatarHp2_1,
            trailingContent = trailingUncheckToggle,
            leadingImageCellVerticalPadding = spacing.space_xxs
        )

        // With Titles and trailing item
        PctyListCell(
            departmentLabel2_1,
            true,
            onClick = {},
            settingsCell = true,
            trailingContent = trailingTitleItem
        )

        // With Titles and Chevron
        PctyListCell(
            departmentLabel2,
            true,
            onClick = {},
            minHeightConstraint = Dimension.fillToConstraints,
            settingsCell = true,
            trailingContent = trailingChevronTitle
        )

        // With Icons
        PctyListCell(
            timeCardTasksLabel,
            true,
            onClick = {},
            settingsCell = true,
            leadingContent = leadingRemoveIcon
        )

        // The last five cells all pass settingsCell = true, and none of them passes
        // leadingImageCellVerticalPadding.
        PctyListCell(
            timeOffLabel,
            true,
            onClick = {},
            settingsCell = true,
            leadingContent = leadingAddIcon
        )

        // The only icon cell that sets both leading and trailing content.
        PctyListCell(
            payHistoryLabel,
            true,
            onClick = {},
            settingsCell = true,
            leadingContent = leadingRemoveIconRed,
            trailingContent = trailingDragHandle
        )
    }
}

/**
 * Holds each lambda again under a numbered name. Assigning a val copies the reference, so each
 * field is the same instance as its top-level value. The fields are set when the object is first
 * accessed.
 */
@Suppress("unused", "LambdaTypeHasDefault", "ComposableLambdaParameterNaming")
internal object ComposableSingletonsPctyListCell {
    // Preview content lambda
    internal val lambda59711585 = listCellPreviewContent

    // Individual preview item lambdas
    internal val lambda_781058195 = cellLabel

    /**
     * Same instance as leadingAvatarPh, not the separately declared leadingAvatarPh2 held by
     * lambda1776752149.
     */
    internal val lambda1165238236 = leadingAvatarPh

    internal val lambda524626987 = captionTitle

    internal val lambda869190346 = captionSubtitle

    internal val lambda360648036 = labelAndCaptionSimple

    internal val lambda_1854222829 = leadingAvatarAndBadge

    internal val lambda_1954852820 = ellipsisTitle

    internal val lambda_1610289461 = ellipsisSubtitle

    internal val lambda_2118831771 = ellipsisLabelAndCaption

    internal val lambda_38735340 = leadingAvatarAs

    internal val lambda723539188 = trailingLabelAndCaption

    internal val lambda_303344282 = labelWithIndicator

    internal val lambda1776752149 = leadingAvatarPh2

    internal val lambda1676122158 = indicatorLabel

    internal val lambda2020685517 = indicatorCaption

    internal val lambda1512143207 = indicatorLabelAndCaption

    internal val lambda_702727658 = leadingAvatarHp

    internal val lambda59546870 = trailingPlusIcon

    internal val lambda_803357649 = toggleLabel

    internal val lambda_458794290 = toggleCaption

    internal val lambda_967336600 = toggleLabelAndCaption

    internal val lambda1112759831 = leadingAvatarHp2

    /**
     * Holds the checked toggle. lambda_604445448 holds the unchecked one, which differs only in
     * checked.
     */
    internal val lambda1875034359 = trailingCheckToggle

    internal val lambda1012129840 = checkedToggleLabel

    internal val lambda1356693199 = uncheckedCaption

    internal val lambda848150889 = labelAndCaptionWithToggle

    internal val lambda_1366719976 = leadingAvatarHp2_1

    internal val lambda_604445448 = trailingUncheckToggle

    /**
     * Refers to departmentLabel2_1. lambda184158571 refers to the identical departmentLabel2.
     */
    internal val lambda_1631328918 = departmentLabel2_1

    internal val lambda1211042041 = trailingTitleItem

    internal val lambda184158571 = departmentLabel2

    internal val lambda_1268437766 = trailingChevronTitle

    internal val lambda1999646060 = timeCardTasksLabel

    internal val lambda_215224805 = leadingRemoveIcon

    internal val lambda_1250366756 = timeOffLabel

    internal val lambda_1191886835 = leadingAddIcon

    internal val lambda565120733 = payHistoryLabel

    /**
     * The red remove-icon variant. lambda_215224805 holds the disabled-tint variant of the same
     * icon.
     */
    internal val lambda623600654 = leadingRemoveIconRed

    /**
     * Refers to the drag-handle lambda that fills the trailing slot of the pay history cell.
     */
    internal val lambda_1515692754 = trailingDragHandle
}
