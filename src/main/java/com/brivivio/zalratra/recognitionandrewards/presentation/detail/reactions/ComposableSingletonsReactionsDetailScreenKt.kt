/*
 * Holds fixed composable lambdas for the reactions detail screen: lazy-list row content for the
 * loading and fetch-error cases, an empty composable, and sample renderings of
 * ReactionsDetailContent, TabsSection and ReactionOriginatorListItem fed with dummy data. Each
 * lambda is stored once as a val on the object, so every use shares the same instance. All
 * callbacks are empty, so interacting with these renderings never changes their state.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.recognitionandrewards.R

internal object `ComposableSingletons$ReactionsDetailScreenKt` {
    /**
     * Typed as a LazyItemScope extension so it can be emitted as a lazy-list item; it only
     * delegates to LoadingContent.
     */
    internal val `lambda$1477930925`: @Composable LazyItemScope.() -> Unit = { LoadingContent() }

    /**
     * Error row: a small empty-state placeholder using the alert illustration from the core
     * presentation module, offset from the top by this module's dimension resource.
     */
    internal val `lambda$_401692330`: @Composable LazyItemScope.() -> Unit = {
        PctyEmptyStatePlaceholder(
            text = stringResource(R.string.rnr_fetch_error_title),
            modifier = Modifier.padding(top = dimensionResource(R.dimen.rnr_illustration_alert_top_padding)),
            type = EmptyStateType.Small(illustration = com.brivivio.zalratra.corepresentation.R.drawable.img_illustration_alert)
        )
    }

    internal val `lambda$1472415875`: @Composable () -> Unit = {}

    /**
     * Refresh case: isRefreshing true, isLoading false and no reactors; first() throws if
     * tabsDummyData is empty.
     */
    internal val `lambda$_1766194626`: @Composable () -> Unit = {
        ReactionsDetailContent(
            state = ReactionsDetailViewModel.UiState(
                tabs = tabsDummyData,
                reactors = emptyList(),
                selectedTab = tabsDummyData.first(),
                isRefreshing = true,
                isLoading = false
            ),
            onReactionTypeChanged = {}
        )
    }

    /**
     * Settled case: dummy reactors are shown and both flags are false.
     */
    internal val `lambda$1614507873`: @Composable () -> Unit = {
        ReactionsDetailContent(
            state = ReactionsDetailViewModel.UiState(
                tabs = tabsDummyData,
                reactors = dummyReactors,
                selectedTab = tabsDummyData.first(),
                isRefreshing = false,
                isLoading = false
            ),
            onReactionTypeChanged = {}
        )
    }

    /**
     * Same data as the settled case but with isLoading true, so loading and populated reactors
     * coexist.
     */
    internal val `lambda$_430925046`: @Composable () -> Unit = {
        ReactionsDetailContent(
            state = ReactionsDetailViewModel.UiState(
                tabs = tabsDummyData,
                reactors = dummyReactors,
                selectedTab = tabsDummyData.first(),
                isRefreshing = false,
                isLoading = true
            ),
            onReactionTypeChanged = {}
        )
    }

    /**
     * Tab strip alone with selectedIndex 1; the click handler does nothing, so the selection stays
     * fixed.
     */
    internal val `lambda$_1043258956`: @Composable () -> Unit = {
        TabsSection(
            tabs = tabsDummyData,
            selectedIndex = 1,
            onTabClick = { /* No-op */ }
        )
    }

    /**
     * Single reactor row with hardcoded text and user null, covering the case without a user
     * object.
     */
    internal val `lambda$1915339029`: @Composable () -> Unit = {
        ReactionOriginatorListItem(
            name = "John Doe",
            initials = "JD",
            jobDescription = "Senior Android Developer",
            user = null
        )
    }
}
