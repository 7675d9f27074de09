/*
 * Draws a drawable resource as an image at a fixed 100 dp size, with a preview that renders the
 * shared error image.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.R

@Composable
internal fun Illustration(
    @DrawableRes drawableId: Int,
    contentDescription: String,
    modifier: Modifier = Modifier,
) {
    Image(
        painter = painterResource(id = drawableId),
        contentDescription = contentDescription,
        modifier = modifier.size(100.dp),
    )
}

@Preview
@Composable
internal fun IllustrationPreview() {
    // Takes the error drawable from the core presentation resources, only for this design-time
    // preview.
    Illustration(
        drawableId = R.drawable.img_error,
        contentDescription = "Test content description",
    )
}
