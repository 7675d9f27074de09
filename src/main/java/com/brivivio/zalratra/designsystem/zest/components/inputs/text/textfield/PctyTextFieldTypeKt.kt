/*
 * Supplies the leading slot for a text field, chosen by the field's type: nothing, a text label, a
 * calendar or clock icon, or a phone prefix picker. A default field with blank leading text
 * returns null. Every other case returns a composable lambda that switches on the receiver when it
 * is composed. The prefix picker measures its clickable row first and then fits a vertical divider
 * to that row's size, drawing it on the row's right edge. The disabled flag picks every colour.
 */
@file:JvmName("PctyTextFieldTypeKt")

package com.brivivio.zalratra.designsystem.zest.components.inputs.text.textfield

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints

import com.brivivio.zalratra.designsystem.components.phonenumber.PctyPhonePrefix
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.base.PctyTextInputDefaults
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography

/**
 * Returns a nullable composable so the caller can leave out the leading slot entirely. The lambda
 * captures the receiver and the disabled flag, so it draws the state that existed when this
 * function ran.
 */
@Suppress("ComposableParamOrder")
@Composable
fun PctyTextFieldType.LeadingContent(
    disabled: Boolean
): (@Composable () -> Unit)? {
    // A default field without a (non-blank) leading text has no leading content
    if (this is PctyTextFieldType.Default && leadingText.isNullOrBlank()) return null
    // The early return means the Default branch only runs with non-blank text. Because of that,
    // orEmpty here only turns the nullable type into a String.
    return {
        when (this) {
            is PctyTextFieldType.Default -> {
                Text(
                    text = leadingText.orEmpty(),
                    modifier = Modifier.padding(start = spacing.space_lg),
                    style = typography.body.baseStrong,
                    color = if (disabled) colors.content.disabled else colors.content.primary
                )
            }

            is PctyTextFieldType.Date -> {
                // The Date and Time icons use the same large size, start padding and disabled
                // colour rule as the Default text label. This keeps the three leading elements
                // lined up.
                PctyIcon(
                    icon = PctyButtonIcon.Zest(ZestIcon.CalendarDay),
                    size = PctyIconSize.Lg,
                    modifier = Modifier.padding(start = spacing.space_lg),
                    color = if (disabled) colors.content.disabled else colors.content.primary
                )
            }

            is PctyTextFieldType.Time -> {
                PctyIcon(
                    icon = PctyButtonIcon.Zest(ZestIcon.Clock),
                    size = PctyIconSize.Lg,
                    modifier = Modifier.padding(start = spacing.space_lg),
                    color = if (disabled) colors.content.disabled else colors.content.primary
                )
            }

            is PctyTextFieldType.PhoneNumber -> {
                // Shows the displayString of selectedPrefix in the picker row.
                PhoneNumberPrefixPicker(
                    prefix = selectedPrefix,
                    prefixes = prefixes,
                    onClick = {},
                    disabled = disabled
                )
            }
        }
    }
}

/**
 * Draws the selected prefix and a chevron in a clickable row, with a divider on its right edge.
 * The row's size alone sets the size of the whole picker.
 */
@Composable
private fun PhoneNumberPrefixPicker(
    disabled: Boolean,
    prefix: PctyPhonePrefix,
    prefixes: List<PctyPhonePrefix>,
    onClick: () -> Unit
) {
    // SubcomposeLayout lets the divider be measured after the row, once the row's size is known.
    // The row itself is measured with the incoming constraints.
    SubcomposeLayout(
        modifier = Modifier.padding(end = spacing.space_xs)
    ) { constraints ->
        val clickableContentPlaceable =
            subcompose("prefixPicker") {
                // The clip comes before clickable so the press ripple stays inside the rounded
                // start corners. Those corners use the same radius as the text field's shape.
                Row(
                    modifier = Modifier
                        .clip(
                            RoundedCornerShape(
                                topStart = PctyTextInputDefaults.textFieldShapeRadius,
                                bottomStart = PctyTextInputDefaults.textFieldShapeRadius
                            )
                        )
                        .clickable(onClick = onClick)
                        .padding(spacing.space_lg),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = prefix.displayString,
                        style = typography.body.base,
                        color = if (disabled) colors.text.disabled else colors.text.primary
                    )
                    PctyIcon(
                        icon = PctyButtonIcon.Zest(ZestIcon.ChevronDown),
                        color = if (disabled) colors.content.disabled else colors.content.tertiary,
                        size = PctyIconSize.Md
                    )
                }
            }.first().measure(constraints)

        // The divider is bounded by the picker's size and drawn at its right edge
        val dividerPlaceable = subcompose("divider") {
            // The divider is capped at the row's width and height. With the Material3 divider
            // filling the height it is given, it runs the full height of the row.
            VerticalDivider()
        }.first().measure(
            Constraints(
                maxWidth = clickableContentPlaceable.width,
                maxHeight = clickableContentPlaceable.height
            )
        )

        // The layout takes exactly the row's size, so the divider adds no width. For example, with
        // an 80×48 px row and a 1 px divider, the divider is placed at x = 79 and overlaps the
        // row's right padding.
        layout(clickableContentPlaceable.width, clickableContentPlaceable.height) {
            clickableContentPlaceable.place(0, 0)
            dividerPlaceable.place(
                x = clickableContentPlaceable.width - dividerPlaceable.width,
                y = 0
            )
        }
    }
}

/**
 * Preview of the picker with the "+1" prefix, an empty list of prefixes, and the enabled colours.
 */
@Preview
@Composable
private fun PhoneNumberPrefixPickerPreview() {
    PhoneNumberPrefixPicker(
        prefix = PctyPhonePrefix("US", "+1"),
        prefixes = listOf(),
        onClick = {},
        disabled = false
    )
}
