/*
 * Turns the state of a clicked impression item into navigation arguments and sends one event
 * asking the screen to show the impression detail. The action does no navigation itself. Its only
 * effect is sending through the view model's UI event channel.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.corepresentation.navigation.impression.ImpressionDetailNavArgs
import com.brivivio.zalratra.corepresentation.navigation.impression.ImpressionImageNavArgs
import com.brivivio.zalratra.homeimpl.domain.model.ImpressionItemUiState

internal class ImpressionDetailClickAction(
    private val data: ImpressionItemUiState,
    private val model: HomeViewModel,
) {
    suspend operator fun invoke() {
        // Each image is mapped only when present, so a null author or badge image stays null in
        // the arguments.
        val authorImage = data.authorImage?.let {
            ImpressionImageNavArgs(
                url = it.url
            )
        }
        val badgeImage = data.badgeImage?.let {
            ImpressionImageNavArgs(
                url = it.url
            )
        }
        val detail = ImpressionDetailNavArgs(
            id = data.id,
            title = data.title,
            author = data.author,
            date = data.date,
            socialId = data.socialId,
            socialType = data.socialType,
            authorInitials = data.authorImage?.initials,
            body = data.body,
            badgeDescription = data.badgeDescription,
            authorImage = authorImage,
            badgeImage = badgeImage
        )
        model._uiEvent.send(HomeViewModel.UiEvent.ShowImpressionDetail(detail))
    }
}
