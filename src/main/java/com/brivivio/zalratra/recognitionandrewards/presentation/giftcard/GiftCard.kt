/*
 * Renders a clickable gift card tile with an image area on top and a one-line title and price
 * range below. Both the painter and the image background are chosen by branching on the two
 * GiftCardUiState variants, so a new variant needs a branch in each when expression. A click hands
 * the state's id to the caller's onItemClick.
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

@Composable
fun GiftCard(
    uiState: GiftCardUiState,
    onItemClick: (giftCardId: String) -> Unit,
    modifier: Modifier = Modifier,
) {

    // IntrinsicSize.Max gives the card a fixed height taken from its content's maximum intrinsic
    // height. The fillMaxSize price text below then fills that height rather than the parent's.
    Card(
        modifier = modifier.height(IntrinsicSize.Max),
        onClick = { onItemClick(uiState.id) },
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            val painter = when (uiState) {
                is GiftCardUiState.Generic -> {
                    // This branch makes the painter nullable. A null result is replaced by the
                    // error icon at the Image call.
                    rememberAsyncImagePainterOrNull(data = uiState.imageUrl)
                }
                is GiftCardUiState.Cash -> {
                    // Cash always uses a bundled drawable, so this branch never reaches the
                    // error-icon fallback.
                    painterResource(id = R.drawable.ic_reward_cash)
                }
            }

            val imageBackgroundColor = when (uiState) {
                is GiftCardUiState.Generic -> {
                    // Only Generic backgrounds are faded by GiftCardDefaults.imageAlpha. Cash uses
                    // its color unchanged.
                    uiState.imageBackgroundColor.copy(alpha = GiftCardDefaults.imageAlpha)
                }
                is GiftCardUiState.Cash -> {
                    uiState.imageBackgroundColor
                }
            }

            // Background comes before padding in the modifier chain, so the color fills the whole
            // container while the image is inset by space_3xl. ContentScale.Inside only shrinks an
            // oversized image and never enlarges a small one.
            Image(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(GiftCardDefaults.imageContainerHeight)
                    .background(imageBackgroundColor)
                    .padding(spacing.space_3xl),
                contentScale = ContentScale.Inside,
                // Falls back to the error icon when no image painter is available
                painter = painter ?: painterResource(R.drawable.ic_error_white_filled),
                contentDescription = null
            )

            Column(
                modifier = Modifier.padding(spacing.space_lg),
                verticalArrangement = Arrangement.spacedBy(spacing.space_md, Alignment.Top)
            ) {
                // A single ellipsized line keeps long titles from changing the tile height.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(Alignment.Top),
                    text = uiState.title,
                    style = legacyMediumTitle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

                // A null priceRange shows an empty string, so this row still measures one line
                // high.
                Text(
                    modifier = Modifier.fillMaxSize(),
                    text = uiState.priceRange ?: "",
                    style = MaterialTheme.typography.overline,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}
