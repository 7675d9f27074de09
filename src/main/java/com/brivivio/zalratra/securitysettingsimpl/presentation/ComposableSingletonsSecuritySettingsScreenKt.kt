/*
 * Holds the fixed composable lambdas for the security settings screen: the top bar title, two
 * icons, two error banners and a preview. Because they are fields of an object, each lambda is
 * created once and the same instance is reused on every recomposition.
 */
package com.brivivio.zalratra.securitysettingsimpl.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBanner
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerPriority
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerRole
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.securitysettings.R

import java.lang.reflect.Proxy

internal object ComposableSingletonsSecuritySettingsScreenKt {
    /**
     * The PctyTopBarLabelContent receiver is what makes PctyTopBarTextLabel callable here. The
     * title uses the inverse text color.
     */
    val topBarTitle: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(
            stringResource(R.string.security_settings_title),
            color = colors.text.inverse
        )
    }

    /**
     * contentDescription is null, so accessibility services treat the icon as decorative.
     */
    val lockIcon: @Composable () -> Unit = {
        PctyIcon(
            PctyButtonIcon.Zest(ZestIcon.Lock),
            PctyIconSize.Xl,
            color = colors.content.primary,
            contentDescription = null
        )
    }

    /**
     * Same size, color and null description as lockIcon, with the shield glyph.
     */
    val shieldIcon: @Composable () -> Unit = {
        PctyIcon(
            PctyButtonIcon.Zest(ZestIcon.Shield),
            PctyIconSize.Xl,
            color = colors.content.primary,
            contentDescription = null
        )
    }

    /**
     * The AnimatedVisibilityScope receiver means this is meant as AnimatedVisibility content. The
     * UiText argument is turned into a string with asString during composition, so a
     * resource-based message resolves in the current locale.
     */
    val errorBanner: @Composable AnimatedVisibilityScope.(UiText) -> Unit = { errorMessage ->
        PctyBanner(
            errorMessage.asString(),
            PctyBannerRole.Critical,
            PctyBannerPriority.Low,
            Modifier.padding(top = spacing.space_xl)
        )
    }

    /**
     * Uses the same banner styling as errorBanner, but the message is a fixed string resource, so
     * it takes no argument.
     */
    val challengeQuestionsResetErrorBanner: @Composable AnimatedVisibilityScope.() -> Unit = {
        PctyBanner(
            stringResource(R.string.security_settings_challenge_questions_reset_error),
            PctyBannerRole.Critical,
            PctyBannerPriority.Low,
            Modifier.padding(top = spacing.space_xl)
        )
    }

    /**
     * Proxy.newProxyInstance needs an interface and a class loader. The cast holds because the
     * proxy implements exactly SecuritySettingsContract. The screen renders PreviewData.uiState
     * without a view model.
     */
    val securitySettingsScreenPreview: @Composable () -> Unit = {
        // Contract stub whose calls are handled by the preview invocation handler
        val contract = Proxy.newProxyInstance(
            SecuritySettingsContract::class.java.classLoader,
            arrayOf(SecuritySettingsContract::class.java),
            ContractPreviewInvocationHandler(SecuritySettingsContract::class.java)
        ) as SecuritySettingsContract
        SecuritySettingsScreen(
            PreviewData.uiState,
            contract
        )
    }
}
