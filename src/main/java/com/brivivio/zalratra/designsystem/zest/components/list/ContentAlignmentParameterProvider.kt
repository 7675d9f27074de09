/*
 * Feeds every content alignment value to Compose previews, so a preview renders once per
 * alignment.
 */
package com.brivivio.zalratra.designsystem.zest.components.list

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class ContentAlignmentParameterProvider : PreviewParameterProvider<PctyListItemContentAlignment> {

    override val values = PctyListItemContentAlignment.entries.asSequence()
}
