package com.brivivio.zalratra.punchimpl.screens.punchpager

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.punch.R

/**
 * Extension lambda, so PctyTopBarTextLabel resolves against the PctyTopBarLabelContent receiver
 * and can only be invoked in that scope.
 */
internal val punchViewTitleContent: @Composable PctyTopBarLabelContent.() -> Unit = {
    PctyTopBarTextLabel(
        text = stringResource(id = R.string.punch_punch_view_title),
        contentColor = MaterialTheme.colors.surface,
    )
}
