package com.brivivio.zalratra.aiassistantimpl.presentation.components.message

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.aiassistantimpl.domain.model.SourceType

/**
 * One icon per SourceType used in this package: Peak, ContentResource and Unknown.
 */
val peakSourceIcon: @Composable () -> Unit = {
    SourceIcon(SourceType.Peak)
}

val contentResourceSourceIcon: @Composable () -> Unit = {
    SourceIcon(SourceType.ContentResource)
}

val unknownSourceIcon: @Composable () -> Unit = {
    SourceIcon(SourceType.Unknown)
}
