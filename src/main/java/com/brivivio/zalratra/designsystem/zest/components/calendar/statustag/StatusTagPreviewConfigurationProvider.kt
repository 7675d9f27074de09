/*
 * Supplies every StatusTagType entry, in declaration order, as preview parameters, so new values
 * appear automatically.
 */
package com.brivivio.zalratra.designsystem.zest.components.calendar.statustag

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

class StatusTagPreviewConfigurationProvider : CollectionPreviewParameterProvider<StatusTagType>(
    StatusTagType.entries
)
