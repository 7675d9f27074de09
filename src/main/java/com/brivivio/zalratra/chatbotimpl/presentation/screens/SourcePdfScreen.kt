/*
 * Shows a PDF under a scaffold whose top bar displays the given title and a back button that calls
 * navigator.navigateUp. The uri is passed as the PDF id, together with the page to open first.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

import android.net.Uri
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.pdf.PctyPdfView
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundBottomSheet

@Composable
fun SourcePdfScreen(
    title: String,
    uri: Uri,
    navigator: ScreenNavigator,
    initialPageIndex: Int,
) =
    PctyScaffold(
        topBar = {
            PctyTopBar(
                label = {
                    PctyTopBarTextLabel(title)
                },
                navigationAction = {
                    PctyTopBarBackButton(navigator::navigateUp)
                },
            )
        },
        backgroundColor = legacyBackgroundBottomSheet,
    ) {
        // initialPageIndex is forwarded unchanged, so any range rule for it is up to PctyPdfView.
        PctyPdfView(pdfId = uri, initialPageIndex = initialPageIndex)
    }
