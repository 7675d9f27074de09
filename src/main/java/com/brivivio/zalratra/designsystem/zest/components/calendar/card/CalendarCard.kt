/*
 * Draws a rounded calendar card: a Box that clips to the theme's xl radius, fills with the color
 * that orShimmerColor returns for color and backgroundColor, becomes a button only when onClick is
 * given, and insets the caller's content by contentPadding. The caller's modifier comes first in
 * the chain, so anything it adds sits outside the clip and the padding.
 */
package com.brivivio.zalratra.designsystem.zest.components.calendar.card

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.designsystem.zest.modifier.orShimmerColor
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors

@Composable
fun CalendarCard(
    color: Color,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = CardDefaults.contentPadding,
    backgroundColor: Color = colors.background.secondary,
    onClick: (() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    // Order matters here: clip before background keeps the fill inside the rounded corners, and
    // clickable before padding makes the padded area part of the touch target.
    Box(
        modifier = modifier
            .clip(shape = RoundedCornerShape(borders.radius.xl))
            .background(color = orShimmerColor(color, backgroundColor))
            // Only clickable when a click handler is supplied
            .let { if (onClick != null) it.clickable(role = Role.Button, onClick = onClick) else it }
            .padding(contentPadding),
        content = content
    )
}

@Preview(name = "Calendar Card")
@Composable
private fun CalendarCardPreview() {
    CalendarCard(
        color = colors.background.secondary,
        content = { Text(text = "Card content") }
    )
}
