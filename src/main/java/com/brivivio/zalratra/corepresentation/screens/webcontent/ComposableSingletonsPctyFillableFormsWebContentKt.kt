package com.brivivio.zalratra.corepresentation.screens.webcontent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.brivivio.zalratra.coredata.model.FillableFormsDocumentControls
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler

import java.lang.reflect.Proxy

import kotlinx.coroutines.flow.flowOf

// Preview content backed by a proxy contract whose calls are handled by the preview invocation handler.
internal val pctyFillableFormsWebContentPreview: @Composable () -> Unit = {
    val contract = Proxy.newProxyInstance(
        FillableFormsWebContentContract::class.java.classLoader,
        arrayOf(FillableFormsWebContentContract::class.java),
        ContractPreviewInvocationHandler(FillableFormsWebContentContract::class.java)
    ) as FillableFormsWebContentContract
    PctyFillableFormsWebContent(
        true,
        contract,
        null,
        FillableFormsWebContentViewModel.UiData(
            title = "Form detail",
            documentControls = FillableFormsDocumentControls(
                listOf(
                    FillableFormsDocumentControls.DocumentButton(
                        "Next",
                        "next",
                        FillableFormsDocumentControls.DocumentButton.ButtonStyle.Primary
                    ),
                    FillableFormsDocumentControls.DocumentButton(
                        "Close",
                        "next",
                        FillableFormsDocumentControls.DocumentButton.ButtonStyle.Secondary
                    )
                ),
                listOf(FillableFormsDocumentControls.DocumentMenu("MenuItem", "next"))
            )
        ),
        "Detail",
        false,
        flowOf<FillableFormsWebContentViewModel.UiEvent>(),
        remember { { _: Boolean -> } }
    )
}
