/*
 * Holds preview composables as fields of an internal object, so each lambda is created once and
 * reused wherever it is referenced. One passes its expand callback to a dropdown button labelled
 * "Type". Two draw white boxes with centred text: a full-width strip 52 dp tall and a 48 dp
 * square. The last renders the header section preview content, and none of them share state.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.topandbottomnavigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.DropdownButton

/**
 * Backing object for the composable lambdas used by the header section preview.
 */
@Suppress("ktlint:standard:class-naming")
internal object `ComposableSingletons$PctyHeaderSectionPreviewContentKt` {
    /**
     * The caller supplies the expand callback and it is forwarded unchanged, so that caller
     * decides what expanding does.
     */
    internal val `lambda$720659899`: @Composable (() -> Unit) -> Unit = { expand ->
        DropdownButton("Type", expand)
    }
    /**
     * fillMaxWidth takes the parent's full width while the height stays fixed at 52 dp.
     */
    internal val `lambda$921459191`: @Composable BoxScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth()
                .height(52.dp)
                .background(Color.White),
            contentAlignment = Alignment.Center,
        ) {
            Text("Bottom content", textAlign = TextAlign.Center, style = typography.body.smallStrong)
        }
    }
    /**
     * Ignores the available column space and always occupies a fixed 48 by 48 dp square.
     */
    internal val `lambda$-967430697`: @Composable ColumnScope.() -> Unit = {
        Box(
            modifier = Modifier.size(48.dp).background(Color.White),
            contentAlignment = Alignment.Center,
        ) {
            Text("Top", textAlign = TextAlign.Center, style = typography.body.smallStrong)
        }
    }
    internal val `lambda$1210639195`: @Composable () -> Unit = {
        PctyHeaderSectionPreviewContent()
    }
}
