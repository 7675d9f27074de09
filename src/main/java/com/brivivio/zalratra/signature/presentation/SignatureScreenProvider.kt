/*
 * Declares the composable screens of the signature flow: an agreement with a continue callback,
 * adding a signature that returns an AddSignatureResult on back navigation, and drawing one that
 * returns a Boolean.
 */
package com.brivivio.zalratra.signature.presentation

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.result.ResultBackNavigator

interface SignatureScreenProvider {
    @Composable
    fun SignatureAgreementScreen(agreementText: String, onContinue: () -> Unit)

    @Composable
    fun AddSignatureScreen(
        title: String,
        subtitle: String,
        resultNavigator: ResultBackNavigator<AddSignatureResult>,
        onCancel: () -> Unit,
        onDone: () -> Unit,
        onValueChange: (String) -> Unit,
    )

    @Composable
    fun SignatureDrawScreen(resultNavigator: ResultBackNavigator<Boolean>)
}
