/*
 * Previews TwoToneIconListCell twice under the legacy theme, with and without the trailing text
 * argument. Both use the same newBlue color pair and avatar drawable, so only the text differs
 * between the two.
 */
package com.brivivio.zalratra.workflows.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.components.PctyTwoToneIcon
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.palette
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.workflows.presentation.utils.WorkflowsPreviews

@WorkflowsPreviews
@Composable
private fun TwoToneIconListCellPreview() = LegacyBrivivioTheme {
    // The named primaryColor and secondaryColor sit in their declared positions, which is what
    // lets Kotlin accept the positional painter and text after them; moving either named argument
    // out of place would stop the call from compiling. Both colors are read from palette inside
    // the theme block.
    TwoToneIconListCell(
        "all_colors",
        primaryColor = palette.newBlue.color600(),
        secondaryColor = palette.newBlue.color100(),
        painterResource(R.drawable.avatar48),
        "subtitle"
    )
}

/**
 * Covers the call without a subtitle, so the title-only layout is previewed.
 */
@WorkflowsPreviews
@Composable
private fun TwoToneIconListCellWithoutTextPreview() = LegacyBrivivioTheme {
    // The fifth argument is left out, so the call relies on that parameter's default value.
    TwoToneIconListCell(
        "all_colors",
        primaryColor = palette.newBlue.color600(),
        secondaryColor = palette.newBlue.color100(),
        painterResource(R.drawable.avatar48)
    )
}
