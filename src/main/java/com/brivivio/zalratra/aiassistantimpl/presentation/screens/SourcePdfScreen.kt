package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.pdf.PctyPdfView
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundBottomSheet

/**
 * Shows the PDF at uri under a top bar with the title and a back button. The page value is passed
 * to the viewer as its initial page.
 */
@Composable
fun SourcePdfScreen(title: String, uri: Uri, navigator: ScreenNavigator, page: Int) {
    // The back callback is remembered per navigator, keeping one reference across recompositions.
    PctyScaffold(
        topBar = {
            PctyTopBar(
                labelContent = {
                    PctyTopBarTextLabel(text = title)
                },
                startAction = {
                    PctyTopBarBackButton(onClick = remember(navigator) { navigator::navigateUp })
                }
            )

        },
        backgroundColor = legacyBackgroundBottomSheet,
    ) {
        PctyPdfView(uri = uri, initialPage = page)
    }

}
