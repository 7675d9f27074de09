/*
 * Keeps the top bar label lambda for the mock location screen, which reuses the permissions header
 * string rather than a title of its own.
 */
package com.brivivio.zalratra.punch.screens.punchlocation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.punch.R

object `ComposableSingletons$PunchMockLocationScreenKt` {

  internal val `lambda-1`: @Composable PctyTopBarLabelContent.() -> Unit = {
    PctyTopBarTextLabel(text = stringResource(R.string.punch_location_permissions_header))
  }
}
