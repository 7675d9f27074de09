/*
 * Builds one stored composable lambda that lays out a catalogue of destructive buttons: a centred
 * row holding one column per destructive type. Each column shows every button size in turn, as
 * three labelled rows of buttons: default, disabled and processing. The lambda is created once,
 * when the object is initialised, and kept in a mutable field; the backquoted property reads that
 * field each time it is accessed. Each size contributes nine buttons to a column, so with three
 * sizes, for example, a column holds 27 buttons and nine headings.
 */
package com.brivivio.zalratra.designsystem.components.buttons.destructive

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonShape
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.theme.spacing

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming", "UNCHECKED_CAST")
internal object ComposableSingletonsPctyDestructiveButtonKt {
    // One column per destructive type, each showing every size in default, disabled and processing states.
    @JvmField
    var lambda1: Function2<Composer, Int, Unit> = composableLambdaInstance(-1788895879, false, @Composable {
        // The extra-large padding surrounds only the outer row. The per-type columns and per-state
        // rows start from a bare Modifier, so they do not inherit this padding.
        val modifier = Modifier.padding(spacing.space_xl)
        // spacedBy with CenterHorizontally puts an extra-large gap between adjacent type columns.
        // It also centres the whole group when the row is wider than its content.
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(
                spacing.space_xl,
                Alignment.CenterHorizontally,
            ),
            content = {
                for (type in PctyButtonType.Destructive.entries) {
                    // Extra-small vertical spacing sits between every heading and button row, and
                    // it adds to each row's own bottom padding. Centring the children places each
                    // heading over its row of buttons.
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.spacedBy(
                            spacing.space_xs,
                        ),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        content = {
                            for (size in PctyButtonSize.entries) {
                                // The heading is built from the toString of type and size. Two
                                // sizes of the same type therefore get distinct labels such as
                                // "<type> Default <size>".
                                Text(
                                    text = "$type Default $size",
                                )
                                // The default row is the only one padded with the large spacing at
                                // the bottom; the other two rows use extra-large. The three
                                // buttons cover the layouts compared in every state: a text-only
                                // capsule, a capsule with a leading plus icon, and an icon-only
                                // circle with a null label. All click handlers are empty, so the
                                // buttons do nothing when pressed.
                                Row(
                                    modifier = Modifier
                                        .padding(bottom = spacing.space_lg),
                                    horizontalArrangement = Arrangement.spacedBy(
                                        spacing.space_xs,
                                    ),
                                    content = {
                                        PctyDestructiveButton(
                                            label = "Button",
                                            type = type,
                                            shape = PctyButtonShape.Capsule,
                                            size = size,
                                            onClick = {},
                                        )
                                        PctyDestructiveButton(
                                            label = "Button",
                                            type = type,
                                            shape = PctyButtonShape.Capsule,
                                            size = size,
                                            leadingIcon = PctyButtonIcon.PainterResource(
                                                painterResource(R.drawable.ic_legacy_plus),
                                            ),
                                            onClick = {},
                                        )
                                        PctyDestructiveButton(
                                            label = null,
                                            type = type,
                                            shape = PctyButtonShape.Circle,
                                            size = size,
                                            leadingIcon = PctyButtonIcon.PainterResource(
                                                painterResource(R.drawable.ic_legacy_plus),
                                            ),
                                            onClick = {},
                                        )
                                    },
                                )
                                // A disabled heading follows each default row within the same
                                // size, keeping the states in the fixed order default, disabled,
                                // processing.
                                Text(
                                    text = "$type Disabled $size",
                                )
                                // The three buttons repeat the default row exactly except for
                                // isDisabled = true. Any difference on screen therefore comes from
                                // the disabled state alone.
                                Row(
                                    modifier = Modifier
                                        .padding(bottom = spacing.space_xl),
                                    horizontalArrangement = Arrangement.spacedBy(
                                        spacing.space_xs,
                                    ),
                                    content = {
                                        PctyDestructiveButton(
                                            label = "Button",
                                            type = type,
                                            shape = PctyButtonShape.Capsule,
                                            size = size,
                                            onClick = {},
                                            isDisabled = true,
                                        )
                                        PctyDestructiveButton(
                                            label = "Button",
                                            type = type,
                                            shape = PctyButtonShape.Capsule,
                                            size = size,
                                            leadingIcon = PctyButtonIcon.PainterResource(
                                                painterResource(R.drawable.ic_legacy_plus),
                                            ),
                                            onClick = {},
                                            isDisabled = true,
                                        )
                                        PctyDestructiveButton(
                                            label = null,
                                            type = type,
                                            shape = PctyButtonShape.Circle,
                                            size = size,
                                            leadingIcon = PctyButtonIcon.PainterResource(
                                                painterResource(R.drawable.ic_legacy_plus),
                                            ),
                                            onClick = {},
                                            isDisabled = true,
                                        )
                                    },
                                )
                                // This is the last heading for a size. The next loop pass starts
                                // again with a default heading for the following size.
                                Text(
                                    text = "$type Processing $size",
                                )
                                // Only isProcessing = true differs from the default row. Its
                                // extra-large bottom padding separates this size from the next
                                // size's default heading; after the last size, the padding becomes
                                // the column's bottom margin.
                                Row(
                                    modifier = Modifier
                                        .padding(bottom = spacing.space_xl),
                                    horizontalArrangement = Arrangement.spacedBy(
                                        spacing.space_xs,
                                    ),
                                    content = {
                                        PctyDestructiveButton(
                                            label = "Button",
                                            type = type,
                                            shape = PctyButtonShape.Capsule,
                                            size = size,
                                            onClick = {},
                                            isProcessing = true,
                                        )
                                        PctyDestructiveButton(
                                            label = "Button",
                                            type = type,
                                            shape = PctyButtonShape.Capsule,
                                            size = size,
                                            leadingIcon = PctyButtonIcon.PainterResource(
                                                painterResource(R.drawable.ic_legacy_plus),
                                            ),
                                            onClick = {},
                                            isProcessing = true,
                                        )
                                        PctyDestructiveButton(
                                            label = null,
                                            type = type,
                                            shape = PctyButtonShape.Circle,
                                            size = size,
                                            leadingIcon = PctyButtonIcon.PainterResource(
                                                painterResource(R.drawable.ic_legacy_plus),
                                            ),
                                            onClick = {},
                                            isProcessing = true,
                                        )
                                    },
                                )
                            }
                        },
                    )
                }
            },
        )
    }) as Function2<Composer, Int, Unit>

    /**
     * The getter reads lambda1 on every access instead of caching it. If the var field is
     * reassigned, this property returns the new lambda from then on.
     */
    internal val `lambda-1`: Function2<Composer, Int, Unit>
        get() = lambda1
}
