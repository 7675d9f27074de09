package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.RewardsViewModel.UiState.WalletUiState

@Composable
private fun TransactionsSkeleton() {
    Column(
        modifier = Modifier.padding(top = spacing.space_md, bottom = spacing.space_lg),
    ) {
        // Three placeholder rows. A divider goes only before rows after the first, so there are
        // two dividers and none at the top or bottom edge.
        repeat(3) { index ->
            if (index > 0) Divider(Modifier.padding(horizontal = spacing.space_xl))
            Row(
                modifier = Modifier
                    .padding(horizontal = spacing.space_xl)
                    .padding(vertical = spacing.space_md),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The avatar-sized box gets a small vertical inset so the row height is not set
                // only by the avatar.
                PctyShimmerBox(
                    50,
                    modifier = Modifier
                        .padding(vertical = spacing.space_xxs)
                        .size(AvatarSize.Default.size),
                    color = legacyGraphite200,
                )
                Spacer(Modifier.width(spacing.space_lg))
                // weight(1f) gives this column whatever width the avatar and the right column
                // leave, which pushes the right column to the row's end.
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)) {
                    PctyShimmerBox(
                        borders.radius.sm,
                        Modifier
                            .width(50.dp)
                            .height(18.dp),
                    )
                    Spacer(Modifier.height(spacing.space_xs))
                    PctyShimmerBox(
                        borders.radius.sm,
                        Modifier
                            .width(120.dp)
                            .height(18.dp),
                        legacyGraphite200,
                    )
                }
                // End alignment right-aligns the two boxes, even though they have different
                // widths.
                Column(horizontalAlignment = Alignment.End) {
                    PctyShimmerBox(
                        borders.radius.sm,
                        modifier = Modifier
                            .height(spacing.space_xl)
                            .width(spacing.space_3xl),
                        color = legacyGraphite200,
                    )
                    Spacer(Modifier.height(spacing.space_xs))
                    PctyShimmerBox(
                        borders.radius.sm,
                        modifier = Modifier
                            .height(spacing.space_xl)
                            .width(60.dp),
                        color = legacyGraphite300,
                    )
                }
            }
        }
    }
}

@Composable
private fun CatalogCardSkeleton() {
    // The catalog card placeholder uses the same space_xl padding on every side.
    CardContainerSkeleton(
        PaddingValues(spacing.space_xl),
    ) {
        ProductCardSkeleton()
    }
}

/**
 * True if either wallet state is Loading. False only when neither balance nor boost is Loading.
 */
private fun isAnyCardLoading(
    balanceUiState: WalletUiState,
    boostUiState: WalletUiState,
) = balanceUiState is WalletUiState.Loading || boostUiState is WalletUiState.Loading
