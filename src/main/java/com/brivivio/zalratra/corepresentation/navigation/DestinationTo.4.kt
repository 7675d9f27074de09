package com.brivivio.zalratra.corepresentation.navigation

import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.GiveRecognitionNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionDetailNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RefineAIAssistNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsCashOutNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsTransactionsNavArgs
import kotlin.jvm.JvmInline

class DestinationTo {

    /**
     * Sealed, so a when over these destinations can be exhaustive. Adding a subtype breaks every
     * when that has no else branch.
     */
    sealed interface RecognitionAndRewards : Destination {

        sealed interface Internal : RecognitionAndRewards

        data object Root : RecognitionAndRewards
        data object EmbeddedVideo : RecognitionAndRewards
        data object Leaderboard : RecognitionAndRewards
        data object RecentCelebrations : RecognitionAndRewards
        data object RewardsCatalog : RecognitionAndRewards

        /**
         * Value class with a single wrapped property, so equality compares the navArgs. Anywhere
         * it is typed as RecognitionAndRewards or Destination, the JVM boxes it.
         */
        @JvmInline
        value class RecognitionDetail(
            val navArgs: RecognitionDetailNavArgs,
        ) : RecognitionAndRewards

        data class RewardDetail(val rewardId: String) : RecognitionAndRewards
        data class RewardActivation(val externalRefId: String, val showIntro: Boolean) : RecognitionAndRewards
        data class RewardsCashOut(val navArgs: RewardsCashOutNavArgs) : RecognitionAndRewards
        data class RewardsTransactions(val navArgs: RewardsTransactionsNavArgs) : RecognitionAndRewards

        data class ImageDetail(val url: String) : RecognitionAndRewards

        /**
         * navArgs defaults to null, so GiveRecognition() opens the screen without arguments.
         */
        data class GiveRecognition(val navArgs: GiveRecognitionNavArgs? = null) : RecognitionAndRewards
        data class RefineAIAssist(
            val navArgs: RefineAIAssistNavArgs,
        ) : RecognitionAndRewards
    }
}
