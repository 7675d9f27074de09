/*
 * Maps each destination of the recognition and rewards module to the screen direction that opens
 * it. Most branches build the generated destination, passing navArgs or single fields from the
 * destination. Internal destinations are handed to RecognitionAndRewardsPagerRouter, which
 * resolves them or throws. The when has no else, so it compiles only while it covers every
 * subtype.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.navigation

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.EmbeddedVideoScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.GiveRecognitionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.ImageDetailScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.LeaderboardScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RecentCelebrationsScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RecognitionAndRewardsPagerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RecognitionDetailScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RefineAIAssistScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RewardActivationScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RewardDetailScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RewardsCashOutScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RewardsCatalogScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RewardsTransactionsScreenDestination
import com.ramcosta.composedestinations.spec.Direction

/**
 * Unlike the internal pager router, this router is public, so code outside the module can resolve
 * these destinations.
 */
object RecognitionAndRewardsRouter : ModuleRouter<DestinationTo.RecognitionAndRewards> {

    /**
     * Root opens the pager without a page argument, whereas
     * RecognitionAndRewardsDestinationTo.Root passes its page, Recognition unless set.
     */
    override fun direction(destination: DestinationTo.RecognitionAndRewards): Direction =
        when (destination) {
            is DestinationTo.RecognitionAndRewards.Root ->
                RecognitionAndRewardsPagerScreenDestination()
            is DestinationTo.RecognitionAndRewards.Internal -> {
                // The smart cast to Internal lets the pager router accept it; an Internal type
                // that is not a RecognitionAndRewardsDestinationTo makes that router throw
                // IllegalArgumentException.
                RecognitionAndRewardsPagerRouter.direction(destination)
            }
            is DestinationTo.RecognitionAndRewards.GiveRecognition -> {
                // GiveRecognition and the RefineAIAssist branch below hand their navArgs straight
                // to the generated destinations.
                GiveRecognitionScreenDestination(navArgs = destination.navArgs)
            }
            is DestinationTo.RecognitionAndRewards.RefineAIAssist -> {
                RefineAIAssistScreenDestination(navArgs = destination.navArgs)
            }

            is DestinationTo.RecognitionAndRewards.Leaderboard -> {
                // Leaderboard, RecentCelebrations and RewardsCatalog match on type alone and open
                // their screens with no arguments.
                LeaderboardScreenDestination()
            }
            is DestinationTo.RecognitionAndRewards.RecognitionDetail -> {
                // The destination's navigation arguments are forwarded unchanged.
                RecognitionDetailScreenDestination(navArgs = destination.navArgs)
            }
            is DestinationTo.RecognitionAndRewards.RecentCelebrations -> {
                RecentCelebrationsScreenDestination()
            }
            is DestinationTo.RecognitionAndRewards.RewardsTransactions -> {
                // Transactions and cash out take navArgs, while the later screens with arguments
                // take named fields instead.
                RewardsTransactionsScreenDestination(navArgs = destination.navArgs)
            }
            is DestinationTo.RecognitionAndRewards.RewardsCashOut -> {
                RewardsCashOutScreenDestination(navArgs = destination.navArgs)
            }
            is DestinationTo.RecognitionAndRewards.ImageDetail -> {
                // The image screen receives only the url from the destination.
                ImageDetailScreenDestination(url = destination.url)
            }
            is DestinationTo.RecognitionAndRewards.RewardsCatalog -> {
                RewardsCatalogScreenDestination()
            }
            is DestinationTo.RecognitionAndRewards.RewardDetail -> {
                RewardDetailScreenDestination(rewardId = destination.rewardId)
            }
            is DestinationTo.RecognitionAndRewards.RewardActivation -> {
                // Activation is the only branch that passes two fields, externalRefId and
                // showIntro.
                RewardActivationScreenDestination(
                    externalRefId = destination.externalRefId,
                    showIntro = destination.showIntro,
                )
            }
            is DestinationTo.RecognitionAndRewards.EmbeddedVideo -> {
                // EmbeddedVideo opens the destination object itself, so no data from the
                // destination reaches the video screen.
                EmbeddedVideoScreenDestination
            }
        }
}
