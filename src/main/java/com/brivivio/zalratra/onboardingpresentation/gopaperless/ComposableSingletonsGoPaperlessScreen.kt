/*
 * Composable lambdas that render the Go Paperless Content with fixed data. One version has an
 * empty signature and a consent error showing; the other has a typed signature with its metadata
 * filled in. Each Content call gets four things: a GoPaperlessUiData, a null second argument, an
 * opt-out checkbox lambda and a GoPaperlessContract. The contract is a java.lang.reflect.Proxy, so
 * every callback goes to ContractPreviewInvocationHandler and no real screen logic is needed. Each
 * lambda builds its own proxy each time it runs.
 */
package com.brivivio.zalratra.onboardingpresentation.gopaperless

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingdata.models.data.Agreement
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.forms.CheckboxFormField
import com.brivivio.zalratra.onboardingpresentation.components.forms.SignatureFormFieldUiState
import com.brivivio.zalratra.signature.presentation.SignatureFormUiState
import com.brivivio.zalratra.signature.presentation.SignatureMetadata
import com.brivivio.zalratra.signature.presentation.SignatureUi

import java.lang.reflect.Proxy

import kotlinx.datetime.Instant

/**
 * Composable lambdas used by the Go Paperless screen previews.
 */
object ComposableSingletonsGoPaperlessScreenKt {
    /**
     * The label comes from a formatted string resource with a fixed argument, and the box is
     * unchecked. remember keeps one no-op change handler across recompositions, so the same
     * instance is passed each time. Vertical padding comes from the theme spacing. The final true
     * is passed by position.
     */
    internal val optOutCheckboxLambda: @Composable () -> Unit = {
        CheckboxFormField(
            stringResource(R.string.onboarding_task_detail_container_opt_out_label, "go paperless info"),
            false,
            remember { { _: Boolean -> } },
            Modifier.padding(vertical = spacing.space_xl),
            true
        )
    }

    /**
     * Takes the same arguments as optOutCheckboxLambda and is passed to the present-signature
     * preview.
     */
    internal val optOutCheckboxPreviewLambda: @Composable () -> Unit = {
        CheckboxFormField(
            stringResource(R.string.onboarding_task_detail_container_opt_out_label, "go paperless info"),
            false,
            remember { { _: Boolean -> } },
            Modifier.padding(vertical = spacing.space_xl),
            true
        )
    }

    /**
     * In the empty state, agreement2 is required and checked, agreement1 is unchecked, and
     * agreement3 is checked but optional. Paperless consent is off while showError is on, so the
     * error state is shown. The signature form is Empty with no helper text. The proxy is created
     * with the interface's own class loader and that single interface, so the cast to
     * GoPaperlessContract succeeds.
     */
    internal val contentEmptyPreviewLambda: @Composable () -> Unit = {
        Content(
            GoPaperlessUiData(
                taskId = "22",
                instruction = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
                agreement1 = Agreement(
                    id = "id1",
                    isChecked = false,
                    required = false,
                    accessible = true
                ),
                agreement2 = Agreement(
                    id = "id2",
                    isChecked = true,
                    required = true,
                    accessible = true
                ),
                agreement3 = Agreement(
                    id = "id3",
                    isChecked = true,
                    required = false,
                    accessible = true
                ),
                consents = Consents(
                    isConsentToPaperless = false,
                    isConsentToLegalSignature = true,
                    enabled = true,
                    showError = true
                ),
                enabled = true,
                bottomButtonEnabled = true,
                signatureFormFieldUiState = SignatureFormFieldUiState(
                    formUiState = SignatureFormUiState.Empty(helperText = null)
                ),
                containerProgress = false
            ),
            null,
            optOutCheckboxLambda,
            Proxy.newProxyInstance(
                GoPaperlessContract::class.java.classLoader,
                arrayOf(GoPaperlessContract::class.java),
                ContractPreviewInvocationHandler(GoPaperlessContract::class.java)
            ) as GoPaperlessContract
        )
    }

    /**
     * This differs from the empty preview in four ways: agreement3 is required, paperless consent
     * is on, showError is off, and the signature is Present as typed text. The metadata adds an
     * account label, an IP string, a typed signature and a signed time. Instant.parse turns the
     * fixed ISO-8601 UTC literal into that time and would throw on a malformed string.
     */
    internal val contentPresentPreviewLambda: @Composable () -> Unit = {
        Content(
            GoPaperlessUiData(
                taskId = "22",
                instruction = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
                agreement1 = Agreement(
                    id = "id1",
                    isChecked = false,
                    required = false,
                    accessible = true
                ),
                agreement2 = Agreement(
                    id = "id2",
                    isChecked = true,
                    required = true,
                    accessible = true
                ),
                agreement3 = Agreement(
                    id = "id3",
                    isChecked = true,
                    required = true,
                    accessible = true
                ),
                consents = Consents(
                    isConsentToPaperless = true,
                    isConsentToLegalSignature = true,
                    enabled = true,
                    showError = false
                ),
                enabled = true,
                bottomButtonEnabled = true,
                signatureFormFieldUiState = SignatureFormFieldUiState(
                    formUiState = SignatureFormUiState.Present(
                        signature = SignatureUi.Typed(
                            text = "Signature"
                        ),
                        helperText = null,
                        metadata = SignatureMetadata(
                            emailAccount = "Jane Doe",
                            ipAddress = "10.0.34.170",
                            signatureData = SignatureUi.Typed(text = "Jane Doe"),
                            signedDate = Instant.parse(input = "2024-10-24T09:59:59Z")
                        )
                    )
                ),
                containerProgress = false
            ),
            null,
            optOutCheckboxPreviewLambda,
            Proxy.newProxyInstance(
                GoPaperlessContract::class.java.classLoader,
                arrayOf(GoPaperlessContract::class.java),
                ContractPreviewInvocationHandler(GoPaperlessContract::class.java)
            ) as GoPaperlessContract
        )
    }
}
