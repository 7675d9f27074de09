/*
 * Builds a full-screen demo screen that wraps RichTextEditorDemo in a scaffold. The top bar uses a
 * graphite background and shows a fixed title aligned to the start. Its back button calls the
 * navigator's navigateUp.
 */
package com.brivivio.zalratra.corepresentation.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300

@Composable
fun RichTextEditorDemoScreen(
    navigator: ScreenNavigator
) {
    PctyScaffold(
        topBar = {
            // Top bar content is drawn in the surface colour
            CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.surface) {
                // The back button's tint reads LocalContentColor inside this provider, so it takes
                // the same surface colour as the title text; moving the button outside the
                // provider would make it pick up the enclosing content colour instead.
                PctyTopBar(
                    backgroundColor = legacyGraphite1300,
                    title = {
                        Text(
                            text = "Rich Text Editor Demo"
                        )
                    },
                    titleAlignment = Alignment.CenterStart,
                    navigationIcon = {
                        PctyTopBarBackButton(
                            onClick = navigator::navigateUp,
                            tint = LocalContentColor.current
                        )
                    }
                )
            }
        },
        modifier = Modifier.fillMaxSize()
    ) {
        // The demo is the scaffold's whole body, and the screen passes it no parameters.
        RichTextEditorDemo()
    }
}
