package com.brivivio.zalratra.corepresentation.screens.webcontent

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage

// Scaffold content shown when I-9 employment verification is disabled.
internal val i9EmploymentVerificationDisabledContent: @Composable BoxScope.() -> Unit = {
    PctyErrorPage(message = stringResource(R.string.i9_employment_verification_disabled))
}
