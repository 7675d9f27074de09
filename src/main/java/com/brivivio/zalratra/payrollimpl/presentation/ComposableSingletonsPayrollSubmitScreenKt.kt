/*
 * Holds the composable lambdas used by the payroll submit screen: one draws the top bar title, and
 * four draw PayrollSubmitScreenContent in a fixed state with no-op callbacks. Each lambda is
 * created once, kept in a private var and returned unchanged by its getter, so every call gets the
 * same instance.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollSubmitUiState

/**
 * Being an object, its lambdas are built on first access and then shared for the life of the
 * process.
 */
object `ComposableSingletons$PayrollSubmitScreenKt` {
    /**
     * The PctyTopBarLabelContent receiver puts PctyTopBarTextLabel in scope; stringResource
     * resolves the title at composition time, so it follows the current locale and configuration.
     */
    private var topBarTitle: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(stringResource(R.string.payroll_submit_title))
    }

    // Preview content: loaded state with a sample summary and no submit result shown
    private var loadedPreview: @Composable () -> Unit = {
        PayrollSubmitScreenContent(
            PayrollSubmitViewModel.UiState.Loaded(
                false, PayrollSubmitUiState(
                    UiText.DynamicString("Are you ready to submit payroll for 06/02/2025?"),
                    listOf(
                        UiText.DynamicString("10 / 10 batches approved"),
                        UiText.DynamicString("\$26.00 cash requirements"),
                        UiText.DynamicString("13 employees"),
                        UiText.DynamicString("37 checks"),
                        UiText.DynamicString("Audit passed")
                    ), true
                ), PayrollSubmitViewModel.UiState.Loaded.SubmitResult.Hidden
            ),
            {},
            {},
            {},
            {}
        )
    }

    // Preview content: submit failed
    private var failurePreview: @Composable () -> Unit = {
        PayrollSubmitScreenContent(
            PayrollSubmitViewModel.UiState.Loaded(
                false, PayrollSubmitUiState(
                    UiText.DynamicString(""), emptyList(), true
                ),
                PayrollSubmitViewModel.UiState.Loaded.SubmitResult.Failure
            ),
            {},
            {},
            {},
            {}
        )
    }

    // Preview content: submit succeeded
    private var successPreview: @Composable () -> Unit = {
        PayrollSubmitScreenContent(
            PayrollSubmitViewModel.UiState.Loaded(
                false, PayrollSubmitUiState(
                    UiText.DynamicString(""), emptyList(), true
                ),
                PayrollSubmitViewModel.UiState.Loaded.SubmitResult.Success(UiText.DynamicString("You submitted it!"))
            ),
            {},
            {},
            {},
            {}
        )
    }

    // Preview content: loading state
    private var loadingPreview: @Composable () -> Unit = {
        PayrollSubmitScreenContent(
            PayrollSubmitViewModel.UiState.Loading,
            {},
            {},
            {},
            {}
        )
    }

    /**
     * The failure and success previews both pass an empty prompt and an empty summary list, so
     * only their SubmitResult differs.
     */
    fun `getLambda$_1275551398$payroll_impl`(): @Composable () -> Unit = failurePreview

    /**
     * UiState.Loading carries no summary data, so this preview needs only the state and the four
     * empty callbacks.
     */
    fun `getLambda$_2019165495$payroll_impl`(): @Composable () -> Unit = loadingPreview

    /**
     * The only preview with summary lines: a prompt, five summary texts and a Hidden submit
     * result.
     */
    fun `getLambda$1202666714$payroll_impl`(): @Composable () -> Unit = loadedPreview

    fun `getLambda$1768513363$payroll_impl`(): @Composable () -> Unit = successPreview

    /**
     * The only getter whose lambda takes a receiver; it must be invoked inside a
     * PctyTopBarLabelContent scope.
     */
    fun `getLambda$974866410$payroll_impl`(): @Composable PctyTopBarLabelContent.() -> Unit = topBarTitle
}
