/*
 * Feeds each ContentMode entry, in declaration order, to Compose previews through
 * CollectionPreviewParameterProvider, so a preview taking this provider renders once per mode.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow.location

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.punchv2.presentation.model.locationpermissions.ContentMode

@IgnoreByKover
internal class ContentModeProvider :
    CollectionPreviewParameterProvider<ContentMode>(
        collection = ContentMode.entries
    )
