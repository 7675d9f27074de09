package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R

/**
 * Empty-state block with the image centered above the caller's text.
 */
@Composable
private fun EmptyHistory(text: String, modifier: Modifier = Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // The image is decorative, so it has no content description and screen readers skip it;
        // the text below carries the message.
        Image(
            painter = painterResource(id = R.drawable.img_rewards_no_activity),
            contentDescription = null,
        )

        Spacer(modifier = Modifier.height(spacing.space_xl))

        Text(
            text = text,
            textAlign = TextAlign.Center,
            style = legacyBody1Regular,
        )
    }
}

/**
 * Loading placeholder for the wallet card: a header row of shimmer boxes, optionally followed by
 * the transactions skeleton.
 */
@Composable
private fun WalletCardSkeleton(showTransactions: Boolean) {
    CardContainerSkeleton {
        Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Bottom alignment lines the trailing placeholder up with the lower description bar
            // rather than the taller title bar. The weighted text column takes the spare width,
            // which pushes that placeholder to the end of the row.
            Row(
                Modifier.padding(spacing.space_xl),
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Text skeletons
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(spacing.space_xs), horizontalAlignment = Alignment.Start) {
                    // Large title-like skeleton
                    PctyShimmerBox(
                        cornerRadius = borders.radius.sm,
                        modifier = Modifier
                            .width(100.dp)
                            .height(35.dp),
                        color = legacyGraphite300,
                    )
                    // Description-like skeleton
                    PctyShimmerBox(
                        cornerRadius = borders.radius.sm,
                        modifier = Modifier
                            .width(60.dp)
                            .height(20.dp),
                        color = legacyGraphite200,
                    )
                }
                PctyShimmerBox(
                    cornerRadius = 50,
                    modifier = Modifier
                        .width(100.dp)
                        .height(48.dp),
                    color = legacyGraphite200,
                )
            }

            // Transactions area skeleton
            if (showTransactions) {
                // When showTransactions is false, the card ends after the header row with no
                // transactions area.
                TransactionsSkeleton()
            }
        }
    }
}
