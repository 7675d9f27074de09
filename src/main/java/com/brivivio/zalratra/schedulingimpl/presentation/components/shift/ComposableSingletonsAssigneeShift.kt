/*
 * Holds two fixed composable lambdas as values on an object, so each is created once and then
 * reused: a small initials avatar with a white circular border, and an AssigneeShift call filled
 * with sample arguments. Neither lambda takes parameters or reads shared state, so they can be
 * invoked in any order. Both pass only literal arguments to PctyAvatar and AssigneeShift.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.components.shift

import androidx.compose.foundation.border
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.corepresentation.calendar.model.EventDurationUnit
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatar
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarSize
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarUtils
import com.brivivio.zalratra.designsystem.zest.theme.borders.PctyBorder
import com.brivivio.zalratra.designsystem.zest.theme.shapes.PctyShape
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

// Static composable content used by the AssigneeShift previews.
internal object `ComposableSingletons$AssigneeShiftKt` {
  /**
   * Draws a Small initials avatar whose border uses the default border weight in white and follows
   * the circle shape. The accessibility description is built from the full name, not from the two
   * letters shown.
   */
  internal val `lambda$-847859226`: @Composable () -> Unit = {
    PctyAvatar(
      avatarStyle = PctyAvatarStyle.Initials(
        initials = "DB",
        contentDescription = PctyAvatarUtils.contentDescriptionFromName(name = "Dana Brooks")
      ),
      modifier = Modifier.border(
        PctyBorder.Weight.default,
        Color.Companion.White,
        PctyShape.Circle.value
      ),
      size = PctyAvatarSize.Small
    )
  }

  /**
   * The closed range 09:00..16:30 spans 7.5 hours, which matches the shiftDuration given next to
   * it. The duration is a separate argument here, so changing one value does not update the other.
   * replacementShift is true, pendingShiftTrade is false, and onClick does nothing.
   */
  internal val `lambda$1873506807`: @Composable () -> Unit = {
    AssigneeShift(
      workTimePinText = LocalDate(
        year = 2025,
        monthNumber = 8,
        dayOfMonth = 22
      ),
      shiftTimes = LocalTime(hour = 9, minute = 0)..LocalTime(hour = 16, minute = 30),
      replacementShift = true,
      pendingShiftTrade = false,
      shiftDuration = EventDuration(length = 7.5, unit = EventDurationUnit.Hours),
      onClick = {  },
      role = "Subtitle_value",
      position = "Subtitle_value_2"
    )
  }
}
