/*
 * Holds the search screen's composable lambdas as shared singletons. One is a top-bar label that
 * shows the localized search title in the inverse text color. The other renders
 * SearchScreenContent with a default UiState and a no-op AI-assistant callback, so it needs no
 * view model.
 */
package com.brivivio.zalratra.searchimpl.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.search.R
import java.lang.reflect.Proxy

internal object SearchScreenComposableSingletons {

    //region composable lambdas
    internal var lambda1155049080: @Composable PctyTopBarLabelContent.() -> Unit =
        @Composable {
            PctyTopBarTextLabel(
                text = stringResource(id = R.string.search_screen_title),
                color = colors.text.inverse
            )
        }

    internal var lambda1884037281: @Composable () -> Unit =
        @Composable {
            SearchScreenContent(
                uiState = SearchViewModel.UiState(),
                // Preview stub: every contract call goes to the preview handler
                contract = Proxy.newProxyInstance(
                    SearchScreenContract::class.java.classLoader,
                    arrayOf(SearchScreenContract::class.java),
                    ContractPreviewInvocationHandler(SearchScreenContract::class.java),
                ) as SearchScreenContract,
                onNavigateToAiAssistantRequest = { },
            )
        }
    //endregion
}
