/*
 * Draws a pill-shaped on/off switch in Compose whose checkmark thumb slides between the left and
 * right edges. The caller owns the checked state: a tap goes through toggleable to
 * onCheckedChange, and the switch moves only once the caller passes the new value back in. Colors
 * come from PctySwitchColors keyed on enabled and checked, and the thumb position comes from an
 * animated horizontal bias. The previews cover each checked and enabled pair, plus one interactive
 * case.
 */
package com.brivivio.zalratra.corepresentation.components.toggle

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun PctySwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // A bias of 1f puts the thumb at the right edge and -1f at the left. While animating, it
    // passes through values such as 0f, which centers the thumb.
    val alignment = rememberAnimatedHorizontalAlignment(if (checked) 1f else -1f)
    // Keyed on both flags, so the colors are rebuilt only when either flag changes, not on every
    // animation frame.
    val switchColors = remember(enabled, checked) {
        PctySwitchColors(enabled, checked)
    }
    // Clip comes before background so the fill is cut to the pill shape. RoundedCornerShape(50)
    // means 50 percent of the shorter side, a 16dp radius on the 32dp height, which gives fully
    // round ends.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .size(width = 52.dp, height = 32.dp)
            .border(2.dp, switchColors.borderColor, RoundedCornerShape(50))
            .background(switchColors.backgroundColor)
            .toggleable(
                value = checked,
                enabled = enabled,
                role = Role.Switch,
                onValueChange = onCheckedChange,
            ),
        contentAlignment = alignment,
    ) {
        // The icon acts as the thumb. When checked, it is drawn larger with less horizontal
        // padding, and its description announces the current state.
        Icon(
            painter = painterResource(R.drawable.ic_checkmark),
            contentDescription = stringResource(
                if (checked) {
                    CoreR.string.settings_screen_switch_on
                } else {
                    CoreR.string.settings_screen_switch_off
                }
            ),
            modifier = Modifier
                .padding(
                    horizontal = if (checked) spacing.space_xs else spacing.space_md,
                )
                .size(if (checked) PctyIconSize.Xl.value else PctyIconSize.Sm.value)
                .background(switchColors.iconBackgroundColor, CircleShape),
            tint = switchColors.iconTint,
        )
    }
}

@Composable
private fun rememberAnimatedHorizontalAlignment(target: Float): BiasAlignment {
    // The animated value changes on each frame of the transition, which triggers recomposition
    // with the new bias.
    val bias by animateFloatAsState(targetValue = target, label = "bias")

    // A new alignment is created only when the bias changes, so a settled switch reuses the same
    // instance.
    return remember(bias) { BiasAlignment(bias, 0f) }
}

@Preview(showBackground = true)
@Composable
private fun PctySwitchUncheckedPreview() {
    LegacyBrivivioTheme {
        PctySwitch(
            checked = false,
            onCheckedChange = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PctySwitchUncheckedDisabledPreview() {
    LegacyBrivivioTheme {
        PctySwitch(
            checked = false,
            onCheckedChange = {},
            enabled = false
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PctySwitchCheckedPreview() {
    LegacyBrivivioTheme {
        PctySwitch(
            checked = true,
            onCheckedChange = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PctySwitchCheckedDisabledPreview() {
    LegacyBrivivioTheme {
        PctySwitch(
            checked = true,
            onCheckedChange = {},
            enabled = false
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PctySwitchInteractivePreview() {
    // Local state stands in for the caller's own state, so tapping the preview actually flips it.
    var checked by remember { mutableStateOf(false) }
    LegacyBrivivioTheme {
        PctySwitch(
            checked = checked,
            onCheckedChange = { checked = it },
        )
    }
}
