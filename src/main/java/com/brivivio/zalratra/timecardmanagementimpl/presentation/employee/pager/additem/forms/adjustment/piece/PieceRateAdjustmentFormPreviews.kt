package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.adjustment.piece

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.FormContract
import java.lang.reflect.Proxy

// Builds a no-op FormContract backed by the preview invocation handler.
private fun previewFormContract(): FormContract =
    Proxy.newProxyInstance(
        FormContract::class.java.classLoader,
        arrayOf(FormContract::class.java),
        ContractPreviewInvocationHandler(FormContract::class.java)
    ) as FormContract

/**
 * Preview functions take no parameters, so the form data and a freshly built proxy contract are
 * created here on each call.
 */
@Preview
@Composable
fun PieceRateAdjustmentFormPreview1() =
    PieceRateAdjustmentForm(
        PreviewData.dummyPieceRateForm,
        previewFormContract()
    )

/**
 * This uses the same dummy form and contract as PieceRateAdjustmentFormPreview1, so it renders
 * identical state.
 */
@Preview
@Composable
fun PieceRateAdjustmentFormPreview2() =
    PieceRateAdjustmentForm(
        PreviewData.dummyPieceRateForm,
        previewFormContract()
    )

@Preview
@Composable
fun PieceRateAdjustmentFormPreview3() =
    PieceRateAdjustmentForm(
        PreviewData.dummyPieceRateForm,
        previewFormContract()
    )
