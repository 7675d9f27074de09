/*
 * Holds composable lambdas as properties of one object, so each lambda is created once and reused.
 * They cover the high-security top bar title, an error banner and three previews of
 * HighSecureScreenContent. Each preview builds a HighSecureContract as a java.lang.reflect.Proxy
 * backed by ContractPreviewInvocationHandler, so the content renders without a view model. The
 * previews differ only in the UiState they pass.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.highsecure

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingErrorMedium
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.securityarea.R
import java.lang.reflect.Proxy

internal object ComposableSingletons {

    val topBarTitle: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(stringResource(R.string.high_security_area_view_title))

    }

    /**
     * The AnimatedVisibilityScope receiver means this banner can only be invoked inside an
     * AnimatedVisibility content block. The UiText is resolved with asString during composition,
     * and the banner is drawn with the error icon, the legacy medium error colour and white text.
     */
    val errorBanner: @Composable AnimatedVisibilityScope.(UiText) -> Unit = {
            errorMessage: UiText ->
        PctyBanner(
            painter = painterResource(id = DesignSystemR.drawable.ic_error_white_filled),
            message = errorMessage.asString(),
            backgroundColor = legacyMessagingErrorMedium,
            textColor = Color.White,
        )

    }

    /**
     * Leaves verificationState out, so whatever default UiState declares is shown, with biometrics
     * available.
     */
    val previewWithBiometrics: @Composable () -> Unit = {

        HighSecureScreenContent(
            contract = Proxy.newProxyInstance(
                HighSecureContract::class.java.classLoader,
                arrayOf(HighSecureContract::class.java),
                ContractPreviewInvocationHandler(HighSecureContract::class.java),
            ) as HighSecureContract,
            state = HighSecureViewModel.UiState(
                companyId = "123",
                hasBiometrics = true
            ),
        )

    }

    /**
     * Same as the biometrics preview but forces the Password verification state with biometrics
     * off.
     */
    val previewPassword: @Composable () -> Unit = {

        HighSecureScreenContent(
            contract = Proxy.newProxyInstance(
                HighSecureContract::class.java.classLoader,
                arrayOf(HighSecureContract::class.java),
                ContractPreviewInvocationHandler(HighSecureContract::class.java),
            ) as HighSecureContract,
            state = HighSecureViewModel.UiState(
                verificationState = HighSecureViewModel.UiState.VerificationState.Password,
                companyId = "123",
                hasBiometrics = false
            ),
        )

    }

    /**
     * Shows the SsoCompanyId verification state, with companyId prefilled as "123".
     */
    val previewSsoCompanyId: @Composable () -> Unit = {

        HighSecureScreenContent(
            contract = Proxy.newProxyInstance(
                HighSecureContract::class.java.classLoader,
                arrayOf(HighSecureContract::class.java),
                ContractPreviewInvocationHandler(HighSecureContract::class.java),
            ) as HighSecureContract,
            state = HighSecureViewModel.UiState(
                verificationState = HighSecureViewModel.UiState.VerificationState.SsoCompanyId,
                companyId = "123",
                hasBiometrics = false
            ),
        )

    }
}
