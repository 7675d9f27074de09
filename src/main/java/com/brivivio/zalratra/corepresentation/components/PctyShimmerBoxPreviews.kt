/*
 * Defines composable lambdas that draw shimmer effects over sample text. One wraps the text in the
 * PctyShimmerBox container with a rounded shape. Three apply the shimmer modifier directly to the
 * text, each with a different PctyShimmerShape.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape

/**
 * A content slot that draws nothing, giving a shimmer box with no child.
 */
private val shimmerBoxEmptyContent: @Composable BoxScope.() -> Unit = {}

/**
 * A shared slot that runs in BoxScope, so its text is placed inside the shimmer box.
 */
private val shimmerBoxTextContent: @Composable BoxScope.() -> Unit = {
    Text("Hello world!", style = MaterialTheme.typography.h3)
}

/**
 * The shape is passed as shape with a 5.dp corner radius, wrapped around text content.
 */
private val roundedShimmerBoxPreview = @Composable {
    PctyShimmerBox(
        shape = RoundedCornerShape(5.dp),
        content = shimmerBoxTextContent,
    )
}

/**
 * This lambda and the next two match in text and style and differ only in the PctyShimmerShape
 * they pass.
 */
private val shimmerContentPreview = @Composable {
    Text(
        text = "Hello World!",
        style = MaterialTheme.typography.h3,
        modifier = Modifier.shimmer(pctyShimmerShape = PctyShimmerShape.Content),
    )
}

private val rectangleShimmerPreview = @Composable {
    Text(
        text = "Hello World!",
        style = MaterialTheme.typography.h3,
        modifier = Modifier.shimmer(pctyShimmerShape = PctyShimmerShape.Rectangle),
    )
}

private val roundedShimmerPreview = @Composable {
    Text(
        text = "Hello World!",
        style = MaterialTheme.typography.h3,
        modifier = Modifier.shimmer(pctyShimmerShape = PctyShimmerShape.Rounded),
    )
}
