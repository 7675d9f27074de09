/*
 * Holds one cached composable lambda that takes an AnimatedVisibilityScope and a String and shows
 * that string as 60sp text on a green background. The scope argument is never used. The lambda
 * records its source position, and it opens and closes a trace section only while tracing is in
 * progress.
 */
package com.brivivio.zalratra.designsystem.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal object `ComposableSingletons$PctyAnimatedNullableVisibilityKt` {
  @Suppress("UNCHECKED_CAST")
  internal val `lambda$_1030326804`: (AnimatedVisibilityScope, String, Composer, Int) -> Unit =
    composableLambdaInstance(
      -1030326804,
      false,
    ) { _: AnimatedVisibilityScope, it: String, composer: Composer, changed: Int ->
      sourceInformation(composer, "C151@4923L157:PctyAnimatedNullableVisibility.kt#kqid8c")
      // The trace section is keyed by the same id given to composableLambdaInstance, -1030326804,
      // and the traceEventEnd call below closes it after the text is drawn.
      if (isTraceInProgress()) {
        traceEventStart(
          -1030326804,
          changed,
          -1,
          "com.brivivio.zalratra.designsystem.components.ComposableSingletons\$PctyAnimatedNullableVisibilityKt.lambda\$-1030326804.<anonymous> (PctyAnimatedNullableVisibility.kt:151)",
        )
      }
      Text(
        text = it,
        modifier = Modifier.background(color = Color.Green),
        fontSize = 60.sp,
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } as (AnimatedVisibilityScope, String, Composer, Int) -> Unit
}
