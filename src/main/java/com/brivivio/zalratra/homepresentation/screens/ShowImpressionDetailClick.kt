/*
 * Turns a tapped impression item into ImpressionDetailNavArgs and emits a navigation event through
 * _uiEvent.
 */
package com.brivivio.zalratra.homepresentation.screens

import com.brivivio.zalratra.corepresentation.navigation.impression.ImpressionDetailNavArgs
import com.brivivio.zalratra.corepresentation.navigation.impression.ImpressionImageNavArgs
import com.brivivio.zalratra.homepresentation.model.ImpressionItemUiState

private suspend fun HomeViewModel.showImpressionDetailClick(data: ImpressionItemUiState) {
  // authorImage supplies both the author initials and the cover image URL, so when it is null both
  // fields become null. A null badgeImage likewise leaves badgeImage null.
  val navArgs = ImpressionDetailNavArgs(
    id = data.id,
    title = data.title,
    author = data.author,
    date = data.date,
    socialId = data.socialId,
    socialType = data.socialType,
    authorInitials = data.authorImage?.initials,
    body = data.body,
    badgeDescription = data.badgeDescription,
    coverImage = data.authorImage?.let { ImpressionImageNavArgs(it.url) },
    badgeImage = data.badgeImage?.let { ImpressionImageNavArgs(it.url) },
  )

  _uiEvent.send(HomeViewModel.UiEvent.ShowImpressionDetail(navArgs))
}
