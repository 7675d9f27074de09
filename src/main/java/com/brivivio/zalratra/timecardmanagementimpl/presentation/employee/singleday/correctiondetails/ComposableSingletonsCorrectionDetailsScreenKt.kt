/*
 * Holds reusable composable lambdas for the correction details screen: a lazy-list item that draws
 * ContentHeader, an error banner shown inside an animated-visibility scope, and several
 * CorrectionDetailsScreen previews. Every preview starts from PreviewData.uiState and overrides
 * only a few fields through copy, so each one shows one state variant against the same base data.
 * No preview gets a real contract; each builds a java.lang.reflect.Proxy for
 * CorrectionDetailsContract, so every contract call the screen makes goes to
 * ContractPreviewInvocationHandler. onAiAssistantClick is an empty lambda in every preview, so
 * that tap has no effect here. Because the values live in an object, each lambda is created once,
 * when the object is first used.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correctiondetails

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.correction.ErrorBannerState
import java.lang.reflect.Proxy

internal object ComposableSingletonsCorrectionDetailsScreenKt {

  /**
   * Item content for a lazy list; the Int index is ignored, so the same header is drawn at
   * whatever position the item sits.
   */
  internal val lambda1512204202: @Composable LazyItemScope.(Int) -> Unit = {
    ContentHeader()
  }

  /**
   * The error text arrives as the lambda argument and is resolved with asString(); the theme's
   * error and onError colors pair the banner background with content that stays readable on it.
   */
  internal val lambda1473666344: @Composable AnimatedVisibilityScope.(UiText) -> Unit =
      { error: UiText ->
        PctyBanner(
            painter = painterResource(R.drawable.ic_warning_circle),
            message = error.asString(),
            containerColor = MaterialTheme.colors.error,
            contentColor = MaterialTheme.colors.onError)
      }

  /**
   * Base preview with PreviewData.uiState unchanged; the cast to CorrectionDetailsContract holds
   * because that interface is the only one the proxy is built with.
   */
  internal val lambda48207168: @Composable (() -> Unit) = {
    CorrectionDetailsScreen(
        uiState = PreviewData.uiState,
        contract =
            Proxy.newProxyInstance(
                CorrectionDetailsContract::class.java.classLoader,
                arrayOf<Class<*>>(CorrectionDetailsContract::class.java),
                ContractPreviewInvocationHandler(CorrectionDetailsContract::class.java)) as CorrectionDetailsContract,
        onAiAssistantClick = {},
    )
  }

  /**
   * Same as the base preview except that isAiSuggestionPending is forced to false.
   */
  internal val lambda930531546: @Composable (() -> Unit) = {
    CorrectionDetailsScreen(
        uiState = PreviewData.uiState.copy(isAiSuggestionPending = false),
        contract =
            Proxy.newProxyInstance(
                CorrectionDetailsContract::class.java.classLoader,
                arrayOf<Class<*>>(CorrectionDetailsContract::class.java),
                ContractPreviewInvocationHandler(CorrectionDetailsContract::class.java)) as CorrectionDetailsContract,
        onAiAssistantClick = {},
    )
  }

  /**
   * Base data with isAiButtonAnimationVisible switched on and nothing else changed.
   */
  internal val lambda2065085070: @Composable (() -> Unit) = {
    CorrectionDetailsScreen(
        uiState =
            PreviewData.uiState.copy(
                isAiButtonAnimationVisible = true),
        contract =
            Proxy.newProxyInstance(
                CorrectionDetailsContract::class.java.classLoader,
                arrayOf<Class<*>>(CorrectionDetailsContract::class.java),
                ContractPreviewInvocationHandler(CorrectionDetailsContract::class.java)) as CorrectionDetailsContract,
        onAiAssistantClick = {},
    )
  }

  /**
   * Adds isAiExpanded on top of the visible button animation, so the expanded variant is shown
   * together with the animation flag.
   */
  internal val lambda718812528: @Composable (() -> Unit) = {
    CorrectionDetailsScreen(
        uiState =
            PreviewData.uiState.copy(isAiButtonAnimationVisible = true, isAiExpanded = true),
        contract =
            Proxy.newProxyInstance(
                CorrectionDetailsContract::class.java.classLoader,
                arrayOf<Class<*>>(CorrectionDetailsContract::class.java),
                ContractPreviewInvocationHandler(CorrectionDetailsContract::class.java)) as CorrectionDetailsContract,
        onAiAssistantClick = {},
    )
  }

  /**
   * Turns on three suggestion flags at once: pending, punch suggestion selected and suggestion
   * visible.
   */
  internal val lambda2054004878: @Composable (() -> Unit) = {
    CorrectionDetailsScreen(
        uiState =
            PreviewData.uiState.copy(
                isAiSuggestionPending = true,
                isPunchSuggestionSelected = true,
                isAiSuggestionVisible = true,
            ),
        contract =
            Proxy.newProxyInstance(
                CorrectionDetailsContract::class.java.classLoader,
                arrayOf<Class<*>>(CorrectionDetailsContract::class.java),
                ContractPreviewInvocationHandler(CorrectionDetailsContract::class.java)) as CorrectionDetailsContract,
        onAiAssistantClick = {},
    )
  }

  /**
   * Combines a general error banner with the approve sheet open and isApproving true, so the
   * banner and an approval in progress appear in one frame.
   */
  internal val lambda1919836050: @Composable (() -> Unit) = {
    CorrectionDetailsScreen(
        uiState =
            PreviewData.uiState.copy(
                errorBanner =
                    ErrorBannerState.General(
                        UiText.StringResource(
                            com.brivivio.zalratra.timecardmanagement.R.string.tcm_forms_general_error)),
                showApproveSheet = true,
                isApproving = true,
            ),
        contract =
            Proxy.newProxyInstance(
                CorrectionDetailsContract::class.java.classLoader,
                arrayOf<Class<*>>(CorrectionDetailsContract::class.java),
                ContractPreviewInvocationHandler(CorrectionDetailsContract::class.java)) as CorrectionDetailsContract,
        onAiAssistantClick = {},
    )
  }

  /**
   * Uses the approve error string, still wrapped in ErrorBannerState.General, without opening the
   * approve sheet.
   */
  internal val lambda1354271166: @Composable (() -> Unit) = {
    CorrectionDetailsScreen(
        uiState =
            PreviewData.uiState.copy(
                errorBanner =
                    ErrorBannerState.General(
                        UiText.StringResource(
                            com.brivivio.zalratra.timecardmanagement.R.string.tcm_correction_details_approve_error)),
            ),
        contract =
            Proxy.newProxyInstance(
                CorrectionDetailsContract::class.java.classLoader,
                arrayOf<Class<*>>(CorrectionDetailsContract::class.java),
                ContractPreviewInvocationHandler(CorrectionDetailsContract::class.java)) as CorrectionDetailsContract,
        onAiAssistantClick = {},
    )
  }

  /**
   * An empty requesterNotes string shows how the screen renders when the requester left no notes.
   */
  internal val lambda1597562073: @Composable (() -> Unit) = {
    CorrectionDetailsScreen(
        uiState = PreviewData.uiState.copy(requesterNotes = ""),
        contract =
            Proxy.newProxyInstance(
                CorrectionDetailsContract::class.java.classLoader,
                arrayOf<Class<*>>(CorrectionDetailsContract::class.java),
                ContractPreviewInvocationHandler(CorrectionDetailsContract::class.java)) as CorrectionDetailsContract,
        onAiAssistantClick = {})
  }
}
