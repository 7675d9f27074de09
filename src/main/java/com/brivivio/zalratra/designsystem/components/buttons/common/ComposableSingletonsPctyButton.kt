/*
 * Renders a preview gallery of PctyButton as a private composable lambda: an outer Row holds one
 * Column per common button type, and each Column repeats, for every size, three labelled rows
 * covering the default, disabled and processing states. Every button gets a no-op onClick, so the
 * gallery only shows appearance and never reacts to taps. Spacing comes from the shared spacing
 * tokens, and icons all use the same plus drawable.
 */
package com.brivivio.zalratra.designsystem.components.buttons.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonShape
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.theme.spacing

/**
 * Shows every common button type in every size, in default, disabled and processing states,
 * as capsule text, capsule text & icon and circle icon buttons.
 */
private val PctyButtonExample: @Composable () -> Unit = {
    Row(
        modifier = Modifier.padding(spacing.space_xl),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_xl, alignment = Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top,
    ) {
        // Adds one column for each common type, so the columns sit side by side in the order the
        // enum declares them; with more types than fit on screen, the Row has no scroll modifier.
        PctyButtonType.Common.entries.forEach { type ->
            Column(
                verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Each size adds three headings and ten buttons to the column (3 default, 4
                // disabled, 3 processing), so with N sizes a column holds 3N labelled rows.
                PctyButtonSize.entries.forEach { size ->
                    Text("$type Default $size")

                    // The default row gets space_lg bottom padding, while the disabled and
                    // processing rows below use space_xl. This leaves a wider gap after each of
                    // those two rows than after the default row.
                    Row(
                        modifier = Modifier.padding(bottom = spacing.space_lg),
                        horizontalArrangement = Arrangement.spacedBy(spacing.space_xs),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Plain capsule text button with the default state flags, as the baseline
                        // for comparison with the disabled and processing rows.
                        PctyButton(text = "Button", style = type, shape = PctyButtonShape.Capsule, onClick = {}, size = size)
                        // painterResource is itself composable, so each icon is loaded during
                        // composition inside this lambda rather than prepared beforehand.
                        PctyButton(
                            text = "Button",
                            style = type,
                            shape = PctyButtonShape.Capsule,
                            size = size,
                            icon = PctyButtonIcon.PainterResource(painterResource(id = R.drawable.ic_legacy_plus)),
                            onClick = {},
                        )
                        // Passing text = null with the Circle shape gives the icon-only variant of
                        // each row.
                        PctyButton(
                            text = null,
                            style = type,
                            shape = PctyButtonShape.Circle,
                            size = size,
                            icon = PctyButtonIcon.PainterResource(painterResource(id = R.drawable.ic_legacy_plus)),
                            onClick = {},
                        )
                    }

                    // The heading text interpolates the type and size values directly, so it reads
                    // however those values print as strings.
                    Text("$type Disabled $size")

                    Row(
                        modifier = Modifier.padding(bottom = spacing.space_xl),
                        horizontalArrangement = Arrangement.spacedBy(spacing.space_xs),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Disabled text button with processing left at its default, for contrast
                        // with the next button.
                        PctyButton(text = "Button", style = type, shape = PctyButtonShape.Capsule, onClick = {}, isDisabled = true, size = size)
                        // Sets both isDisabled and isProcessing, showing how the button looks with
                        // the two flags combined; it is the one extra button that makes this row
                        // four wide.
                        PctyButton(text = "Button", style = type, shape = PctyButtonShape.Capsule, onClick = {}, isDisabled = true, isProcessing = true, size = size)
                        // Disabled capsule with text and icon, matching the second default button
                        // apart from isDisabled.
                        PctyButton(
                            text = "Button",
                            style = type,
                            shape = PctyButtonShape.Capsule,
                            isDisabled = true,
                            size = size,
                            icon = PctyButtonIcon.PainterResource(painterResource(id = R.drawable.ic_legacy_plus)),
                            onClick = {},
                        )
                        // Disabled icon-only circle, matching the last default button apart from
                        // isDisabled.
                        PctyButton(
                            text = null,
                            style = type,
                            shape = PctyButtonShape.Circle,
                            isDisabled = true,
                            size = size,
                            icon = PctyButtonIcon.PainterResource(painterResource(id = R.drawable.ic_legacy_plus)),
                            onClick = {},
                        )
                    }

                    // The processing section mirrors the default row's three buttons, setting
                    // isProcessing = true on each.
                    Text("$type Processing $size")

                    Row(
                        modifier = Modifier.padding(bottom = spacing.space_xl),
                        horizontalArrangement = Arrangement.spacedBy(spacing.space_xs),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Processing text button.
                        PctyButton(text = "Button", style = type, shape = PctyButtonShape.Capsule, onClick = {}, isProcessing = true, size = size)
                        // Processing capsule with text and icon.
                        PctyButton(
                            text = "Button",
                            style = type,
                            shape = PctyButtonShape.Capsule,
                            isProcessing = true,
                            size = size,
                            icon = PctyButtonIcon.PainterResource(painterResource(id = R.drawable.ic_legacy_plus)),
                            onClick = {},
                        )
                        // Processing icon-only circle, which closes this size's section before the
                        // loop moves on to the next size.
                        PctyButton(
                            text = null,
                            style = type,
                            shape = PctyButtonShape.Circle,
                            isProcessing = true,
                            size = size,
                            icon = PctyButtonIcon.PainterResource(painterResource(id = R.drawable.ic_legacy_plus)),
                            onClick = {},
                        )
                    }
                }
            }
        }
    }
}
