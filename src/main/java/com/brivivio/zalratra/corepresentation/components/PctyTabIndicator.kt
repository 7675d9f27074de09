/*
 * Draws the selected-tab underline for a Material tab row: a colored bar whose position and width
 * follow the given TabPosition, rounded only at the top by default.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.legacy.color.legacyOrange900
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * The default shape rounds the two top corners by spacing.space_xs and leaves the bottom square,
 * so the 3.dp bar sits flat on the row's lower edge.
 */
@Composable
fun PctyTabIndicator(
  currentTabPosition: TabPosition,
  modifier: Modifier = Modifier,
  height: Dp = 3.dp,
  color: Color = legacyOrange900,
  shape: Shape = RoundedCornerShape(
    topStart = spacing.space_xs,
    topEnd = spacing.space_xs,
    bottomStart = 0.dp,
    bottomEnd = 0.dp
  )
) {
  // tabIndicatorOffset runs after the caller's modifier and before height, so it places and
  // animates the bar first, and only then is the bar sized and painted.
  Box(
    modifier = modifier
      .tabIndicatorOffset(currentTabPosition)
      .height(height)
      .background(
        color = color,
        shape = shape
      )
  )
}
