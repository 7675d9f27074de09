/*
 * Holds one shared composable lambda that runs with a PctyLeadingContent receiver and draws the
 * design-system search drawable as an Icon.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.corepresentation.components.list.PctyLeadingContent
import com.brivivio.zalratra.designsystem.R

internal object `ComposableSingletons$PreviewZestIconsDropdownKt` {
  internal val `lambda$-865859249`: @Composable PctyLeadingContent.() -> Unit =
      {
          Icon(painter = painterResource(R.drawable.ic_search), contentDescription = "Search icons")
      }
}
