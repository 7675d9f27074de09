/*
 * Holds one cached composable lambda that lists every PctyProductBadgeType entry in a vertically
 * scrolling column. Each entry gets a row showing its badge unselected, then selected, then its
 * name, with gaps taken from the theme spacing.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.zest.theme.spacing

internal object `ComposableSingletons$PctyProductBadgeKt` {
    internal val `lambda$-1933008883`: @Composable () -> Unit = composableLambdaInstance(
        key = -1933008883,
        tracked = false,
        block = @Composable {
            // LazyColumn composes only the rows currently on screen, and fillMaxSize lets it take
            // all the space its parent allows.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(spacing.space_lg),
                verticalArrangement = Arrangement.spacedBy(spacing.space_md),
            ) {
                // Makes one row per enum entry, in declaration order; inside the row, `it` is that
                // entry.
                items(PctyProductBadgeType.entries) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        PctyProductBadge(badgeType = it)
                        // The same type again with isSelected set, so both states of each badge
                        // sit side by side.
                        PctyProductBadge(badgeType = it, isSelected = true)
                        Text(text = it.name)
                    }
                }
            }
        },
    ) as @Composable () -> Unit
}
