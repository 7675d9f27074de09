/*
 * Holds one reusable composable label for the top bar, written as an extension on
 * PctyTopBarLabelContent so it can call PctyTopBarTextLabel with the localized step-up title
 * string.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.verificationmethod

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.securityarea.R

/**
 * Top bar label content shared by the contact methods screen.
 */
object `ComposableSingletons$SteppedUpAuthContactMethodsScreenKt` {
    internal val `lambda$503038925`: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(stringResource(R.string.sua_top_bar_title))
    }
}
