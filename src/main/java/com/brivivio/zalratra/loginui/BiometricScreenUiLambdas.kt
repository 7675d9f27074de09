/*
 * Compose content for a biometric screen, kept as reusable lambdas. The top-bar lambda wraps the
 * logo label lambda in a PctyTopBar. The content lambda draws a divider, then a centred biometric
 * icon above a left-aligned title and message. The preview lambda renders BiometricScreenUiContent
 * with empty callbacks.
 */
package com.brivivio.zalratra.loginui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.corepresentation.R as CorePresentationR
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * The lambdas are vals in an object, so each is created once, on first use of the object, and the
 * same instance is reused on every recomposition.
 */
internal object BiometricScreenUiLambdas {
    internal val topBarLabelLambda: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarBrivivioLogoLabel()
    }

    /**
     * Passes topBarLabelLambda as the label, so changing the logo label changes this top bar too.
     */
    internal val scaffoldTopBarLambda: @Composable BoxScope.() -> Unit = {
        PctyTopBar(
            labelContent = topBarLabelLambda,
        )
    }

    /**
     * In the Box receiver, the Divider and the Column start from the same corner. The Column's
     * vertical padding is what keeps its content clear of the divider line.
     */
    internal val scaffoldContentLambda: @Composable BoxScope.() -> Unit = {
        Divider()

        Column(
            modifier = Modifier.padding(vertical = spacing.space_4xl, horizontal = spacing.space_3xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_4xl),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null contentDescription makes accessibility services treat the icon as decorative.
            // It takes 96dp plus space_md padding on each side.
            Icon(
                painter = painterResource(id = R.drawable.ic_pcty_biometric),
                contentDescription = null,
                modifier = Modifier
                    .padding(spacing.space_md)
                    .size(96.dp),
                tint = legacyTextDark,
            )

            // Start alignment here left-aligns the title and message, while the outer Column still
            // centres this block and the icon.
            Column(
                verticalArrangement = Arrangement.spacedBy(spacing.space_3xl),
                horizontalAlignment = Alignment.Start,
            ) {
                // The title colour is fixed to black and does not follow the theme.
                Text(
                    text = stringResource(id = CorePresentationR.string.biometric_screen_title),
                    color = Color.Black,
                    style = MaterialTheme.typography.h5,
                )

                Text(
                    text = stringResource(id = CorePresentationR.string.biometric_screen_content_message),
                    color = legacyTextLight,
                    textAlign = TextAlign.Justify,
                    style = legacyBody2Regular,
                )
            }
        }
    }

    /**
     * The empty callbacks let the preview render without any navigation or proceed handling.
     */
    internal val previewLambda: @Composable () -> Unit = {
        BiometricScreenUiContent(
            onProceed = {},
            onNavigateUp = {},
        )
    }
}
