/*
 * Keeps the pay screen's composable lambdas as top-level values, so each is created once and
 * reused. There is a centred pay title for the top bar, three empty full-size Boxes, and one Box
 * that renders an inline earned wage access provider showing fixed text.
 */
package com.brivivio.zalratra.portalspresentation.screens.pay

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.earnedwageaccessapi.EarnedWageAccessScreenProvider
import com.brivivio.zalratra.portalspresentation.R

/**
 * The title comes from a string resource and is tinted with the theme's surface colour.
 */
internal val payTopBarLabel: @Composable PctyTopBarLabelContent.() -> Unit = {
    PctyTopBarTextLabel(
        text = stringResource(id = R.string.portals_title_pay),
        color = MaterialTheme.colors.surface,
        textAlign = TextAlign.Center,
    )
}

/**
 * Fills all available space and draws nothing.
 */
internal val lambda640415970: @Composable () -> Unit = {
    Box(modifier = Modifier.fillMaxSize())
}

internal val lambda1192177253: @Composable () -> Unit = {
    Box(modifier = Modifier.fillMaxSize())
}

/**
 * Builds an anonymous provider inside the Box and calls its overlay at once, so only the fixed
 * text appears.
 */
internal val lambda1512257219: @Composable () -> Unit = {
    Box(modifier = Modifier.fillMaxSize()) {
        object : EarnedWageAccessScreenProvider {
            @Composable
            override fun EmployeeWageAccessOverlay() {
                Text(text = "Earned Wage Access Welcome Screen Preview")
            }
        }.EmployeeWageAccessOverlay()
    }
}

/**
 * Another empty full-size Box with no content.
 */
internal val lambda1958077285: @Composable () -> Unit = {
    Box(modifier = Modifier.fillMaxSize())
}
