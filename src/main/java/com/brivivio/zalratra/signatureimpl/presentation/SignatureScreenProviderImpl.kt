package com.brivivio.zalratra.signatureimpl.presentation

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.signature.presentation.AddSignatureResult
import com.brivivio.zalratra.signature.presentation.SignatureScreenProvider
import com.ramcosta.composedestinations.result.ResultBackNavigator

class SignatureScreenProviderImpl : SignatureScreenProvider {

    @Composable
    override fun SignatureDrawScreen(
        resultBackNavigator: ResultBackNavigator<Boolean>
    ) = com.brivivio.zalratra.signatureimpl.presentation.SignatureDrawScreen(
        resultBackNavigator = resultBackNavigator
    )

    @Composable
    override fun SignatureAgreementScreen(
        agreement: String,
        onCloseButtonClick: () -> Unit
    ) = SignatureAgreement(
        agreement = agreement,
        onCloseButtonClick = onCloseButtonClick,
    )

    @Composable
    override fun AddSignatureScreen(
        name: String?,
        description: String?,
        resultBackNavigator: ResultBackNavigator<AddSignatureResult>,
        onNavigateUp: () -> Unit,
        onNavigateToDrawSignature: () -> Unit,
        onNavigateToSignatureAgreement: (String) -> Unit,
    ) = com.brivivio.zalratra.signatureimpl.presentation.AddSignatureScreen(
        signatureName = name,
        signatureAgreement = description,
        navigator = resultBackNavigator,
        onNavigateUp = onNavigateUp,
        onNavigateToDrawSignature = onNavigateToDrawSignature,
        onNavigateToSignatureAgreement = onNavigateToSignatureAgreement,
    )
}
