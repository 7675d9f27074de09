/*
 * Wraps a ConstraintLayout placement step as a function object. Invoking it with a placement scope
 * lets the measurer place the given measurables from their already measured placeables.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class HomeScreenShimmerPlacement(
  private val measurer: Measurer2,
  private val measurables: List<Measurable>,
  private val placeableMap: Map<Measurable, Placeable?>
) : Function1<Placeable.PlacementScope, Unit> {

  override fun invoke(scope: Placeable.PlacementScope) {
    with(measurer) {
      scope.performLayout(measurables, placeableMap)
    }
  }
}
