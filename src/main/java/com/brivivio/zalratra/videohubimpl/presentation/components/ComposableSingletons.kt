/*
 * Holds composable lambdas as object fields, so each instance is reused across compositions
 * instead of being recreated. One draws a placeholder row of shimmer boxes inside a RowScope. The
 * other two match the loading and error slot types of Coil's SubcomposeAsyncImage: one shows a
 * thumbnail-sized shimmer, the other an empty thumbnail.
 */
package com.brivivio.zalratra.videohubimpl.presentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Shared composable lambdas used by VideoHubItemRow: the loading row placeholder
 * and the thumbnail loading and error states.
 */
internal object ComposableSingletons {
    /**
     * Lays out four shimmers from left to right: a 24dp bordered circle, a thumbnail-sized box, a
     * text bar and a 24 by 16dp trailing box. The RowScope parameter is only needed for the text
     * bar's weight.
     */
    val lambda1117178240: @Composable (RowScope) -> Unit = { loadingRowParent ->
        // Circle shimmer
        PctyShimmerBox(
            shape = borders.radius.full,
            modifier = Modifier
                .padding(
                    start = spacing.space_lg,
                    end = spacing.space_md,
                )
                .width(24.dp)
                .height(24.dp)
                .border(
                    BorderStroke(borders.weight.heavy, legacyGraphite300),
                    CircleShape,
                ),
            backgroundColor = legacyWhite,
        )

        // Video thumbnail shimmer
        PctyShimmerBox(
            shape = borders.radius.sm,
            modifier = Modifier
                .padding(start = spacing.space_xl)
                .width(VIDEO_THUMBNAIL_WIDTH)
                .height(VIDEO_THUMBNAIL_HEIGHT),
            backgroundColor = legacyGraphite300,
        )

        // Text shimmer (takes remaining space)
        with(loadingRowParent) {
            // weight(1f) is a RowScope modifier, so it is only reachable inside
            // with(loadingRowParent). It lets the bar take whatever width the fixed-size boxes
            // leave. Unlike the circle and thumbnail shimmers, it passes no backgroundColor.
            PctyShimmerBox(
                shape = borders.radius.sm,
                modifier = Modifier
                    .padding(
                        start = spacing.space_xl,
                        top = spacing.space_md,
                        end = spacing.space_4xl,
                        bottom = spacing.space_md,
                    )
                    .weight(1f)
                    .height(20.dp),
            )
        }

        // Trailing shimmer
        PctyShimmerBox(
            shape = borders.radius.sm,
            modifier = Modifier
                .padding(start = spacing.space_lg, end = spacing.space_md)
                .width(24.dp)
                .height(16.dp),
        )
    }

    /**
     * Uses the same size, shape and color as the row's thumbnail shimmer, so a loading thumbnail
     * matches the placeholder row. Both the scope and the loading state are ignored.
     */
    val lambda1728569497: @Composable (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading) -> Unit = { _, _ ->
        PctyShimmerBox(
            shape = borders.radius.sm,
            modifier = Modifier
                .width(VIDEO_THUMBNAIL_WIDTH)
                .height(VIDEO_THUMBNAIL_HEIGHT),
            backgroundColor = legacyGraphite300,
        )
    }

    /**
     * Shown when the image fails to load; the scope and the error details are ignored.
     */
    val lambda1478393827: @Composable (SubcomposeAsyncImageScope, AsyncImagePainter.State.Error) -> Unit = { _, _ ->
        EmptyImageThumbnail()
    }
}
