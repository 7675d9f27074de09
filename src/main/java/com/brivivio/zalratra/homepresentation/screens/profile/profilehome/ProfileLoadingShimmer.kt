/*
 * Draws a loading placeholder for the profile home screen: a centered column with one square
 * shimmer block followed by three bar-shaped shimmer lines. The single showStaticShimmer flag is
 * inverted and passed to every block, so all four animate together or all stay still. ShimmerLine
 * fixes the top padding, height and corner radius, so each bar differs only in width and color.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.profilehome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.corepresentation.theme.Graphite400
import com.brivivio.zalratra.corepresentation.theme.Graphite500

@Composable
fun ProfileLoadingShimmer(modifier: Modifier = Modifier, showStaticShimmer: Boolean = false) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The block is square because size is given one dimension, which it uses for both width
        // and height.
        PctyShimmerBox(
            modifier =
                Modifier
                    .padding(top = dimensionResource(id = R.dimen.dimen_3))
                    .size(dimensionResource(id = R.dimen.dimen_10)),
            cornerRadius = dimensionResource(id = R.dimen.dimen_5),
            backgroundColor = Graphite400,
            enableAnimation = !showStaticShimmer,
        )

        // The first bar is narrower and uses a different shade from the two equal 276.dp bars
        // below it.
        ShimmerLine(width = 182.dp, color = Graphite500, animate = !showStaticShimmer)
        ShimmerLine(width = 276.dp, color = Graphite400, animate = !showStaticShimmer)
        ShimmerLine(width = 276.dp, color = Graphite400, animate = !showStaticShimmer)
    }
}

@Composable
private fun ShimmerLine(width: Dp, color: Color, animate: Boolean) {
    PctyShimmerBox(
        modifier =
        Modifier
            .padding(top = dimensionResource(id = R.dimen.dimen_2))
            .size(width, dimensionResource(id = R.dimen.dimen_6)),
        cornerRadius = dimensionResource(id = R.dimen.dimen_1),
        backgroundColor = color,
        enableAnimation = animate,
    )
}

@Preview
@Composable
private fun ProfileLoadingShimmerPreview() {
    // The preview uses the defaults, so it shows the animated version.
    ProfileLoadingShimmer()
}
