/*
 * Keeps reusable composable lambdas as properties of one object, so each lambda is built once when
 * the object initializes and then shared. The lambdas fall into two groups: small content slots
 * (title label, centered message, list row, icon, text renderers) and wrappers that feed a fixed
 * UiState plus a proxied VestwellScreenContract into LoadedContent or VestwellScreenContent. Data
 * only flows inward from VestwellViewModel.UiState values or PreviewData into the screen
 * composables. The one dependency between properties is that the list row lambda reads the
 * trailing-content lambda. Each wrapper calls Proxy.newProxyInstance inside its body, so a new
 * contract proxy is made every time that body runs.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItem
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.retirementnative.R

import java.lang.reflect.Proxy

/**
 * Shared composable lambdas used by the Vestwell screen and its previews.
 *
 * Preview contracts are backed by a dynamic proxy using [ContractPreviewInvocationHandler].
 */
internal object `ComposableSingletons$VestwellScreenKt` {

    /**
     * Runs with PctyTopBarLabelContent as receiver, which is what lets PctyTopBarTextLabel resolve
     * here; the title comes from string resources, so it follows the device locale.
     */
    val `lambda$517679561`: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(
            text = stringResource(id = R.string.vestwell_screen_title),
            color = colors.text.inverse,
        )
    }

    /**
     * The Boolean argument is discarded, so this renders LoadedContent with the minimal preview
     * state whatever value the caller passes; the cast succeeds because the proxy implements
     * exactly the VestwellScreenContract interface.
     */
    val `lambda$973431839`: @Composable (Boolean) -> Unit = { _ ->
        val minimalState = PreviewData.dummyMinimalState
        LoadedContent(
            minimalState,
            Proxy.newProxyInstance(
                VestwellScreenContract::class.java.classLoader,
                arrayOf(VestwellScreenContract::class.java),
                ContractPreviewInvocationHandler(VestwellScreenContract::class.java),
            ) as VestwellScreenContract,
        )
    }

    /**
     * Padding follows fillMaxSize, so content is inset by space_2xl on every side of the full box;
     * spacedBy with CenterVertically keeps title and description space_lg apart and centers the
     * pair vertically.
     */
    val `lambda$_1985874212`: @Composable BoxScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxSize().padding(spacing.space_2xl).fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(
                space = spacing.space_lg,
                alignment = Alignment.CenterVertically,
            ),
        ) {
            // LineBreak.Heading asks the text layout to balance wrapped lines, which suits a short
            // centered heading.
            Text(
                text = stringResource(id = R.string.vestwell_not_enrolled_title),
                color = colors.text.primary,
                textAlign = TextAlign.Center,
                style = typography.heading.xSmall.copy(lineBreak = LineBreak.Heading),
            )

            // Same color and centering as the title, but with body styling so it reads as
            // supporting text.
            Text(
                text = stringResource(id = R.string.vestwell_not_enrolled_description),
                color = colors.text.primary,
                textAlign = TextAlign.Center,
                style = typography.body.base,
            )
        }
    }

    /**
     * Placeholder value is passed twice, once as a plain String and once wrapped in
     * UiText.DynamicString, matching the two arguments TrailingContent takes.
     */
    val `lambda$_1402662716`: @Composable RowScope.() -> Unit = {
        TrailingContent("SAMPLE", UiText.DynamicString("SAMPLE"))
    }

    /**
     * The trailing lambda is read when this lambda runs, after the object has finished
     * initializing, so it is always set by then.
     */
    val `lambda$827574237`: @Composable () -> Unit = {
        PctyListItem(
            title = "SAMPLE",
            showDivider = true,
            trailingContent = `lambda$_1402662716`,
        )
    }

    /**
     * Draws the NavDiamond icon with the neutral featured-icon color.
     */
    val `lambda$1872107604`: @Composable ColumnScope.() -> Unit = {
        PctyFeaturedIcon(
            icon = ZestIcon.NavDiamond,
            color = PctyFeaturedIconColor.Neutral,
        )
    }

    /**
     * The AnimatedVisibilityScope receiver goes unused; the text gets the shimmerable modifier,
     * secondary color and base body style.
     */
    val `lambda$1204182567`: @Composable AnimatedVisibilityScope.(String) -> Unit = { text ->
        Text(
            text = text,
            modifier = Modifier.shimmerable(),
            color = colors.text.secondary,
            style = typography.body.base,
        )
    }

    /**
     * Same as the String version but takes UiText, resolved with asString during composition, and
     * uses the small label style.
     */
    val `lambda$_1267887805`: @Composable AnimatedVisibilityScope.(UiText) -> Unit = { value ->
        Text(
            text = value.asString(),
            modifier = Modifier.shimmerable(),
            color = colors.text.secondary,
            style = typography.label.small,
        )
    }

    /**
     * Renders the whole screen in the Loading state.
     */
    val `lambda$_465437102`: @Composable () -> Unit = {
        VestwellScreenContent(
            VestwellViewModel.UiState.Loading,
            Proxy.newProxyInstance(
                VestwellScreenContract::class.java.classLoader,
                arrayOf(VestwellScreenContract::class.java),
                ContractPreviewInvocationHandler(VestwellScreenContract::class.java),
            ) as VestwellScreenContract,
        )
    }

    /**
     * Error and NotEnrolled are passed as bare objects, so these wrappers carry no payload beyond
     * the state itself.
     */
    val `lambda$_184285730`: @Composable () -> Unit = {
        VestwellScreenContent(
            VestwellViewModel.UiState.Error,
            Proxy.newProxyInstance(
                VestwellScreenContract::class.java.classLoader,
                arrayOf(VestwellScreenContract::class.java),
                ContractPreviewInvocationHandler(VestwellScreenContract::class.java),
            ) as VestwellScreenContract,
        )
    }

    val `lambda$_1854723250`: @Composable () -> Unit = {
        VestwellScreenContent(
            VestwellViewModel.UiState.NotEnrolled,
            Proxy.newProxyInstance(
                VestwellScreenContract::class.java.classLoader,
                arrayOf(VestwellScreenContract::class.java),
                ContractPreviewInvocationHandler(VestwellScreenContract::class.java),
            ) as VestwellScreenContract,
        )
    }

    /**
     * Sends the minimal state through VestwellScreenContent, unlike the earlier wrapper that calls
     * LoadedContent directly.
     */
    val `lambda$_947022488`: @Composable () -> Unit = {
        VestwellScreenContent(
            PreviewData.dummyMinimalState,
            Proxy.newProxyInstance(
                VestwellScreenContract::class.java.classLoader,
                arrayOf(VestwellScreenContract::class.java),
                ContractPreviewInvocationHandler(VestwellScreenContract::class.java),
            ) as VestwellScreenContract,
        )
    }

    /**
     * Full screen with the complete loaded preview state.
     */
    val `lambda$120604293`: @Composable () -> Unit = {
        VestwellScreenContent(
            PreviewData.dummyLoadedState,
            Proxy.newProxyInstance(
                VestwellScreenContract::class.java.classLoader,
                arrayOf(VestwellScreenContract::class.java),
                ContractPreviewInvocationHandler(VestwellScreenContract::class.java),
            ) as VestwellScreenContract,
        )
    }

    /**
     * Copies the loaded state with isRefreshing forced to false and contributions set to
     * isCollapsed = false, so the contributions section renders expanded and no refresh indicator
     * shows.
     */
    val `lambda$_933122835`: @Composable () -> Unit = {
        val stateWithContributions = PreviewData.dummyLoadedState.copy(
            isRefreshing = false,
            contributionsUiState = PreviewData.dummyContributions.copy(isCollapsed = false),
        )

        VestwellScreenContent(
            stateWithContributions,
            Proxy.newProxyInstance(
                VestwellScreenContract::class.java.classLoader,
                arrayOf(VestwellScreenContract::class.java),
                ContractPreviewInvocationHandler(VestwellScreenContract::class.java),
            ) as VestwellScreenContract,
        )
    }
}
