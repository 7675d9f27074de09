/*
 * Groups small composables for building list cell content: text in two preset styles, annotated
 * text, and images drawn from a painter or a bitmap. LabelAndCaption stacks a label slot above an
 * optional caption slot in a Column aligned to the top and start. Both slots run with this object
 * as receiver, so they can call Label, Caption and the other helpers without qualifying them. The
 * text helpers pass their parameters straight to Material Text, and BitmapImage hands a bitmap to
 * Coil through a remembered ImageRequest. No state is shared between calls.
 */
package com.brivivio.zalratra.corepresentation.components.list

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem

object PctyCellContent {
    /**
     * Differs from Caption only in its default style; with maxLines left at Int.MAX_VALUE there is
     * no line cap, so the ellipsis overflow only takes effect when a caller sets a smaller limit.
     */
    @Composable
    fun Label(
        text: String,
        modifier: Modifier = Modifier,
        maxLines: Int = Int.MAX_VALUE,
        color: Color = legacyTextDark,
        style: TextStyle = legacySubtitle1ListItem,
        overflow: TextOverflow = TextOverflow.Ellipsis
    ) {
        Text(
            text = text,
            modifier = modifier,
            color = color,
            maxLines = maxLines,
            overflow = overflow,
            style = style,
        )
    }

    @Composable
    fun Caption(
        text: String,
        modifier: Modifier = Modifier,
        maxLines: Int = Int.MAX_VALUE,
        color: Color = legacyTextDark,
        style: TextStyle = legacyBody2Regular,
        overflow: TextOverflow = TextOverflow.Ellipsis
    ) {
        Text(
            text = text,
            modifier = modifier,
            color = color,
            maxLines = maxLines,
            overflow = overflow,
            style = style,
        )
    }

    /**
     * Passes no color or style, so Text falls back to its own defaults and any styling must come
     * from the spans inside the AnnotatedString.
     */
    @Composable
    fun AnnotatedLabel(
        text: AnnotatedString,
        modifier: Modifier = Modifier,
        maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Ellipsis
    ) {
        Text(
            text = text,
            modifier = modifier,
            maxLines = maxLines,
            overflow = overflow
        )
    }

    @Composable
    fun LabelAndCaption(
        label: @Composable PctyCellContent.() -> Unit,
        caption: (@Composable PctyCellContent.() -> Unit)?,
        modifier: Modifier = Modifier,
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            label.invoke(this@PctyCellContent)
            // A null caption leaves the Column holding only the label, so a single-line cell needs
            // no empty placeholder.
            if (caption != null) caption.invoke(this@PctyCellContent)
        }
    }

    @Composable
    fun Image(
        painter: Painter,
        modifier: Modifier = Modifier,
        contentDescription: String? = null
    ) {
        // Qualified so the foundation Image is used instead of this member
        androidx.compose.foundation.Image(
            painter = painter,
            modifier = modifier,
            contentDescription = contentDescription
        )

    }

    @Composable
    fun BitmapImage(
        bitmap: Bitmap?,
        modifier: Modifier,
        contentScale: ContentScale,
        contentDescription: String? = null
    ) {
        val context = LocalContext.current
        // Keyed on the bitmap, so the request is rebuilt only when a different bitmap arrives
        // rather than on every recomposition. The memory cache key is the bitmap's hashCode as
        // text, and a null bitmap gives the key "0".
        val request = remember(bitmap) {
            ImageRequest.Builder(context)
                .memoryCacheKey((bitmap?.hashCode() ?: 0).toString())
                .data(bitmap)
                .build()
        }

        AsyncImage(
            model = request,
            contentDescription = contentDescription,
            modifier = modifier,
            contentScale = contentScale
        )

    }
}
