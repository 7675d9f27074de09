/*
 * Holds a fixed set of composable lambdas as fields of one object, so each is built once and
 * reused wherever it is passed as content. Three are small pieces of page UI: a filter chip's
 * trailing icon, a full-width recommendation skeleton item and a close icon. The other four each
 * build their own UiState and a dynamic-proxy RecognitionContract, then pass both to
 * RecognitionPage, so the page can be drawn with no view model behind it.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.recognition

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.filter.PctyFilterChipIcon
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler

import java.lang.reflect.Proxy

/**
 * The backtick names let identifiers contain characters such as the dollar sign, and callers must
 * refer to these fields by exactly these names.
 */
internal object `ComposableSingletons$RecognitionPageKt` {
    /**
     * The receiver is PctyFilterChipIcon, so this lambda can only be invoked within that scope,
     * where it draws the expand icon.
     */
    internal val `lambda$964607657`: @Composable PctyFilterChipIcon.() -> Unit = {
        PctyFilterChipExpandIcon()
    }

    /**
     * Runs as a lazy-list item and fills the row width with the recommendation widget skeleton.
     */
    internal val `lambda$1766668789`: @Composable LazyItemScope.() -> Unit = {
        RecommendationWidgetSkeleton(Modifier.fillMaxWidth())
    }

    /**
     * The description string comes from the core presentation resources but the drawable comes
     * from the design system resources, so each R reference must stay qualified as written.
     */
    internal val `lambda$_776912781`: @Composable () -> Unit = {
        val contentDescription = stringResource(R.string.image_description_close)
        Icon(
            painter = painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_close),
            contentDescription = contentDescription
        )
    }

    /**
     * A Loaded state with two tiles, isLoadingNextPage set to true and the recommendation widget
     * hidden shows the list while a next page is loading.
     */
    internal val `lambda$543186771`: @Composable () -> Unit = {
        val state = RecognitionViewModel.UiState(
            tileItemsUiState = RecognitionViewModel.UiState.TileItemsUiState.Loaded(
                listOf(PreviewData.tilePreview, PreviewData.tilePreview)
            ),
            filtersUiState = PreviewData.defaultPreviewFiltersUiState,
            isRecommendationWidgetVisible = false,
            isLoadingNextPage = true
        )
        // Preview contract backed by a proxy that handles every call
        val contract = Proxy.newProxyInstance(
            RecognitionContract::class.java.classLoader,
            arrayOf(RecognitionContract::class.java),
            ContractPreviewInvocationHandler(RecognitionContract::class.java)
        ) as RecognitionContract
        RecognitionPage(state, contract)
    }

    /**
     * Six identical tiles with the widget visible, while isLoadingNextPage keeps its UiState
     * default. The proxy is built as in the block above, and each run of this lambda creates a new
     * one.
     */
    internal val `lambda$1375928061`: @Composable () -> Unit = {
        val state = RecognitionViewModel.UiState(
            tileItemsUiState = RecognitionViewModel.UiState.TileItemsUiState.Loaded(
                listOf(
                    PreviewData.tilePreview,
                    PreviewData.tilePreview,
                    PreviewData.tilePreview,
                    PreviewData.tilePreview,
                    PreviewData.tilePreview,
                    PreviewData.tilePreview
                )
            ),
            filtersUiState = PreviewData.defaultPreviewFiltersUiState,
            isRecommendationWidgetVisible = true
        )
        val contract = Proxy.newProxyInstance(
            RecognitionContract::class.java.classLoader,
            arrayOf(RecognitionContract::class.java),
            ContractPreviewInvocationHandler(RecognitionContract::class.java)
        ) as RecognitionContract
        RecognitionPage(state, contract)
    }

    /**
     * An Error tile state with the default filters and the widget visible; the contract proxy is
     * built the same way as above.
     */
    internal val `lambda$338679397`: @Composable () -> Unit = {
        val state = RecognitionViewModel.UiState(
            tileItemsUiState = RecognitionViewModel.UiState.TileItemsUiState.Error,
            filtersUiState = PreviewData.defaultPreviewFiltersUiState,
            isRecommendationWidgetVisible = true
        )
        val contract = Proxy.newProxyInstance(
            RecognitionContract::class.java.classLoader,
            arrayOf(RecognitionContract::class.java),
            ContractPreviewInvocationHandler(RecognitionContract::class.java)
        ) as RecognitionContract
        RecognitionPage(state, contract)
    }

    /**
     * An Empty tile state with everything else as in the Error case, so the two differ only in
     * tileItemsUiState.
     */
    internal val `lambda$2052430826`: @Composable () -> Unit = {
        val state = RecognitionViewModel.UiState(
            tileItemsUiState = RecognitionViewModel.UiState.TileItemsUiState.Empty,
            filtersUiState = PreviewData.defaultPreviewFiltersUiState,
            isRecommendationWidgetVisible = true
        )
        val contract = Proxy.newProxyInstance(
            RecognitionContract::class.java.classLoader,
            arrayOf(RecognitionContract::class.java),
            ContractPreviewInvocationHandler(RecognitionContract::class.java)
        ) as RecognitionContract
        RecognitionPage(state, contract)
    }
}
