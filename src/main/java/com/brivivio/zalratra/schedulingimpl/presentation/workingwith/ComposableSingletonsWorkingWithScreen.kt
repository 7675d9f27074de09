/*
 * Provides two composable lambdas, where the second fills a lazy list with five rows drawn by the
 * first.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.workingwith

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.schedulingimpl.presentation.components.shift.WorkingWithMockData

internal object ComposableSingletonsWorkingWithScreen {
    /**
     * Ignores the item index, so every row is the same mock block followed by a large-spacing gap.
     */
    val lambda1035718554: @Composable LazyItemScope.(Int) -> Unit = { _ ->
        WorkingWithMockData()
        Spacer(modifier = Modifier.height(spacing.space_lg))
    }

    val lambda885865464: @Composable (Boolean) -> Unit = { _ ->
        LazyList {
            items(5, itemContent = lambda1035718554)
        }
    }
}
