/*
 * Holds two composable lambdas as values of a single object, so each lambda is built once and then
 * reused. The first lambda lays out the prompt body: a cropped illustration sits above TextSection
 * in a centred, horizontally padded Column. The second lambda renders
 * LocationForecastingPromptContent with empty click handlers.
 */
package com.brivivio.zalratra.punchimpl.screens.locationforecasting

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.bottomGradient
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchimpl.R

internal object `ComposableSingletons$LocationForecastingPromptScreenKt` {
    // Scaffold content: illustration with a fading bottom edge above the text section
    internal val `lambda$727932789`: @Composable BoxScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(horizontal = spacing.space_3xl),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // fillMaxWidth with ContentScale.Crop makes the image span the column and clips any
            // overflow, and bottomGradient is given 40.dp and the theme's surface colour.
            Image(
                painter = painterResource(R.drawable.punch_location_forecasting_illustration),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = spacing.space_2xl, bottom = spacing.space_3xl)
                    .bottomGradient(40.dp, MaterialTheme.colors.surface),
                contentScale = ContentScale.Crop,
            )
            // TextSection sits in the same Column, so it shares the space_3xl side padding and the
            // centred alignment.
            TextSection()
        }
    }

    // Preview content with no-op button handlers
    internal val `lambda$-1969804708`: @Composable () -> Unit = {
        LocationForecastingPromptContent({}, {})
    }
}
