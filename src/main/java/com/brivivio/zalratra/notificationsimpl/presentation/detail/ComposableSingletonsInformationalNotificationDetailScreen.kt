/*
 * Two composable lambdas are stored as top-level values. One draws the notifications detail
 * top-bar title from a string resource in the theme's surface color. The other renders the detail
 * content with a fixed loaded state for previews.
 */
package com.brivivio.zalratra.notificationsimpl.presentation.detail

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.notificationsimpl.presentation.detail.InformationalNotificationDetailViewModel.UiState

/**
 * The receiver type means this lambda can only be invoked on a PctyTopBarLabelContent.
 */
internal val notificationsTopBarTitle:
  @Composable() (PctyTopBarLabelContent.() -> Unit) =
  @Composable {
    PctyTopBarTextLabel(
      text = stringResource(R.string.notifications_detail_topbar_title),
      color = MaterialTheme.colors.surface
    )
  }

internal val notificationsContentPreview: @Composable() (() -> Unit) =
  @Composable {
    InformationalNotificationDetailContent(
      UiState.Loaded(
        title = "Hello, World.",
        subtitle = "10/10/2024",
        description = "What a beautiful view!"
      )
    )
  }
