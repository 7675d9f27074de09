/*
 * Shows a placeholder screen for a feature that has no screen yet: a top bar with a back button
 * and the given name as its title, above a centred message saying that name is not implemented.
 * The back button calls the navigator's navigateUp, so a caller needs to supply only a
 * BasicNavigator and a label.
 */
package com.brivivio.zalratra.corepresentation.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun NotImplementedScreen(navigator: BasicNavigator, name: String) {
    // Inside the top bar, the navigateUp reference is remembered with the navigator as its key, so
    // recompositions reuse the same callback unless the navigator changes.
    PctyScaffold(
        topBar = {
            PctyTopBar(
                labelAlignment = Alignment.CenterStart,
                labelContent = {
                    PctyTopBarTextLabel(name)
                },
                startAction = {
                    val onNavigateUp = remember(navigator) { navigator::navigateUp }
                    PctyTopBarBackButton(onNavigateUp, tint = legacyTextDark)
                }
            )
        },
        backgroundColor = MaterialTheme.colors.surface
    ) {
        // The horizontal padding keeps a long name clear of the screen edges when the centred
        // message wraps onto several lines.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = spacing.space_3xl), contentAlignment = Alignment.Center
        ) {
            Text("$name not implemented.", textAlign = TextAlign.Center, style = MaterialTheme.typography.subtitle1)
        }
    }
}
