/*
 * Shows a full-screen terms-and-conditions view. A top bar holds a localized title and a close
 * button, and the sheet below renders the caller's agreement in a web view. The composable keeps
 * no state, and closing is reported only through its callback.
 */
package com.brivivio.zalratra.signatureimpl.presentation

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyHtmlContentWebView
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.signature.presentation.SignatureTestIds
import com.brivivio.zalratra.signatureimpl.R

/**
 * The caller owns both the agreement content and what closing means; the close button just invokes
 * onCloseButtonClick.
 */
@Composable
public fun SignatureAgreement(
  agreement: String,
  onCloseButtonClick: () -> Unit,
) {
    // The title is aligned to CenterStart so it sits at the leading edge, with the close action
    // trailing. The sheet takes its background color from the surrounding MaterialTheme's surface.
    PctyFakeBottomSheetScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            PctyTopBar(
                title = {
                    Text(
                        text = stringResource(R.string.signature_implementation_terms_and_conditions),
                        style = MaterialTheme.typography.h6
                    )
                },
                titleAlignment = Alignment.CenterStart,
                actions = {
                    PctyTopBarCloseButton(onCloseButtonClick)
                }
            )
        },
        sheetBackgroundColor = MaterialTheme.colors.surface,
    ) {
        // The agreement string goes straight in as HTML markup, so callers pass HTML, not plain
        // text. The test tag lets UI tests find it.
        PctyHtmlContentWebView(
            htmlContent = agreement,
            modifier = Modifier.testTag(SignatureTestIds.agreementTermsWebView),
        )
    }
}

/**
 * This preview entry point is wrapped in LegacyBrivivioTheme so it renders with the legacy theme.
 */
@Composable
@Preview
private fun SignatureAgreementContentPreview() = LegacyBrivivioTheme {
}
