/*
 * Shows a fixed screen, with no parameters or state, while a punch is being processed. It is built
 * on a bottom-sheet-style scaffold: the sheet holds a top bar and the content area holds a loading
 * header.
 */
package com.brivivio.zalratra.punch.screens.punchprocess

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punch.components.PunchInfoHeader
import com.brivivio.zalratra.punch.components.PunchInfoScreenContent

@Composable
fun PunchProcessingScreen() {
    // Both slots use the same title resource. The top bar gets it resolved through stringResource,
    // while the content gets it unresolved as a UiText together with the Loading header variant.
    PctyFakeBottomSheetScaffold(
        sheetContent = {
            PctyTopBar(
                showDivider = true,
                title = {
                    PctyTopBarTextLabel(
                        text = stringResource(id = com.brivivio.zalratra.punch.R.string.punch_processing_title),
                    )
                },
                titleAlignment = Alignment.CenterStart,
            )
        },
        content = {
            PunchInfoScreenContent(
                header = PunchInfoHeader.Loading,
                title = UiText.StringResource(com.brivivio.zalratra.punch.R.string.punch_processing_title),
            )
        }
    )
}
