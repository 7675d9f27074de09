/*
 * Renders the selectable option rows used in forms. Four public PctyPickerRow overloads each wrap
 * their content in a Material Surface, and the selected flag switches its background, border
 * weight and border color. Three of them use the selectable Surface with a radio-button role, and
 * the fourth uses the toggleable Surface with a checkbox role. Each overload hands layout to one
 * of two private PctyPickerRowContent functions. Kotlin picks between them by the named arguments
 * passed: orientation selects the status-tag layout, while leadingImageColor or subtitleTextStyle
 * selects the plain-text layout. When a row is disabled it keeps the Surface but swaps in a
 * callback that does nothing.
 */
package com.brivivio.zalratra.corepresentation.components.picker

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.components.LegacyPctyRadioButton
import com.brivivio.zalratra.corepresentation.components.PctyExpandableText
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue100
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue900
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderActive
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderInactive
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyElevation
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyIconSize
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyHeadlineRegular
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTag
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagRole
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagSize
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagType
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * These colors are shared by all four overloads. Background and border swap between the Unselected
 * and Selected pair on the selected flag, while the content color stays the same in both states.
 */
private val UnselectedBackgroundColor = legacyWhite

private val SelectedBackgroundColor = legacyBlue100

private val ContentColor = legacyTextDark

private val UnselectedBorderColor = legacyBorderInactive

private val SelectedBorderColor = legacyBorderActive

/**
 * A selectable row to display options in a form, with a radio button by default.
 */
@Composable
fun PctyPickerRow(
    selected: Boolean,
    onClick: () -> Unit,
    title: String,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    description: String? = null,
    descriptionTextStyle: TextStyle = PctyPickerRowDefaults.DescriptionTextStyle,
    layoutOrientation: LayoutOrientation = LayoutOrientation.Vertical,
    painter: Painter? = null,
    contentModifier: @Composable () -> Unit = {
        LegacyPctyRadioButton(
            selected = selected,
            onClick = onClick,
            enabled = enabled,
        )
    },
) {
    // The row is disabled by giving the Surface an empty lambda, not by disabling the Surface
    // itself. The default trailing radio button gets the real onClick and the enabled flag, so the
    // row and the radio call the same callback when enabled.
    Surface(
        selected = selected,
        onClick = if (enabled) onClick else {
            {}
        },
        modifier = modifier
            .fillMaxWidth()
            .semantics { role = Role.RadioButton },
        shape = shape,
        color = if (selected) SelectedBackgroundColor else UnselectedBackgroundColor,
        contentColor = ContentColor,
        border = BorderStroke(
            if (selected) {
                // A selected row gets the heaviest border weight as well as the active border
                // color, so the outline thickens and changes color together.
                borders.weight.heaviest
            } else {
                borders.weight.default
            },
            if (selected) SelectedBorderColor else UnselectedBorderColor,
        ),
        elevation = LegacyElevation.default1,
    ) {
        // Passing orientation resolves to the second PctyPickerRowContent. That layout shows the
        // subtitle as a status tag and places the description inline or expandable below,
        // depending on layoutOrientation.
        PctyPickerRowContent(
            title = title,
            subtitle = subtitle,
            description = description,
            descriptionTextStyle = descriptionTextStyle,
            orientation = layoutOrientation,
            painter = painter,
            contentModifier = contentModifier,
        )
    }
}

/**
 * A selectable row to display options in a form, with a checkbox icon.
 */
@Composable
fun PctyPickerRow(
    selected: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    title: String,
    layoutOrientation: LayoutOrientation,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    description: String? = null,
    painter: Painter? = null,
    enabled: Boolean = true,
) {
    // The toggleable Surface passes the requested new checked state, the opposite of selected, to
    // onCheckedChange. When disabled, that value goes to a lambda that ignores it. Unlike the
    // radio overloads, enabled defaults to true here and the trailing content cannot be replaced.
    Surface(
        checked = selected,
        onCheckedChange = if (enabled) onCheckedChange else {
            {}
        },
        modifier = modifier
            .fillMaxWidth()
            .semantics { role = Role.Checkbox },
        shape = shape,
        color = if (selected) SelectedBackgroundColor else UnselectedBackgroundColor,
        contentColor = ContentColor,
        border = BorderStroke(
            if (selected) {
                // The border weight and color follow the same selected rule as the radio
                // overloads, so checkbox and radio rows look alike apart from the trailing icon.
                borders.weight.heaviest
            } else {
                borders.weight.default
            },
            if (selected) SelectedBorderColor else UnselectedBorderColor,
        ),
        elevation = LegacyElevation.default1,
    ) {
        // The trailing icon is drawn from the selected flag: a blue900 checkmark when selected, or
        // an inactive-colored circle otherwise. It always sits on the unselected background color
        // in a circle, so it stays light even on a selected row's blue100 fill. contentDescription
        // is null because the Surface already exposes the checked state and the Checkbox role.
        PctyPickerRowContent(
            title = title,
            subtitle = subtitle,
            description = description,
            orientation = layoutOrientation,
            painter = painter,
            contentModifier = {
                Icon(
                    modifier = Modifier
                        .size(PctyIconSize.Xl.value)
                        .background(UnselectedBackgroundColor, CircleShape),
                    painter = painterResource(
                        id = if (selected) R.drawable.ic_checkmark else R.drawable.ic_circle,
                    ),
                    contentDescription = null,
                    tint = if (selected) legacyBlue900 else legacyBorderInactive,
                )
            },
        )
    }
}

/**
 * A selectable row to display options in a form, with a radio button by default.
 */
@Composable
fun PctyPickerRow(
    selected: Boolean,
    onClick: () -> Unit,
    title: String,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    description: String? = null,
    descriptionTextStyle: TextStyle = PctyPickerRowDefaults.SubtitleTextStyle,
    painter: Painter? = null,
    leadingImageColor: Color = PctyPickerRowDefaults.LeadingImageColor,
    contentModifier: @Composable () -> Unit = {
        LegacyPctyRadioButton(
            selected = selected,
            onClick = onClick,
            enabled = enabled,
        )
    },
) {
    // This overload has no subtitle or orientation and puts its description in the plain-text
    // layout. Its descriptionTextStyle defaults to SubtitleTextStyle, not DescriptionTextStyle as
    // in the first overload.
    Surface(
        selected = selected,
        onClick = if (enabled) onClick else {
            {}
        },
        modifier = modifier
            .fillMaxWidth()
            .semantics { role = Role.RadioButton },
        shape = shape,
        color = if (selected) SelectedBackgroundColor else UnselectedBackgroundColor,
        contentColor = ContentColor,
        border = BorderStroke(
            if (selected) {
                // The selected border is heavier here too, keeping all four overloads visually
                // consistent.
                borders.weight.heaviest
            } else {
                borders.weight.default
            },
            if (selected) SelectedBorderColor else UnselectedBorderColor,
        ),
        elevation = LegacyElevation.default1,
    ) {
        // leadingImageColor and subtitleTextStyle exist only on the first PctyPickerRowContent, so
        // this call resolves to it. The description style is passed as subtitleTextStyle and is
        // therefore used for the description line.
        PctyPickerRowContent(
            title = title,
            description = description,
            painter = painter,
            leadingImageColor = leadingImageColor,
            subtitleTextStyle = descriptionTextStyle,
            contentModifier = contentModifier,
        )
    }
}

/**
 * A selectable row to display options in a form, with a radio button by default.
 */
@Composable
fun PctyPickerRow(
    selected: Boolean,
    onClick: () -> Unit,
    title: String,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    painter: Painter? = null,
    leadingImageColor: Color = PctyPickerRowDefaults.LeadingImageColor,
    contentModifier: @Composable () -> Unit = {
        LegacyPctyRadioButton(
            selected = selected,
            onClick = onClick,
            enabled = enabled,
        )
    },
) {
    // This overload matches the previous one except that it takes a subtitle instead of a
    // description, with the same leading image tint and trailing content.
    Surface(
        selected = selected,
        onClick = if (enabled) onClick else {
            {}
        },
        modifier = modifier
            .fillMaxWidth()
            .semantics { role = Role.RadioButton },
        shape = shape,
        color = if (selected) SelectedBackgroundColor else UnselectedBackgroundColor,
        contentColor = ContentColor,
        border = BorderStroke(
            if (selected) {
                // Selected rows again use the heaviest border weight, and unselected rows use the
                // default weight.
                borders.weight.heaviest
            } else {
                borders.weight.default
            },
            if (selected) SelectedBorderColor else UnselectedBorderColor,
        ),
        elevation = LegacyElevation.default1,
    ) {
        // No description is passed, so this row shows the title and any subtitle, leading image
        // and trailing content.
        PctyPickerRowContent(
            title = title,
            subtitle = subtitle,
            painter = painter,
            leadingImageColor = leadingImageColor,
            contentModifier = contentModifier,
        )
    }
}

/**
 * This plain-text layout is a single Row padded by space_xl on every side, with space_lg between
 * the image, the text column and the trailing content. All children are centered vertically.
 */
@Composable
private fun PctyPickerRowContent(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    painter: Painter? = null,
    leadingImageColor: Color = PctyPickerRowDefaults.LeadingImageColor,
    description: String? = null,
    subtitleTextStyle: TextStyle = PctyPickerRowDefaults.SubtitleTextStyle,
    contentModifier: @Composable () -> Unit,
) {
    Row(
        modifier = modifier
            .padding(spacing.space_xl),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        painter?.let {
            // Passing Color.Unspecified applies no color filter, so the painter keeps its own
            // colors. Any other color tints the whole image with it.
            val imageTint = if (leadingImageColor != Color.Unspecified) {
                ColorFilter.tint(leadingImageColor)
            } else {
                null
            }
            Image(
                modifier = Modifier
                    .size(PctyIconSize.Xxxl.value),
                painter = painter,
                contentDescription = "$title $description",
                colorFilter = imageTint,
            )
        }
        // weight(1f) makes the text column take whatever width is left after the image and
        // trailing content are measured. This keeps the trailing control at the end even when the
        // title is long.
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
        ) {
            Text(
                text = title,
                style = legacyHeadlineRegular,
            )
            // The subtitle and description share subtitleTextStyle. No maxLines is set, so the
            // text wraps, and the ellipsis only shows if the height is constrained.
            subtitle?.let {
                Text(
                    text = subtitle,
                    style = subtitleTextStyle,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            description?.let {
                Text(
                    text = description,
                    style = subtitleTextStyle,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        // The trailing content is placed last in the Row, after the weighted column, so it sits at
        // the end edge.
        contentModifier()
    }
}

/**
 * This layout is a Column whose top Row has padding on start, top and end but not bottom. The
 * bottom gap comes from either the expandable description's bottom padding or the trailing Spacer,
 * so it ends up as space_xl in both branches.
 */
@Composable
private fun PctyPickerRowContent(
    title: String,
    orientation: LayoutOrientation,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    description: String? = null,
    descriptionTextStyle: TextStyle = PctyPickerRowDefaults.DescriptionTextStyle,
    painter: Painter? = null,
    contentModifier: @Composable () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Center,
        modifier = modifier,
    ) {
        Row(
            modifier = Modifier.padding(
                start = spacing.space_xl,
                top = spacing.space_xl,
                end = spacing.space_xl,
            ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // requiredSize fixes the image at LegacyIconSize.xl48 whatever constraints the Row
            // gives. The image is clipped to a circle and has no content description. The end
            // padding spaces it from the text column.
            painter?.let {
                Image(
                    modifier = Modifier
                        .padding(end = spacing.space_lg)
                        .requiredSize(LegacyIconSize.xl48)
                        .clip(CircleShape)
                        .testTag(PctyPickerTestIds.pickerItemImage),
                    painter = painter,
                    contentDescription = null,
                )
            }
            // The weighted column fills the width left between the image and the trailing content.
            // Its end padding keeps the title from touching the inline description or the trailing
            // control.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = spacing.space_lg),
                verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
            ) {
                Text(
                    text = title,
                    modifier = Modifier.testTag(PctyPickerTestIds.pickerItemTitle),
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.W500),
                )
                // Here the subtitle is shown as a small subdued status tag with the Positive role,
                // not as plain text.
                subtitle?.let {
                    PctyStatusTag(
                        text = subtitle,
                        modifier = Modifier.testTag(PctyPickerTestIds.pickerItemTitleTag),
                        type = PctyStatusTagType.Subdued(
                            PctyStatusTagRole.Positive,
                            PctyStatusTagSize.Small,
                            false,
                        ),
                    )
                }
            }
            // In Horizontal orientation the description goes inside the Row, between the title
            // column and the trailing content, as plain non-expandable text. For example,
            // Horizontal with description "Monthly" shows it inline, the check on the next
            // condition fails, and the Spacer closes the row.
            if (orientation == LayoutOrientation.Horizontal && description != null) {
                Text(
                    text = description,
                    style = descriptionTextStyle,
                    modifier = Modifier.padding(end = spacing.space_lg),
                )
            }
            // The trailing content, a radio button or a checkmark icon, always comes last in the
            // top Row, whatever the orientation.
            contentModifier()
        }
        // In Vertical orientation a non-null description goes below the top Row at full width as
        // expandable text. Its top padding is space_sm and its side and bottom padding are
        // space_xl. A Vertical row without a description takes the Spacer branch instead.
        if (orientation == LayoutOrientation.Vertical && description != null) {
            PctyExpandableText(
                description,
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = spacing.space_xl,
                        top = spacing.space_sm,
                        end = spacing.space_xl,
                        bottom = spacing.space_xl,
                    )
                    .testTag(PctyPickerTestIds.pickerItemDescription),
                style = descriptionTextStyle,
            )
        } else {
            // The Spacer supplies the bottom padding that the top Row leaves out, so rows with and
            // without a description keep the same space_xl bottom gap.
            Spacer(Modifier.height(spacing.space_xl))
        }
    }
}

/**
 * The shape is a composable getter, not a plain val, because MaterialTheme.shapes is read from the
 * current composition. It can only be read inside a composable, such as the Surface calls above.
 */
private val shape: CornerBasedShape
    @Composable get() = MaterialTheme.shapes.medium

/**
 * Each preview opens LegacyBrivivioTheme so that theme-dependent values, such as the shape getter
 * and MaterialTheme typography, would resolve for any row placed inside.
 */
@Preview
@Composable
private fun PctyPickerRowUnselectedPreview() {
    LegacyBrivivioTheme {
    }
}

/**
 * The previews here, as their names describe, cover selected radio rows with a description, an
 * image or a subtitle.
 */
@Composable
@Preview
private fun PctyPickerRowSelectedWithDescriptionPreview() {
    LegacyBrivivioTheme {
    }
}

@Composable
@Preview
private fun PctyPickerRowSelectedWithImageAndLongDescriptionPreview() {
    LegacyBrivivioTheme {
    }
}

@Composable
@Preview
private fun PctyPickerRowSelectedWithImageAndSubtitlePreview() {
    LegacyBrivivioTheme {
    }
}

/**
 * The unchecked and checked previews relate to the checkbox overload, whose trailing icon switches
 * between a circle and a checkmark.
 */
@Preview
@Composable
private fun PctyPickerRowUncheckedPreview() {
    LegacyBrivivioTheme {
    }
}

@Preview
@Composable
private fun PctyPickerRowCheckedPreview() {
    LegacyBrivivioTheme {
    }
}

/**
 * The horizontal previews relate to LayoutOrientation.Horizontal, where the description sits
 * inline in the top Row.
 */
@Preview
@Composable
private fun PctyPickerRowSelectedHorizontalPreview() {
    LegacyBrivivioTheme {
    }
}

@Preview
@Composable
private fun PctyPickerRowUnselectedHorizontalPreview() {
    LegacyBrivivioTheme {
    }
}

/**
 * The chevron previews relate to rows whose default radio button is replaced by other trailing
 * content through contentModifier.
 */
@Preview
@Composable
private fun PctyPickerRowSelectedChevronPreview() {
    LegacyBrivivioTheme {
    }
}

@Preview
@Composable
private fun PctyPickerRowUnselectedChevronPreview() {
    LegacyBrivivioTheme {
    }
}
