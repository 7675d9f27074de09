/*
 * Renders one home carousel entry by checking its concrete state type and calling the matching
 * card composable. Each card's callbacks are method references on the HomeScreenContract, so every
 * user action on a card goes back to the contract. Control passes from the caller into invoke, and
 * from there to at most one card. Only the celebrations card and the recognitions card receive a
 * test tag modifier.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.homeapi.presentation.HomeTestIds
import com.brivivio.zalratra.homeimpl.domain.model.AnnouncementsUiState
import com.brivivio.zalratra.homeimpl.domain.model.CelebrationsUiState
import com.brivivio.zalratra.homeimpl.domain.model.GroupPostsUiState
import com.brivivio.zalratra.homeimpl.domain.model.LatestRecognitionsUiState
import com.brivivio.zalratra.homeimpl.domain.model.SocialCarouselItem
import com.brivivio.zalratra.homeimpl.presentation.components.PctyAnnouncementsCard
import com.brivivio.zalratra.homeimpl.presentation.components.PctyCelebrationsCard
import com.brivivio.zalratra.homeimpl.presentation.components.PctyGroupPostsCard
import com.brivivio.zalratra.homeimpl.presentation.components.PctyRecentRecognitionCard

// Shows the card that matches the type of a social carousel item.
internal class HomeScreenCarouselItemContent(
    private val contract: HomeScreenContract,
) {
    /**
     * Composable call operator, so an instance can be called like a composable function with the
     * item to show.
     */
    @Composable
    operator fun invoke(carouselItem: SocialCarouselItem) {
        // An item that matches none of the four branches renders nothing, because this when has no
        // else branch.
        when (carouselItem) {
            is AnnouncementsUiState -> {
                // The arguments are positional: the item-click handler comes first, then the
                // view-all handler, so swapping them would swap the actions.
                PctyAnnouncementsCard(
                    carouselItem,
                    contract::onAnnouncementClick,
                    contract::onViewAllAnnouncementsButtonClick,
                )
            }

            is CelebrationsUiState -> {
                // The celebrations card takes the same order as announcements, item click then
                // view all, plus a test tag.
                PctyCelebrationsCard(
                    carouselItem,
                    contract::onCelebrationClick,
                    contract::onViewAllCelebrationsButtonClick,
                    Modifier.testTag(HomeTestIds.recentCelebrationsCard),
                )
            }

            is LatestRecognitionsUiState -> {
                // Three positional handlers are passed in order: detail, give, and show all; their
                // order must match the card's parameters.
                PctyRecentRecognitionCard(
                    carouselItem,
                    contract::onRecognitionAndRewardsDetailClick,
                    contract::onRecognitionAndRewardsGiveClick,
                    contract::onRecognitionAndRewardsShowAllClick,
                    Modifier.testTag(HomeTestIds.recentRecognitionsCard),
                )
            }

            is GroupPostsUiState -> {
                // The group posts card receives only the show-all handler.
                PctyGroupPostsCard(
                    carouselItem,
                    contract::onShowAllGroupsClick,
                )
            }
        }
    }
}
