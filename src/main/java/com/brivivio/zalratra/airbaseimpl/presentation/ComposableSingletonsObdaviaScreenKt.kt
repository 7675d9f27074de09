package com.brivivio.zalratra.airbaseimpl.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.obdavia.R
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage

@Suppress("KotlinNoActualForExpect", "ktlint:standard:function-naming")
object `ComposableSingletons$ObdaviaScreenKt` {
  /**
   * The BoxScope receiver means this can only be invoked as Box content. The message comes from
   * obdavia string resources, and the background from the theme's surface color.
   */
  internal val `lambda$1256676953`: @Composable BoxScope.() -> Unit =
    @Composable {
      PctyErrorPage(
        modifier = Modifier.background(MaterialTheme.colors.surface),
        errorMessage = stringResource(R.string.obdavia_landing_error_message),
      )
    }
}
