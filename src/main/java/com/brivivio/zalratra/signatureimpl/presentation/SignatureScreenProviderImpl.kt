/*
 * Implements SignatureScreenProvider by forwarding each call to one of this package's composables
 * and renaming parameters where the names differ.
 */
package com.brivivio.zalratra.signatureimpl.presentation

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.signature.presentation.AddSignatureResult
import com.brivivio.zalratra.signature.presentation.SignatureScreenProvider
import com.ramcosta.composedestinations.result.ResultBackNavigator

class SignatureScreenProviderImpl : SignatureScreenProvider {

    /**
     * The fully qualified call is needed because this override has the same name as the top-level
     * composable, and an unqualified call would resolve to the member itself.
     */
    @Composable
    override fun SignatureDrawScreen(
        resultNavigator: ResultBackNavigator<Boolean>
    ) = com.brivivio.zalratra.signatureimpl.presentation.SignatureDrawScreen(
        resultNavigator = resultNavigator
    )

    @Composable
    override fun SignatureAgreementScreen(
        agreementText: String,
        onContinue: () -> Unit
    ) = SignatureAgreement(
        agreement = agreementText,
        onCloseButtonClick = onContinue,
    )

    /**
     * subtitle is passed as description, onCancel navigates up, onDone opens drawing, and
     * onValueChange becomes the String-taking agreement callback.
     */
    @Composable
    override fun AddSignatureScreen(
        title: String,
        subtitle: String,
        resultNavigator: ResultBackNavigator<AddSignatureResult>,
        onCancel: () -> Unit,
        onDone: () -> Unit,
        onValueChange: (String) -> Unit,
    ) = com.brivivio.zalratra.signatureimpl.presentation.AddSignatureScreen(
        title = title,
        description = subtitle,
        resultBackNavigator = resultNavigator,
        onNavigateUp = onCancel,
        onNavigateToDrawSignature = onDone,
        onNavigateToSignatureAgreement = onValueChange,
    )
}
