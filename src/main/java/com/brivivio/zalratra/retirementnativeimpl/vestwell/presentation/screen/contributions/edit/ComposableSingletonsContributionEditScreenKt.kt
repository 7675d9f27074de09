/*
 * Holds two reusable composable lambdas for the contribution edit screen. One draws the top bar
 * title label. The other renders the loaded content with fixed sample state and a proxy-backed
 * contract.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.edit

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.retirementnative.R
import java.lang.reflect.Proxy

@Suppress("ktlint:standard:function-naming")
public object ComposableSingletonsContributionEditScreenKt {
    /**
     * Reads the title from a string resource and takes the text color from the theme's inverse
     * text color, so it only works inside a composition that provides both.
     */
    internal val lambda_1342884426: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(
            value = stringResource(
                id = R.string.vestwell_contribution_edit_title,
            ),
            textColor = colors
                .text
                .inverse,
        )
    }

    /**
     * The Boolean argument is never read. Each time the lambda runs, it builds a new proxy and
     * passes it to LoadedContent together with PreviewData.dummyLoadedState.
     */
    internal val lambda_2098565593: @Composable (Boolean) -> Unit = {
        // Preview-only contract; every call is answered by ContractPreviewInvocationHandler
        val contract = Proxy.newProxyInstance(
            ContributionEditScreenContract::class.java.classLoader,
            arrayOf(ContributionEditScreenContract::class.java),
            ContractPreviewInvocationHandler(ContributionEditScreenContract::class.java),
        ) as ContributionEditScreenContract
        LoadedContent(PreviewData.dummyLoadedState, contract)
    }
}
