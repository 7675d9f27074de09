/*
 * Defines two reusable composable lambdas for the location forecasting prompt. One is a box-scoped
 * header that stacks an illustration above TextSection. The other calls
 * LocationForecastingPromptContent with empty click handlers.
 */
package com.brivivio.zalratra.punchv2impl.screens.locationforecasting

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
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
import com.brivivio.zalratra.punchv2impl.R

internal val lambda933542479: @Composable BoxScope.() -> Unit =
    @Composable {
        // The horizontal inset comes from the theme spacing scale instead of a fixed dp value.
        Column(
            modifier = Modifier.padding(horizontal = spacing.space_3xl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image is decorative because it has a null content description. It is cropped to
            // the full width, and padding comes before bottomGradient, so the gradient modifier
            // applies inside the padded area.
            Image(
                painter = painterResource(R.drawable.punch_location_forecasting_illustration),
                contentDescription = null,
                modifier =
                    Modifier.fillMaxWidth()
                        .padding(
                            top = spacing.space_2xl,
                            bottom = spacing.space_3xl,
                        )
                        .bottomGradient(
                            40.dp,
                            MaterialTheme.colors.surface,
                        ),
                contentScale = ContentScale.Crop,
            )
            TextSection()
        }
    }

internal val lambda700969688: @Composable () -> Unit =
    @Composable {
        // Both callbacks are no-ops, so taps on this instance do nothing.
        LocationForecastingPromptContent(onAllowClick = {}, onCancelClick = {})
    }
