/*
 * Draws a placeholder row shown in place of a transaction entry while it loads, made of shimmer
 * boxes sized with fixed dp values and theme spacing. A round avatar shimmer leads the row, a
 * middle column takes all leftover width, and a narrow trailing column sits at the row's end. Each
 * column stacks a taller, darker bar above a shorter, lighter one, separated by medium spacing.
 * The composable takes no parameters, so every caller gets the same layout.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.transactions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite400
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Stateless, so it can be repeated in a list to fill the loading area without any coordination
 * between rows.
 */
@Composable
fun TransactionLoadingSkeleton() {
    // The row background comes from the ambient MaterialTheme surface colour, and the row is
    // padded on all sides by space_xl. CenterVertically keeps the avatar aligned with the two-line
    // columns even though the columns are taller than their bars.
    Row(
        modifier = Modifier
            .background(MaterialTheme.colors.surface)
            .padding(spacing.space_xl),
        verticalAlignment = Alignment.CenterVertically,
        content = {
            // Round avatar placeholder
            PctyShimmerBox(
                50,
                Modifier.size(AvatarSize.Default.size)
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(start = spacing.space_xl),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    PctyShimmerBox(
                        cornerRadius = spacing.space_xs,
                        modifier = Modifier
                            .width(123.dp)
                            .height(16.dp),
                        background = legacyGraphite400
                    )

                    Spacer(modifier = Modifier.height(spacing.space_md))
                    PctyShimmerBox(
                        cornerRadius = spacing.space_xs,
                        modifier = Modifier
                            .width(97.dp)
                            .height(12.dp),
                        background = legacyGraphite200
                    )
                }
            )

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    PctyShimmerBox(
                        cornerRadius = spacing.space_xs,
                        modifier = Modifier
                            .height(16.dp)
                            .width(40.dp),
                        background = legacyGraphite400
                    )

                    Spacer(modifier = Modifier.height(spacing.space_md))
                    PctyShimmerBox(
                        cornerRadius = spacing.space_xs,
                        modifier = Modifier
                            .height(12.dp)
                            .width(40.dp),
                        background = legacyGraphite200
                    )
                }
            )
        }
    )
}

/**
 * IDE-only preview; being private, it cannot be used from other files.
 */
@Preview
@Composable
private fun TransactionLoadingSkeletonPreview() {
    // Supplies the app's legacy theme so the theme-dependent colour and spacing lookups have a
    // theme to read from in the preview.
    LegacyBrivivioTheme {
        // Renders one skeleton row.
        TransactionLoadingSkeleton()
    }
}
