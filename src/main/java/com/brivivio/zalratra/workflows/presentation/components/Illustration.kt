/*
 * Shows a full-width column with a drawable chosen from the IllustrationType value on top and a
 * centered, light-colored caption below it, both padded with theme spacing. The type maps to a
 * drawable resource through a private exhaustive when.
 */
package com.brivivio.zalratra.workflows.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign

import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.workflows.R

@Composable
fun Illustration(text: String, type: IllustrationType) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription is null, so accessibility services skip the image and only the
        // caption text is read.
        Image(
            painter = painterResource(id = getDrawableId(type)),
            contentDescription = null,
            modifier = Modifier.padding(top = spacing.space_4xl)
        )
        // Horizontal padding reuses space_4xl, the same value as the image's top padding, and
        // vertical padding space_3xl separates the caption from the image.
        Text(
            text = text,
            modifier = Modifier
                .padding(
                    horizontal = spacing.space_4xl,
                    vertical = spacing.space_3xl
                ),
            color = legacyTextLight,
            style = MaterialTheme.typography.body1,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * The when has no else branch, so adding an IllustrationType value fails to compile until it gets
 * a drawable here; for example, Search resolves to R.drawable.search.
 */
private fun getDrawableId(type: IllustrationType) =
    when (type) {
        IllustrationType.Check -> R.drawable.check
        IllustrationType.Search -> R.drawable.search
        IllustrationType.Info -> R.drawable.info
    }

@Composable
private fun IllustrationPreview() {
    LegacyBrivivioTheme {
        Illustration("Test!!!", IllustrationType.Check)
    }
}
