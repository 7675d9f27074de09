/*
 * Renders GiftCard for both GiftCardUiState branches and for fallback cases of the Generic branch:
 * a null imageUrl, a Color.Unspecified background and a title too long for one line. Every preview
 * passes a no-op onItemClick and a plain Modifier, so only uiState varies. The Generic previews
 * share the same id, brandId, empty categoryName and price range, so each one differs from the
 * previous one by a single field.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giftcard

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyMediumTitle
import com.brivivio.zalratra.designsystem.utils.rememberAsyncImagePainterOrNull
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * imageUrl is null here, so this preview shows the error-icon fallback.
 */
@Preview
@Composable
private fun GiftCardPreview() {
    LegacyBrivivioTheme {
        // Generic takes brandId, categoryName and imageUrl, which the Cash state further down is
        // built without.
        GiftCard(
            uiState = GiftCardUiState.Generic(
                id = "31889",
                brandId = "37142",
                categoryName = "",
                imageUrl = null,
                title = "Amazon",
                priceRange = "$1.00 - $25.00",
                imageBackgroundColor = Color.Yellow,
            ),
            onItemClick = { },
            modifier = Modifier,
        )
    }
}

/**
 * Shows the card when the background colour is Color.Unspecified.
 */
@Preview
@Composable
private fun GiftCardFailedBackgroundColorPreview() {
    LegacyBrivivioTheme {
        // Identical to GiftCardPreview apart from imageBackgroundColor.
        GiftCard(
            uiState = GiftCardUiState.Generic(
                id = "31889",
                brandId = "37142",
                categoryName = "",
                imageUrl = null,
                title = "Amazon",
                priceRange = "$1.00 - $25.00",
                imageBackgroundColor = Color.Unspecified,
            ),
            onItemClick = { },
            modifier = Modifier,
        )
    }
}

/**
 * A long title to check single-line ellipsis.
 */
@Preview
@Composable
private fun GiftCardLongPreview() {
    LegacyBrivivioTheme {
        // Same state as the previous preview apart from the title, so the Unspecified background
        // stays in place while the long text is checked.
        GiftCard(
            uiState = GiftCardUiState.Generic(
                id = "31889",
                brandId = "37142",
                categoryName = "",
                imageUrl = null,
                title = "azureus mundi legis feugiat. Mauris sagittis nibh consectetur vel. Curabitur non congue risus.",
                priceRange = "$1.00 - $25.00",
                imageBackgroundColor = Color.Unspecified,
            ),
            onItemClick = { },
            modifier = Modifier,
        )
    }
}

/**
 * Exercises the Cash branch with its bundled icon.
 */
@Preview
@Composable
private fun GiftCardCashPreview() {
    LegacyBrivivioTheme {
        // Cash is built from id, background colour, title and price range only; no image URL is
        // passed, unlike every Generic preview above.
        GiftCard(
            uiState = GiftCardUiState.Cash(
                id = "1",
                imageBackgroundColor = Color.Yellow,
                title = "Cash",
                priceRange = "$1.00 - $100.00",
            ),
            onItemClick = { },
            modifier = Modifier,
        )
    }
}
