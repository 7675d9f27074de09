/*
 * Holds two stored composable lambdas. One shows LoginAndSecurityContent with preview UI state and
 * a proxy contract, and the other shows the screen's top bar title.
 */
@file:Suppress(
    "ktlint:standard:function-naming",
    "ktlint:standard:max-line-length",
)

package com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.profile.R

import java.lang.reflect.Proxy

internal val `lambda-1615473765`: @Composable () -> Unit = @Composable {
        val uiState = PreviewData.uiState
        // Preview-only contract whose calls are handled by a no-op invocation handler
        val contract = Proxy.newProxyInstance(
            LoginAndSecurityContract::class.java.classLoader,
            arrayOf(LoginAndSecurityContract::class.java),
            ContractPreviewInvocationHandler(LoginAndSecurityContract::class.java),
        ) as LoginAndSecurityContract
        // onItemClick is an empty lambda, so tapping an item has no effect here, while contract
        // calls go to the invocation handler.
        LoginAndSecurityContent(
            uiState = uiState,
            contract = contract,
            onItemClick = {
            },
        )
}

/**
 * Runs with PctyTopBarLabelContent as its receiver, and shows the login and security title string
 * in the theme's inverse text color.
 */
internal val `lambda-949008666`: @Composable PctyTopBarLabelContent.() -> Unit = @Composable {
        PctyTopBarTextLabel(
            text = stringResource(R.string.profile_login_and_security_title),
            textColor = colors.text.inverse,
        )
}
