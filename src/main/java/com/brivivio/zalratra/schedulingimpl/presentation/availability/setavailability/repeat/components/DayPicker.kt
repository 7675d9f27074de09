/*
 * Draws a row of circular day buttons, one per day from rememberDaysOfWeek starting on Sunday,
 * each labelled with the day's first letter. DayPicker holds no selection of its own. It reads the
 * set it is given and reports each tap through onClick, so a day's highlight changes only when the
 * caller updates that set.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateSetOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.extensions.firstLetterUppercase
import com.brivivio.zalratra.designsystem.utils.transparentCircleBorder
import com.brivivio.zalratra.designsystem.zest.components.calendar.week.rememberDaysOfWeek
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.typography
import java.time.DayOfWeek

@Composable
public fun DayPicker(
  selected: Set<DayOfWeek>,
  onClick: (DayOfWeek) -> Unit,
  modifier: Modifier = Modifier,
) {
  // Week starts on Sunday
  val days: List<DayOfWeek> = rememberDaysOfWeek(DayOfWeek.SUNDAY)
  Row(
  	modifier = modifier,
  	horizontalArrangement = Arrangement.SpaceBetween,
  	verticalAlignment = Alignment.Top,
  ) {
  	for (item in days) {
  		// Every day gets an outlined circle. The clip comes before clickable so the ripple stays
  		// round, and the checkbox role describes the toggle to accessibility services.
  		var boxModifier: Modifier =
  			Modifier
  				.border(
  					width = borders.weight.default,
  					color = colors.border.interactiveSubtle,
  					shape = CircleShape,
  				)
  				.clip(CircleShape)
  				.clickable(
  					role = Role.Checkbox,
  					onClick = { onClick(item) },
  				)

  		// The fill uses RectangleShape but still draws as a circle, because the earlier clip also
  		// clips modifiers added after it.
  		if (selected.contains(item)) {
  			boxModifier = boxModifier.transparentCircleBorder(
  				borders.weight.default
  			)
  			boxModifier = boxModifier.background(
  				colors.content.primary,
  				shape = RectangleShape,
  			)
  		}
  		// The size is applied after the styling so the border and fill cover the full 40dp box.
  		// wrapContentSize then centers the smaller text inside it.
  		val boxModifier2: Modifier =
  			boxModifier.requiredSize(40.dp)
  				.wrapContentSize()

  		Text(
  			text = item.firstLetterUppercase,
  			modifier = boxModifier2,
  			color = if (selected.contains(item)) colors.text.inverse else colors.text.primary,
  			style = typography.label.smallStrong,
  		)
  	}
  }
}

@Composable
private fun Preview() {
  // Monday and Friday render filled and every other day renders outlined.
  val selected: Set<DayOfWeek> = setOf(DayOfWeek.MONDAY, DayOfWeek.FRIDAY)
  DayPicker(selected, onClick = {})
}

@Composable
private fun InteractivePreview() {
  // Because this is snapshot state, each add or remove triggers a recomposition of DayPicker, and
  // remember keeps the set across recompositions.
  val selected = remember { mutableStateSetOf<DayOfWeek>() }
  // Each tap toggles membership, so tapping Monday twice first adds it and then removes it.
  DayPicker(selected, onClick = {
    if (selected.contains(it)) {
      selected.remove(it)
    } else {
      selected.add(it)
    }
  })
}
