/*
 * Holds ready-made composable lambdas for batch items: a skeleton row, two sample BatchItem states
 * that differ only in isSelectable and checkOnPrint, and a wrapper around
 * BatchItemSkeletonLoading. Because they are fields of an object, each lambda is built once and
 * every read returns that same instance.
 */
package com.brivivio.zalratra.payrollimpl.presentation.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite400
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.payrollimpl.presentation.model.BatchItemUiState

@Suppress("ktlint:standard:property-naming")
internal object `ComposableSingletons$BatchItemKt` {
    // Skeleton row content; the passed modifier is not used.
    internal val `lambda$1571151461`: @Composable RowScope.(Modifier) -> Unit =
        {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This placeholder checkbox is unselected, disabled and given an empty callback,
                // so it shows the box shape but does nothing on tap.
                BatchCheckBox(isSelected = false, isEnabled = false, {})
                // weight(1f) lets the skeleton label take whatever width the inner row has left
                // beside the checkbox.
                ValueLabelItemSkeletonLoading(modifier = Modifier.weight(1f))
            }
            PctyShimmerBox(
                cornerRadius = borders.radius.sm,
                modifier = Modifier.size(width = 36.dp, height = 16.dp),
                backgroundColor = legacyGraphite400,
            )
        }
    /**
     * A non-selectable sample with checkOnPrint on; the trailing empty lambda is passed by
     * position as BatchItem's third argument.
     */
    internal val `lambda$1839544327`: @Composable () -> Unit =
        {
            BatchItem(
                batchItemUiState =
                    BatchItemUiState(
                        id = "",
                        displayName = "Batch 1",
                        type = "Regular",
                        state = UiText.DynamicString("Open"),
                        isSelectable = false,
                        checkNumber = "1",
                        expandedState = "1",
                        checkOnPrint = true,
                    ),
                onUpdate = {},
                {},
            )
        }
    /**
     * Same data as the previous lambda, except that isSelectable is true and checkOnPrint is
     * false.
     */
    internal val `lambda$1903665589`: @Composable () -> Unit =
        {
            BatchItem(
                batchItemUiState =
                    BatchItemUiState(
                        id = "",
                        displayName = "Batch 1",
                        type = "Regular",
                        state = UiText.DynamicString("Open"),
                        isSelectable = true,
                        checkNumber = "1",
                        expandedState = "1",
                        checkOnPrint = false,
                    ),
                onUpdate = {},
                {},
            )
        }
    internal val `lambda$1312340968`: @Composable () -> Unit =
        { BatchItemSkeletonLoading() }
}
