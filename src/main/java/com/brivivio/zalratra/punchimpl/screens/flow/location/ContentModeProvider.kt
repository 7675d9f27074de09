/*
 * Supplies every ContentMode enum entry to Compose previews, in declaration order, so an annotated
 * preview renders once for each mode.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.location

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.punch.presentation.model.locationpermissions.ContentMode

@IgnoreByKover
internal class ContentModeProvider :
    CollectionPreviewParameterProvider<ContentMode>(
        ContentMode.entries
    )
