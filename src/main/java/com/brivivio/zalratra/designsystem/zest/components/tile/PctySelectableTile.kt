/*
 * Renders a design-system tile that the caller marks as selected or not, built on
 * PctyBaseTileLayout. PctySelectableTile works out a leading slot and a trailing slot from the
 * optional artwork and control. It takes a background color from hover state and a border from the
 * critical and selected flags, then passes these to the base layout with the label, paragraphs,
 * footer and field message. No selection state is held here: the caller passes `selected` and must
 * recompose with a new value from its onClick before the border and indicator change. The private
 * helpers map flags to theme tokens or slot lambdas, and the remaining functions are previews of
 * artwork, control position, footer and critical combinations.
 */
package com.brivivio.zalratra.designsystem.zest.components.tile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.zest.components.buttons.radio.PctyRadioButtonContent
import com.brivivio.zalratra.designsystem.zest.components.checkbox.PctyCheckboxContent
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIcon
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagRole
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagSize
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagType.Subdued
import com.brivivio.zalratra.designsystem.zest.components.tile.PctySelectableTileControl.Position.Left
import com.brivivio.zalratra.designsystem.zest.components.tile.PctySelectableTileControl.Position.Right
import com.brivivio.zalratra.designsystem.zest.components.tile.base.PctyBaseTileLayout
import com.brivivio.zalratra.designsystem.zest.components.tile.base.PctyTileFieldMessage
import com.brivivio.zalratra.designsystem.zest.components.tile.base.PctyTileFooter
import com.brivivio.zalratra.designsystem.zest.components.tile.base.PctyTileTopContent
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * # Selectable tile
 *
 * Selectable tiles are composite components that display a header, description, and control that can be selected.
 *
 * Selectable tiles offer a rich mental model around the concept of selection, a unified approach to tiles, the ability
 * to communicate more information at a glance, and the flexibility to dynamically adapt and communicate several
 * variants.
 *
 * ## Common uses
 *
 *  - Present a selection tiles to the end user
 *  - Selectable tile selected -> not selected -> selected
 *  - Critical selectable tile
 *  - Selectable tile with complete artwork, footer and field message
 *
 * ## Accessibility
 *
 *  - The Control featured on the tile will convey different semantic roles depending on what type is used (radio,
 *  checkbox, button)
 *
 *
 * @param label The label text to be displayed at the top of the tile
 * @param selected The selected state of the tile
 * @param modifier [Modifier] to apply to the tile
 * @param isCritical Whether the tile should use the critical state
 * @param artWork [PctySelectableTileArtWork] to be rendered on the tile
 * @param control [PctySelectableTileControl] to assign to the tile
 * @param fieldMessage [PctyTileFieldMessage] to display
 * @param footer [PctyTileFooter] to display
 * @param paragraph1 The optional text for Paragraph 1
 * @param paragraph2 The optional text for Paragraph 2
 * @param onClick The click event callback to be applied to the tile
 */
@Composable
fun PctySelectableTile(
    label: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    isCritical: Boolean = false,
    artWork: PctySelectableTileArtWork? = null,
    control: PctySelectableTileControl? = null,
    fieldMessage: PctyTileFieldMessage? = null,
    footer: PctyTileFooter? = null,
    paragraph1: String? = null,
    paragraph2: String? = null,
    onClick: () -> Unit = {},
) {

    // The leading slot prefers artwork over a left-positioned control, while the trailing slot
    // only ever holds a right-positioned control. Artwork plus a Left control therefore renders
    // just the icon and drops the control, whereas artwork plus a Right control renders both.
    val topContent = PctyTileTopContent.LeftAligned(
        leadingContent = getLeadingContent(
            artWork = artWork,
            control = control,
            selected = selected,
            isCritical = isCritical,
        ),
        trailingContent = getTrailingContent(
            artWork = artWork,
            control = control,
            selected = selected,
            isCritical = isCritical,
        )
    )

    // Remembered so the same source, and the hover state collected from it, lives across
    // recompositions; a new source on each pass would reset isHovered to false.
    val interactionSource = remember { MutableInteractionSource() }
    // Reading this delegated state subscribes the tile, so a hover change recomposes it with the
    // matching container color.
    val isHovered by interactionSource.collectIsHoveredAsState()
    val containerColor = getContainerColor(isHovered)
    val borderStroke = getBorderStroke(isCritical, selected)

    // Passed as contentModifier rather than modifier, so caller layout modifiers such as weight
    // stay apart from the ripple and selection semantics. The role follows the control type, so
    // accessibility services announce a checkbox, a radio button, or a plain button when no
    // control is given. onClick only reports the tap and never flips selected itself.
    val interactionModifier = Modifier
        .indication(
            interactionSource = interactionSource,
            indication = ripple()
        )
        .selectable(
            selected = selected,
            role = control?.type.toRole(),
            onClick = onClick
        )

    // paragraph1 becomes the base layout's subtitle and paragraph2 its body; each may be null on
    // its own, as the one-paragraph and paragraph2-only previews show.
    PctyBaseTileLayout(
        label = label,
        topContent = topContent,
        subtitle = paragraph1,
        body = paragraph2,
        fieldMessage = fieldMessage,
        footer = footer,
        backgroundColor = containerColor,
        stroke = borderStroke,
        modifier = modifier,
        contentModifier = interactionModifier,
    )
}

/**
 * Picks the hover variant of the primary background while the interaction source reports a hover,
 * and the plain primary background otherwise.
 */
@Composable
private fun getContainerColor(
    isHovered: Boolean,
) = when {
    isHovered -> colors.background.primaryHover
    else -> colors.background.primary
}

/**
 * Width depends only on selection, while color depends on both flags, with critical winning.
 * Selected and critical gives the heaviest width in the critical color. Unselected and critical
 * gives the default width, still in the critical color. Selected alone gives the heaviest width in
 * the selected color, and neither flag gives the default width in interactiveSubtle.
 */
@Composable
private fun getBorderStroke(
    isCritical: Boolean,
    isSelected: Boolean
) = BorderStroke(
    width = if (isSelected) borders.weight.heaviest else borders.weight.default,
    color = when {
        isCritical -> colors.border.criticalPrimary
        isSelected -> colors.border.selected
        else -> colors.border.interactiveSubtle
    }
)

/**
 * Maps the optional control type to an accessibility role; a null receiver, which control?.type
 * yields when no control is passed, becomes Role.Button. This when is an expression with no else
 * branch, so adding a control type fails compilation here until a role is chosen for it.
 */
private fun PctySelectableTileControl.Type?.toRole(): Role = when (this) {
    null -> Role.Button
    PctySelectableTileControl.Type.Checkbox -> Role.Checkbox
    PctySelectableTileControl.Type.RadioButton -> Role.RadioButton
}

/**
 * Returns a composable lambda for the leading slot, or null when nothing belongs there. Artwork is
 * checked first, so a Left control is used only when artWork is null; a null control or a Right
 * control also yields null. The lambda captures selected and isCritical, and PctySelectableTile
 * rebuilds it on every recomposition.
 */
@Composable
private fun getLeadingContent(
    artWork: PctySelectableTileArtWork?,
    control: PctySelectableTileControl?,
    selected: Boolean,
    isCritical: Boolean
): @Composable (() -> Unit)? = when {
    artWork != null -> {
        {
            PctyFeaturedIcon(
                icon = artWork.icon,
                color = artWork.color,
                contentDescription = artWork.contentDescription
            )
        }
    }

    else -> when (control?.position) {
        Left -> {
            { Control(control.type, selected, isCritical) }
        }

        else -> null
    }
}

/**
 * Counterpart of getLeadingContent for the trailing slot: only a Right control produces content,
 * and artwork is not consulted, so a right control appears whether or not artwork is set. A null
 * or Left control yields null.
 */
@Composable
private fun getTrailingContent(
    artWork: PctySelectableTileArtWork?,
    control: PctySelectableTileControl?,
    selected: Boolean,
    isCritical: Boolean
): @Composable (() -> Unit)? = when {
    else -> when (control?.position) {
        Right -> {
            { Control(control.type, selected, isCritical) }
        }

        else -> null
    }
}

/**
 * Draws the indicator only: it mirrors the tile's selected flag and takes the error style when the
 * tile is critical, while the tile's selectable modifier supplies click handling and semantics for
 * the whole tile.
 */
@Composable
private fun Control(type: PctySelectableTileControl.Type, selected: Boolean, isCritical: Boolean) {
    when (type) {
        PctySelectableTileControl.Type.Checkbox -> {
            Checkbox(checked = selected, isError = isCritical)
        }

        PctySelectableTileControl.Type.RadioButton -> {
            RadioButton(selected = selected, isError = isCritical)
        }
    }
}

/**
 * ToggleableState(checked) yields On for true and Off for false, so a tile checkbox never shows
 * the indeterminate state.
 */
@Composable
private fun Checkbox(
    checked: Boolean,
    isError: Boolean,
    modifier: Modifier = Modifier,
) {
    PctyCheckboxContent(
        state = ToggleableState(checked),
        modifier = modifier,
        invalid = isError,
    )
}

/**
 * Passes selected straight through, so the radio reflects exactly the caller's flag; making
 * several tiles one exclusive choice is up to the caller.
 */
@Composable
private fun RadioButton(
    selected: Boolean,
    isError: Boolean,
    modifier: Modifier = Modifier,
) {
    PctyRadioButtonContent(
        selected = selected,
        modifier = modifier,
        invalid = isError
    )
}

/**
 * With no artwork, the Left checkbox fills the leading slot, and selected = true gives the
 * heaviest selected border.
 */
@Preview
@Composable
fun SelectableTileCheckboxLeftPreview() {
    PctySelectableTile(
        label = "Selectable Tile Label",
        selected = true,
        control = PctySelectableTileControl(
            type = PctySelectableTileControl.Type.Checkbox,
            position = Left
        ),
        paragraph1 = "This is paragraph 1.",
        paragraph2 = "This is paragraph 2.",
    )
}

/**
 * No control, artwork or paragraphs: both slots are null and the selectable role falls back to
 * Role.Button.
 */
@Preview
@Composable
fun SelectableTilePreview() {
    PctySelectableTile(
        label = "Selectable Tile Label",
        selected = true
    )
}

/**
 * Only paragraph1 is set, so the base layout gets a subtitle and a null body.
 */
@Preview
@Composable
fun SelectableTileWithOneParagraphPreview() {
    PctySelectableTile(
        label = "Selectable Tile Label",
        selected = true,
        paragraph1 = "This is paragraph 1.",
    )
}

@Preview
@Composable
fun SelectableTileWithTwoParagraphsPreview() {
    PctySelectableTile(
        label = "Selectable Tile Label",
        selected = true,
        paragraph1 = "This is paragraph 1.",
        paragraph2 = "This is paragraph 2.",
    )
}

/**
 * Unselected with a Right checkbox: the checkbox is unchecked and the border uses the default
 * width in the interactiveSubtle color.
 */
@Preview
@Composable
fun SelectableTileCheckboxRightPreview() {
    PctySelectableTile(
        label = "Selectable Tile Label",
        selected = false,
        control = PctySelectableTileControl(
            type = PctySelectableTileControl.Type.Checkbox,
            position = Right
        ),
        paragraph1 = "This is paragraph 1.",
    )
}

/**
 * Only paragraph2 is set, so the base layout gets a body with a null subtitle.
 */
@Preview
@Composable
fun SelectableTileRadioButtonLeftPreview() {
    PctySelectableTile(
        label = "Selectable Tile Label",
        selected = true,
        control = PctySelectableTileControl(
            type = PctySelectableTileControl.Type.RadioButton,
            position = Left
        ),
        paragraph2 = "This is paragraph 2.",
    )
}

@Preview
@Composable
fun SelectableTileRadioButtonRightPreview() {
    PctySelectableTile(
        label = "Selectable Tile Label",
        selected = false,
        control = PctySelectableTileControl(
            type = PctySelectableTileControl.Type.RadioButton,
            position = Right
        ),
        paragraph1 = "This is paragraph 1.",
        paragraph2 = "This is paragraph 2.",
    )
}

/**
 * Artwork alone fills the leading slot and the trailing slot is null, paired with a long label.
 */
@Preview
@Composable
fun SelectableTileArtworkPreview() {
    PctySelectableTile(
        label = "Selectable Tile Label that has a long title, a very very long title",
        selected = true,
        artWork = PctySelectableTileArtWork(
            icon = ZestIcon.Star,
            color = PctyFeaturedIconColor.Pink,
            contentDescription = "Sample Icon"
        ),
        paragraph1 = "This is paragraph 1.",
        paragraph2 = "This is paragraph 2.",
    )
}

/**
 * Artwork leads and the Right checkbox trails, showing both slots filled at once.
 */
@Preview
@Composable
fun SelectableTileArtworkWithCheckboxPreview() {
    PctySelectableTile(
        label = "Tile",
        selected = true,
        artWork = PctySelectableTileArtWork(
            icon = ZestIcon.Users,
            color = PctyFeaturedIconColor.Orange,
            contentDescription = "Sample Icon"
        ),
        control = PctySelectableTileControl(
            type = PctySelectableTileControl.Type.Checkbox,
            position = Right
        ),
    )
}

@Preview
@Composable
fun SelectableTileArtworkWithRadioButtonPreview() {
    PctySelectableTile(
        label = "Selectable Tile Label",
        selected = true,
        artWork = PctySelectableTileArtWork(
            icon = ZestIcon.Recommendation,
            color = PctyFeaturedIconColor.Teal,
            contentDescription = "Sample Icon"
        ),
        control = PctySelectableTileControl(
            type = PctySelectableTileControl.Type.RadioButton,
            position = Right
        ),
        paragraph1 = "Very long paragraph 1 that goes on and on and on and on and on and on and on and on."
    )
}

@Preview
@Composable
fun SelectableTileSideBySidePreview() {
    // Each tile takes weight(1f), so the two split the row's remaining width equally after the
    // spacer, which is at least space_xl wide.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        PctySelectableTile(
            label = "Selectable Tile Label",
            selected = true,
            modifier = Modifier.weight(1f),
            artWork = PctySelectableTileArtWork(
                icon = ZestIcon.Recommendation,
                color = PctyFeaturedIconColor.Teal,
                contentDescription = "Sample Icon"
            ),
            control = PctySelectableTileControl(
                type = PctySelectableTileControl.Type.RadioButton,
                position = Right
            )
        )

        Spacer(modifier = Modifier.widthIn(min = spacing.space_xl))

        PctySelectableTile(
            label = "Selectable Tile Label",
            selected = false,
            modifier = Modifier.weight(1f),
            artWork = PctySelectableTileArtWork(
                icon = ZestIcon.Attention,
                color = PctyFeaturedIconColor.Iris,
                contentDescription = "Sample Icon"
            ),
            control = PctySelectableTileControl(
                type = PctySelectableTileControl.Type.Checkbox,
                position = Right
            ),
            paragraph2 = "This is paragraph 2."
        )
    }
}

/**
 * Footer with a small subdued info tag, without its icon, next to the message.
 */
@Preview
@Composable
fun SelectableTileArtworkWithRadioButtonAndFooterPreview() {
    PctySelectableTile(
        label = "Selectable Tile Label",
        selected = true,
        artWork = PctySelectableTileArtWork(
            icon = ZestIcon.Recommendation,
            color = PctyFeaturedIconColor.Teal,
            contentDescription = "Sample Icon"
        ),
        control = PctySelectableTileControl(
            type = PctySelectableTileControl.Type.RadioButton,
            position = Right
        ),
        footer = PctyTileFooter(
            message = "Company wallet balance:",
            tag = PctyTileFooter.PctyTileTag(
                text = "$10,000",
                type = Subdued(
                    role = PctyStatusTagRole.Info,
                    size = PctyStatusTagSize.Small,
                    showIcon = false
                )
            )
        ),
        paragraph1 = "Very long paragraph 1 that goes on and on and on and on " +
            "and on and on and on and on."
    )
}

/**
 * Footer with tag = null, so only the message text is passed.
 */
@Preview
@Composable
fun SelectableTileArtworkWithRadioButtonAndFooterWithoutTagPreview() {
    PctySelectableTile(
        label = "Selectable Tile Label",
        selected = true,
        artWork = PctySelectableTileArtWork(
            icon = ZestIcon.Recommendation,
            color = PctyFeaturedIconColor.Teal,
            contentDescription = "Sample Icon"
        ),
        control = PctySelectableTileControl(
            type = PctySelectableTileControl.Type.RadioButton,
            position = Right
        ),
        footer = PctyTileFooter(
            message = "This is footer text without tag.",
            tag = null
        ),
        paragraph1 = "Very long paragraph 1 that goes on and on and on and on " +
            "and on and on and on and on."
    )
}

/**
 * Same tagless footer as above but with a short paragraph, in contrast to the long-paragraph
 * footer preview.
 */
@Preview
@Composable
fun SelectableTileMultilineFooterPreview() {
    PctySelectableTile(
        label = "Selectable Tile Label",
        selected = true,
        artWork = PctySelectableTileArtWork(
            icon = ZestIcon.Recommendation,
            color = PctyFeaturedIconColor.Teal,
            contentDescription = "Sample Icon"
        ),
        control = PctySelectableTileControl(
            type = PctySelectableTileControl.Type.RadioButton,
            position = Right
        ),
        footer = PctyTileFooter(
            message = "This is footer text without tag.",
            tag = null
        ),
        paragraph1 = "Very short paragraph"
    )
}

/**
 * Critical and selected: the border takes the critical color at the heaviest width, and the
 * checkbox receives invalid = true.
 */
@Preview
@Composable
fun SelectableTileCriticalCheckboxPreview() {
    PctySelectableTile(
        label = "Tile",
        selected = true,
        isCritical = true,
        artWork = PctySelectableTileArtWork(
            icon = ZestIcon.Users,
            color = PctyFeaturedIconColor.Orange,
            contentDescription = "Sample Icon"
        ),
        control = PctySelectableTileControl(
            type = PctySelectableTileControl.Type.Checkbox,
            position = Right
        ),
    )
}

/**
 * Same as the critical checkbox preview but with a radio button, which also receives invalid =
 * true.
 */
@Preview
@Composable
fun SelectableTileCriticalRadioPreview() {
    PctySelectableTile(
        label = "Tile",
        selected = true,
        isCritical = true,
        artWork = PctySelectableTileArtWork(
            icon = ZestIcon.Users,
            color = PctyFeaturedIconColor.Orange,
            contentDescription = "Sample Icon"
        ),
        control = PctySelectableTileControl(
            type = PctySelectableTileControl.Type.RadioButton,
            position = Right
        ),
    )
}

@Preview
@Composable
fun SelectableTileFieldMessagePreview() {
    // A Critical field message paired with isCritical = true, so the message shows alongside the
    // critical border.
    val fieldMessage = PctyTileFieldMessage(
        text = "This is critical message",
        state = PctyTileFieldMessage.State.Critical
    )
    PctySelectableTile(
        label = "Tile",
        selected = true,
        isCritical = true,
        artWork = PctySelectableTileArtWork(
            icon = ZestIcon.Users,
            color = PctyFeaturedIconColor.Orange,
            contentDescription = "Sample Icon"
        ),
        control = PctySelectableTileControl(
            type = PctySelectableTileControl.Type.Checkbox,
            position = Right
        ),
        fieldMessage = fieldMessage
    )
}
