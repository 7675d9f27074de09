/*
 * Holds one shared composable lambda that shows SingleEntryRowIcon with the design system's
 * comment drawable; the painter is resolved through painterResource each time the lambda composes.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components.entry

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.designsystem.R

public object `ComposableSingletons$SingleEntryRowIconKt` {
  internal val `lambda$185255840`: @Composable () -> Unit =
      composableLambdaInstance(185255840, false, @Composable {
        SingleEntryRowIcon(painterResource(R.drawable.ic_comment))
      }) as @Composable () -> Unit
}
