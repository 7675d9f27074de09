/*
 * Holds ready-made composable lambdas, each calling PctyPickerRow with one fixed mix of selection,
 * texts, image, tint, layout and trailing slot, so the row's states can be shown side by side.
 * Every handler ignores its value, so a row never changes its own selection and the selected flag
 * stays as written. The two trailing rows reuse the icon lambdas declared at the end of the
 * object.
 */
package com.brivivio.zalratra.corepresentation.components.picker

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark

internal object ComposableSingletonsPctyPickerRow {
    /**
     * Passes secondaryText as null to show the row with only its primary line.
     */
    val unselectedRow: @Composable () -> Unit = {
        PctyPickerRow(
            selected = false,
            onValueChange = { },
            primaryText = "Unselected",
            enabled = true,
            secondaryText = null,
        )
    }

    val selectedRow: @Composable () -> Unit = {
        PctyPickerRow(
            selected = true,
            onValueChange = { },
            primaryText = "Selected",
            enabled = true,
            secondaryText = "With description",
        )
    }

    /**
     * The long secondary text wraps over several lines, showing how the image and the text block
     * align when the row grows taller.
     */
    val selectedWithImageAndParagraph: @Composable () -> Unit = {
        PctyPickerRow(
            selected = true,
            onValueChange = { },
            primaryText = "Selected",
            enabled = true,
            secondaryText = "With image and a paragraph of longer text written down to show how everything aligns when the text is long and breaks onto multiple lines.",
            painter = painterResource(R.drawable.ic_badge_teamplayer),
        )
    }

    /**
     * This is the only entry that sets subtitle or tint, and it uses subtitle in place of
     * secondaryText.
     */
    val selectedWithIconAndSubtitle: @Composable () -> Unit = {
        PctyPickerRow(
            selected = true,
            onValueChange = { },
            primaryText = "Selected",
            enabled = true,
            subtitle = "Holidays, bonuses, etc.",
            painter = painterResource(id = R.drawable.ic_badge_teamplayer),
            tint = legacyTextDark,
        )
    }

    /**
     * Leaves enabled out, so this row and the next take whatever default PctyPickerRow declares.
     * The { _ -> } handler just names its single parameter as unused and acts like { } elsewhere.
     */
    val uncheckedVertical: @Composable () -> Unit = {
        PctyPickerRow(
            selected = false,
            onValueChange = { _ -> },
            primaryText = "Unchecked",
            secondaryText = "With description that is medium length",
            layout = LayoutOrientation.Vertical,
            painter = painterResource(id = R.drawable.ic_badge_collabolator),
        )
    }

    val checkedVertical: @Composable () -> Unit = {
        PctyPickerRow(
            selected = true,
            onValueChange = { _ -> },
            primaryText = "Checked",
            layout = LayoutOrientation.Vertical,
        )
    }

    /**
     * This row and the next share secondary text and horizontal layout and differ only in
     * selected, so the two looks sit next to each other.
     */
    val jpMorganHorizontal: @Composable () -> Unit = {
        PctyPickerRow(
            selected = true,
            onValueChange = { },
            primaryText = "JPMorgan Chase",
            enabled = true,
            secondaryText = "**** 5555",
            layout = LayoutOrientation.Horizontal,
        )
    }

    val wellsFargoHorizontal: @Composable () -> Unit = {
        PctyPickerRow(
            selected = false,
            onValueChange = { },
            primaryText = "Wells Fargo",
            enabled = true,
            secondaryText = "**** 5555",
            layout = LayoutOrientation.Horizontal,
        )
    }

    /**
     * arrowRightIcon is read when this lambda runs, not when the object is initialized, so its
     * declaration further down does not leave trailing null.
     */
    val jpMorganWithTrailing: @Composable () -> Unit = {
        PctyPickerRow(
            selected = true,
            onValueChange = { },
            primaryText = "JPMorgan Chase",
            enabled = true,
            secondaryText = "**** 5555",
            layout = LayoutOrientation.Horizontal,
            trailing = arrowRightIcon,
        )
    }

    val wellsFargoWithTrailing: @Composable () -> Unit = {
        PctyPickerRow(
            selected = false,
            onValueChange = { },
            primaryText = "Wells Fargo",
            enabled = true,
            secondaryText = "**** 5555",
            layout = LayoutOrientation.Horizontal,
            trailing = arrowRightIconSecond,
        )
    }

    /**
     * Both icon lambdas draw the same arrow drawable with a null content description, which marks
     * it decorative for accessibility. Each trailing row gets its own lambda.
     */
    val arrowRightIcon: @Composable () -> Unit = {
        Icon(painterResource(id = R.drawable.ic_arrow_right), contentDescription = null)
    }

    val arrowRightIconSecond: @Composable () -> Unit = {
        Icon(painterResource(id = R.drawable.ic_arrow_right), contentDescription = null)
    }
}
