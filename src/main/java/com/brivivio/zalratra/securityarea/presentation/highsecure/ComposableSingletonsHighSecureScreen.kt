/*
 * Supplies the fixed composable content for the high-secure screen: a top bar title, an error
 * banner and three previews. Each piece is a lambda held in one object, so the same instance is
 * handed out on every use rather than built anew. The title lambda runs inside
 * PctyTopBarLabelContent, and the banner lambda runs inside AnimatedVisibilityScope and takes the
 * UiText to show. Each preview builds a UiState with company id "123" and sets up verification in
 * its own way: one shows the verify popup, one uses Password and one uses SsoCompanyId. Each then
 * passes that state, with a proxy contract, to HighSecureScreenContent.
 */
package com.brivivio.zalratra.securityarea.presentation.highsecure

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.corepresentation.utils.UiText
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingErrorMedium
import java.lang.reflect.Proxy

/**
 * The lambdas are internal vars, so code in this module can assign a new one, and every later
 * reader gets the new value. In the previews the contract is a java.lang.reflect.Proxy that
 * implements only HighSecureContract, and each call on it goes to
 * ContractPreviewInvocationHandler. This lets HighSecureScreenContent render with no view model
 * behind it. The cast succeeds because the proxy class implements exactly that interface. The
 * proxy and UiState are built in the composable body without remember, so each recomposition of a
 * preview makes a fresh pair. The banner puts a white icon tint over legacyMessagingErrorMedium.
 */
@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons$HighSecureScreenKt` {
    // Top bar title
    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal var `lambda-1`: @Composable PctyTopBarLabelContent.() -> Unit =
        {
            PctyTopBarTextLabel(
                stringResource(
                    com.brivivio.zalratra.securityarea.R.string.high_security_area_view_title,
                ),
            )
        }

    // Error banner
    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal var `lambda-2`: @Composable AnimatedVisibilityScope.(UiText) -> Unit =
        { errorMessage ->
            PctyBanner(
                icon = painterResource(
                    com.brivivio.zalratra.corepresentation.R.drawable.ic_error_white_filled,
                ),
                text = errorMessage.asString(),
                backgroundColor = legacyMessagingErrorMedium,
                tint = Color.White,
            )
        }

    // Preview with the verify popup visible
    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal var `lambda-3`: @Composable () -> Unit =
        {
            val uiState =
                HighSecureViewModel.UiState(
                    companyId = "123",
                    isVerifyPopupVisible = true,
                )
            val contract =
                Proxy.newProxyInstance(
                    HighSecureContract::class.java.getClassLoader(),
                    arrayOf<Class<*>>(HighSecureContract::class.java),
                    ContractPreviewInvocationHandler(),
                ) as HighSecureContract
            HighSecureScreenContent(uiState, contract)
        }

    // Password Verification
    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal var `lambda-4`: @Composable () -> Unit =
        {
            val uiState =
                HighSecureViewModel.UiState(
                    companyId = "123",
                    isVerifyPopupVisible = false,
                    verificationState = HighSecureViewModel.UiState.VerificationState.Password,
                )
            val contract =
                Proxy.newProxyInstance(
                    HighSecureContract::class.java.getClassLoader(),
                    arrayOf<Class<*>>(HighSecureContract::class.java),
                    ContractPreviewInvocationHandler(),
                ) as HighSecureContract
            HighSecureScreenContent(uiState, contract)
        }

    // SSO company id verification
    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    internal var `lambda-5`: @Composable () -> Unit =
        {
            val uiState =
                HighSecureViewModel.UiState(
                    companyId = "123",
                    isVerifyPopupVisible = false,
                    verificationState = HighSecureViewModel.UiState.VerificationState.SsoCompanyId,
                )
            val contract =
                Proxy.newProxyInstance(
                    HighSecureContract::class.java.getClassLoader(),
                    arrayOf<Class<*>>(HighSecureContract::class.java),
                    ContractPreviewInvocationHandler(),
                ) as HighSecureContract
            HighSecureScreenContent(uiState, contract)
        }
}
