/*
 * Defines reusable composable content lambdas and private previews of the video hub screen. The
 * two lambda values hold fixed composable content that a caller can pass where an
 * AnimatedVisibilityScope or LazyItemScope receiver is expected. Each preview wraps its content in
 * VideoHubScreenTheme and builds a VideoHubViewModel UiState with sample or empty data, then
 * renders it through Content, LoadedContent, or a standalone loading or error composable. All
 * callbacks are empty lambdas, so the previews only render and never react to input.
 */
package com.brivivio.zalratra.videohubimpl.presentation.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyDisconnectedBanner
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

import kotlinx.collections.immutable.persistentListOf

/** Banner content shown inside an animated visibility block. */
internal val disconnectedBannerContent: @Composable AnimatedVisibilityScope.() -> Unit = {
  PctyDisconnectedBanner()
}

/** Centered progress indicator used as a list item. */
internal val progressIndicatorItem: @Composable LazyItemScope.() -> Unit = {
  Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
    // The two padding calls stack, so the bottom gets twice the spacing of the other sides: if
    // space_lg were 16, the bottom would be 32 and the other sides 16.
    PctyCircularProgressIndicator(
      modifier = Modifier.padding(spacing.space_lg).padding(bottom = spacing.space_lg),
      strokeWidth = borders.weight.heaviest,
    )
  }
}

/** Previews for the screen's [Content]. */
@Suppress(names = ["MagicNumber"])
@Composable
private fun Preview_Loading() = VideoHubScreenTheme {
  // Arguments are positional, so their order must match the Content signature. Here the third
  // argument is false, while the matching call in the next preview passes true.
  VideoHubViewModel.UiState.Loading.Content(
    true,
    "Child Folder",
    false,
    {},
    {},
    {},
    {},
    {},
    {},
    {},
  )
}

/**
 * Uses the same title and callbacks as the loading preview, but the third argument is true and the
 * receiver is a Loaded state.
 */
@Suppress(names = ["MagicNumber"])
@Composable
private fun Preview_Content_WithDisconnectBanner() = VideoHubScreenTheme {
  // This is the only preview that passes true as the third PageState argument.
  VideoHubViewModel.UiState.Loaded(
    foldersState = VideoHubViewModel.SectionState(items = PreviewData.sampleFolders),
    videosState = VideoHubViewModel.SectionState(items = PreviewData.sampleVideos),
    pageState = VideoHubViewModel.PageState(currentPage = 2, false, true),
  )
    .Content(
      true,
      "Child Folder",
      true,
      {},
      {},
      {},
      {},
      {},
      {},
      {},
    )
}

/** Previews for [LoadedContent]. */
@Suppress(names = ["MagicNumber"])
@Composable
private fun Preview_Loaded_WithImages() = VideoHubScreenTheme {
  // Calls LoadedContent directly, which takes only four callbacks and none of the outer flags or
  // the title that Content takes.
  VideoHubViewModel.UiState.Loaded(
      foldersState = VideoHubViewModel.SectionState(items = PreviewData.sampleFolders),
      videosState = VideoHubViewModel.SectionState(items = PreviewData.sampleVideos),
      pageState = VideoHubViewModel.PageState(currentPage = 2, false, false),
    )
    .LoadedContent(
      {},
      {},
      {},
      {},
    )
}

/**
 * Shows the loaded layout when both sections have no items.
 */
@Suppress(names = ["MagicNumber"])
@Composable
private fun Preview_Loaded_WithEmpty() = VideoHubScreenTheme {
  // Both sections get empty persistent lists and currentPage is 0.
  VideoHubViewModel.UiState.Loaded(
      foldersState = VideoHubViewModel.SectionState(items = persistentListOf()),
      videosState = VideoHubViewModel.SectionState(items = persistentListOf()),
      pageState = VideoHubViewModel.PageState(currentPage = 0, false, false),
    )
    .LoadedContent(
      {},
      {},
      {},
      {},
    )
}

/**
 * Only the videos section sets paging to Loading. The folders section keeps whatever paging
 * default SectionState has.
 */
@Suppress(names = ["MagicNumber"])
@Composable
private fun Preview_Loaded_AppendingNextPage() = VideoHubScreenTheme {
  // Sample items are kept so that the paging indicator renders after existing content.
  VideoHubViewModel.UiState.Loaded(
      foldersState = VideoHubViewModel.SectionState(items = PreviewData.sampleFolders),
      videosState =
        VideoHubViewModel.SectionState(
          items = PreviewData.sampleVideos,
          paging = VideoHubViewModel.SectionState.PagingState.Loading,
        ),
      pageState = VideoHubViewModel.PageState(currentPage = 2, false, false),
    )
    .LoadedContent(
      {},
      {},
      {},
      {},
    )
}

/**
 * Same setup as the appending preview, but the videos paging is Error instead of Loading.
 */
@Suppress(names = ["MagicNumber"])
@Composable
private fun Preview_Loaded_AppendError() = VideoHubScreenTheme {
  // The folders section again relies on the SectionState paging default.
  VideoHubViewModel.UiState.Loaded(
      foldersState = VideoHubViewModel.SectionState(items = PreviewData.sampleFolders),
      videosState =
        VideoHubViewModel.SectionState(
          items = PreviewData.sampleVideos,
          paging = VideoHubViewModel.SectionState.PagingState.Error,
        ),
      pageState = VideoHubViewModel.PageState(currentPage = 2, false, false),
    )
    .LoadedContent(
      {},
      {},
      {},
      {},
    )
}

/** Previews of the internal loading and error states. */
@Suppress(names = ["MagicNumber"])
@Composable
private fun Preview_LoadingSkeletonContent() = VideoHubScreenTheme { LoadingSkeletonContent() }

/**
 * Passes a no-op onRetry, so the retry action has no effect in this preview.
 */
@Suppress(names = ["MagicNumber"])
@Composable
private fun Preview_ErrorState() = VideoHubScreenTheme { ErrorState(onRetry = {}) }
