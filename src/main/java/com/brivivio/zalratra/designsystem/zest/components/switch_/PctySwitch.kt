/*
 * Draws an on/off toggle with the Material 3 Switch inside a fixed 52 by 32 dp box, coloured from
 * the control and theme tokens. The caller owns the state: the switch only shows `checked` and
 * reports taps through onCheckedChange, so it flips only when the caller passes a new value. Four
 * previews cover each checked and enabled combination.
 */
package com.brivivio.zalratra.designsystem.zest.components.switch_

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.control.controlProperties
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.colors

/**
 * A custom switch composable.
 *
 * @param checked Whether or not the switch is in the checked state
 * @param onCheckedChange Called when a click happens to change the checked state
 * @param modifier [Modifier]
 * @param enabled Enables or disables the switch. A disabled switch uses the disabled control
 * colors for its track, thumb and checkmark icon.
 */
@Deprecated ("This component is not ready for production!")
@Composable
public fun PctySwitch(
  checked: Boolean,
  onCheckedChange: (Boolean) -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
) {
  // The fixed height and width are chained after the caller's modifier, so every use of the switch
  // gets the same box size.
  Box(
    modifier = modifier
      .height(32.dp)
      .width(52.dp),
  ) {
    // The border colour always matches the track colour, so no separate outline shows. In both
    // enabled states the thumb uses the theme's primary background. When disabled, the thumb,
    // track and border switch to the disabled tokens, whether checked or not.
    Switch(
      checked = checked,
      onCheckedChange = onCheckedChange,
      thumbContent = {
        // The checkmark is shown on the thumb only while checked
        if (checked) {
          // The icon has no content description, so accessibility services do not read it. Its
          // colour follows `enabled`, so the checked-disabled state gets the disabled icon colour.
          PctyIcon(
            icon = PctyButtonIcon.Zest(icon = ZestIcon.Checkmark),
            size = PctyIconSize.Md,
            color = if (enabled) controlProperties.color.icon.primary else controlProperties.color.icon.disabled,
            contentDescription = null,
          )
        }
      },
      enabled = enabled,
      colors = SwitchDefaults.colors().copy(
        checkedThumbColor = colors.background.primary,
        checkedTrackColor = controlProperties.color.background.selected.primary,
        checkedBorderColor = controlProperties.color.background.selected.primary,
        uncheckedThumbColor = colors.background.primary,
        uncheckedTrackColor = controlProperties.color.background.primary,
        uncheckedBorderColor = controlProperties.color.background.primary,
        disabledCheckedThumbColor = controlProperties.color.knob.background.disabled,
        disabledCheckedTrackColor = controlProperties.color.background.disabled,
        disabledCheckedBorderColor = controlProperties.color.background.disabled,
        disabledUncheckedThumbColor = controlProperties.color.knob.background.disabled,
        disabledUncheckedTrackColor = controlProperties.color.background.disabled,
        disabledUncheckedBorderColor = controlProperties.color.background.disabled,
      ),
    )
  }
}

////////////////
// Preview(s) //
////////////////

@Preview
@Composable
private fun CheckedPreview() {
  // The no-op callback leaves `checked` fixed, so each preview shows a single static state.
  PctySwitch(checked = true, onCheckedChange = {})
}

@Preview
@Composable
private fun UncheckedPreview() {
  PctySwitch(checked = false, onCheckedChange = {})
}

/**
 * A disabled preview is paired with each checked value, so both disabled colour sets are shown.
 */
@Preview
@Composable
private fun CheckedDisabledPreview() {
  PctySwitch(checked = true, onCheckedChange = {}, enabled = false)
}

@Preview
@Composable
private fun UncheckedDisabledPreview() {
  PctySwitch(checked = false, onCheckedChange = {}, enabled = false)
}
