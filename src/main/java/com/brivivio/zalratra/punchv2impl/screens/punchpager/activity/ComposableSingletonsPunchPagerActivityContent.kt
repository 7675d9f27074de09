/*
 * Holds one composable list-item lambda that shows a progress indicator across the full width,
 * with vertical padding taken from the theme's extra-large spacing.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.activity

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * As a val on an object, the lambda is created once and every reference to this field gets that
 * same instance.
 */
internal object `ComposableSingletons$PunchPagerActivityContentKt` {
    // List item showing a full-width progress indicator while content loads
    internal val `lambda$_2110557015`: @Composable LazyItemScope.() -> Unit = {
        PctyCircularProgressIndicator(
            modifier = Modifier.fillMaxWidth().padding(vertical = spacing.space_xl)
        )
    }
}
