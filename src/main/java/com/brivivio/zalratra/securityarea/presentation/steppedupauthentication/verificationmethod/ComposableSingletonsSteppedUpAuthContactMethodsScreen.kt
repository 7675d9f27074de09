/*
 * Provides one reusable composable that fills a top bar label slot with localized title text.
 */
package com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.verificationmethod

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.securityarea.R

/**
 * Runs with PctyTopBarLabelContent as its receiver.
 */
internal val topBarTitleLabel: @Composable PctyTopBarLabelContent.() -> Unit = {
    PctyTopBarTextLabel(
        stringResource(R.string.sua_top_bar_title)
    )
}
