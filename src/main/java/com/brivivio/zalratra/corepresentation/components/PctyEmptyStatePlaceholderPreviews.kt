/*
 * Previews PctyEmptyStatePlaceholder in four EmptyStateType setups: a normal image, a small image,
 * no type argument, and SmallNoImage. Every preview passes the same short message and a full-width
 * white background, so only the type changes between them.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyFuchsia1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyFuchsia200
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * NormalImage variant, given the generic empty state drawable by resource id.
 */
@Composable
@Preview
private fun PctyEmptyStateWithNormalImagePreview() {
    LegacyBrivivioTheme {
        // fillMaxWidth comes before background, so the white fills the full width the placeholder
        // takes, whatever the theme's surface colour is.
        PctyEmptyStatePlaceholder(
            message = "Message",
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            type = EmptyStateType.NormalImage(
                imageResourceId = R.drawable.img_generic_empty_state,
            ),
        )
    }
}

/**
 * SmallImage variant given a different drawable resource id; the placeholder decides how large to
 * draw it.
 */
@Composable
@Preview
private fun PctyEmptyStateWithSmallImagePreview() {
    LegacyBrivivioTheme {
        PctyEmptyStatePlaceholder(
            message = "Message",
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            type = EmptyStateType.SmallImage(
                imageResourceId = R.drawable.jobs_head_orange_128dp,
            ),
        )
    }
}

/**
 * No type argument, so this shows PctyEmptyStatePlaceholder's default type.
 */
@Composable
@Preview
private fun PctyEmptyStateWithoutImageNormalPreview() {
    LegacyBrivivioTheme {
        // Same modifier chain as the image previews, so any difference in size comes from the type
        // alone.
        PctyEmptyStatePlaceholder(
            message = "Message",
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
        )
    }
}

/**
 * SmallNoImage takes no resource id, unlike the two image variants.
 */
@Composable
@Preview
private fun PctyEmptyStateWithoutImageSmallPreview() {
    LegacyBrivivioTheme {
        PctyEmptyStatePlaceholder(
            message = "Message",
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            type = EmptyStateType.SmallNoImage,
        )
    }
}
