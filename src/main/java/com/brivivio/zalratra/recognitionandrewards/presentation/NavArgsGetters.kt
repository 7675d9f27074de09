/*
 * Maps a navigation-arguments class to the destination that can decode it, and returns the decoded
 * arguments from either a SavedStateHandle or a NavBackStackEntry. The two reified extensions turn
 * the requested type into its Class object and pass it, with their receiver, to the matching
 * non-inline overload. Each overload compares that Class against the known argument classes in a
 * when block, calls the matching destination's argsFrom on the container and casts the result to
 * T. Any class not listed ends in IllegalStateException, so a new screen with arguments must be
 * added to both overloads before either extension can serve it.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry

import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.AddCommentScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.AttachmentOptionsScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.BadgeDescriptionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.BadgeFilterScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.BadgePickerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.BoostRecognitionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.ConfirmBoostRecognitionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.DateRangeFilterPickerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.GiveRecognitionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.ImageDetailScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.OriginatorPickerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.PeopleGroupFilterPickerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.PrivacySelectionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.ReactionsDetailScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RecipientProfileSearchScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RecognitionAndRewardsPagerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RecognitionDetailScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RefineAIAssistScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.ReportRecognitionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RewardActivationScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RewardDetailScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RewardsCashOutScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RewardsTransactionsScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.profilesearch.RecipientProfileSearchNavArgs
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.boost.ConfirmBoostRecognitionNavArgs

/**
 * Reified T lets callers write navArgs<SomeNavArgs>() without passing a class. For example,
 * savedStateHandle.navArgs<GiveRecognitionScreenDestination.NavArgs>() becomes
 * navArgs(GiveRecognitionScreenDestination.NavArgs::class.java, savedStateHandle) and lands on the
 * SavedStateHandle overload below.
 */
inline fun <reified T : Any> SavedStateHandle.navArgs(): T {
    return navArgs(T::class.java, this)
}

/**
 * Works like the SavedStateHandle extension, but the NavBackStackEntry receiver selects the second
 * overload, so arguments are read from the back stack entry itself.
 */
inline fun <reified T : Any> NavBackStackEntry.navArgs(): T {
    return navArgs(T::class.java, this)
}

/**
 * Resolves arguments stored in a SavedStateHandle. T is only known as argsClass at runtime, so the
 * value from argsFrom is cast unchecked, and the result is only as correct as the pairing of key
 * class and destination written in each branch.
 */
@Suppress("UNCHECKED_CAST") // If a user makes a mistake, it will cause a ClassCastException while in runtime, it will remind him to take a look
fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T {
    // The when block compares argsClass with equals, so only the exact Class matches; a subclass
    // or supertype of a listed type matches no branch and falls through to the throw. Example:
    // navArgs(String::class.java, handle) throws IllegalStateException with the message "Class
    // class java.lang.String is not a navigation arguments class!".
    return when (argsClass) {
        PeopleGroupFilterPickerScreenDestination.NavArgs::class.java ->
            PeopleGroupFilterPickerScreenDestination.argsFrom(argsContainer) as T

        DateRangeFilterPickerScreenDestination.NavArgs::class.java ->
            DateRangeFilterPickerScreenDestination.argsFrom(argsContainer) as T

        GiveRecognitionScreenDestination.NavArgs::class.java ->
            GiveRecognitionScreenDestination.argsFrom(argsContainer) as T

        BoostRecognitionScreenDestination.NavArgs::class.java ->
            BoostRecognitionScreenDestination.argsFrom(argsContainer) as T

        // Not every key is a destination's nested NavArgs type. Here the standalone
        // ConfirmBoostRecognitionNavArgs class is the key, yet
        // ConfirmBoostRecognitionScreenDestination does the decoding, so the branch pairs two
        // different names.
        ConfirmBoostRecognitionNavArgs::class.java ->
            ConfirmBoostRecognitionScreenDestination.argsFrom(argsContainer) as T

        RefineAIAssistScreenDestination.NavArgs::class.java ->
            RefineAIAssistScreenDestination.argsFrom(argsContainer) as T

        BadgePickerScreenDestination.NavArgs::class.java ->
            BadgePickerScreenDestination.argsFrom(argsContainer) as T

        OriginatorPickerScreenDestination.NavArgs::class.java ->
            OriginatorPickerScreenDestination.argsFrom(argsContainer) as T

        PrivacySelectionScreenDestination.NavArgs::class.java ->
            PrivacySelectionScreenDestination.argsFrom(argsContainer) as T

        RewardsCashOutScreenDestination.NavArgs::class.java ->
            RewardsCashOutScreenDestination.argsFrom(argsContainer) as T

        RewardActivationScreenDestination.NavArgs::class.java ->
            RewardActivationScreenDestination.argsFrom(argsContainer) as T

        RewardDetailScreenDestination.NavArgs::class.java ->
            RewardDetailScreenDestination.argsFrom(argsContainer) as T

        BadgeFilterScreenDestination.NavArgs::class.java ->
            BadgeFilterScreenDestination.argsFrom(argsContainer) as T

        AttachmentOptionsScreenDestination.NavArgs::class.java ->
            AttachmentOptionsScreenDestination.argsFrom(argsContainer) as T

        RewardsTransactionsScreenDestination.NavArgs::class.java ->
            RewardsTransactionsScreenDestination.argsFrom(argsContainer) as T

        BadgeDescriptionScreenDestination.NavArgs::class.java ->
            BadgeDescriptionScreenDestination.argsFrom(argsContainer) as T

        AddCommentScreenDestination.NavArgs::class.java ->
            AddCommentScreenDestination.argsFrom(argsContainer) as T

        ReactionsDetailScreenDestination.NavArgs::class.java ->
            ReactionsDetailScreenDestination.argsFrom(argsContainer) as T

        // This branch follows the same standalone pattern as the confirm-boost one:
        // RecipientProfileSearchNavArgs is the key and RecipientProfileSearchScreenDestination
        // decodes it.
        RecipientProfileSearchNavArgs::class.java ->
            RecipientProfileSearchScreenDestination.argsFrom(argsContainer) as T

        RecognitionDetailScreenDestination.NavArgs::class.java ->
            RecognitionDetailScreenDestination.argsFrom(argsContainer) as T

        ReportRecognitionScreenDestination.NavArgs::class.java ->
            ReportRecognitionScreenDestination.argsFrom(argsContainer) as T

        RecognitionAndRewardsPagerScreenDestination.NavArgs::class.java ->
            RecognitionAndRewardsPagerScreenDestination.argsFrom(argsContainer) as T

        ImageDetailScreenDestination.NavArgs::class.java ->
            ImageDetailScreenDestination.argsFrom(argsContainer) as T

        else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
    }
}

/**
 * This overload mirrors the SavedStateHandle one for a NavBackStackEntry container. Each
 * destination's argsFrom also accepts this container type, and the static type of argsContainer
 * selects that variant.
 */
@Suppress("UNCHECKED_CAST") // If a user makes a mistake, it will cause a ClassCastException while in runtime, it will remind him to take a look
fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T {
    // Keep this list identical to the one above. A class added only there makes navArgs on a
    // NavBackStackEntry throw IllegalStateException for it, and the reverse also holds. Branches
    // are tried from top to bottom, so a class listed twice would always take its first branch.
    return when (argsClass) {
        PeopleGroupFilterPickerScreenDestination.NavArgs::class.java ->
            PeopleGroupFilterPickerScreenDestination.argsFrom(argsContainer) as T

        DateRangeFilterPickerScreenDestination.NavArgs::class.java ->
            DateRangeFilterPickerScreenDestination.argsFrom(argsContainer) as T

        GiveRecognitionScreenDestination.NavArgs::class.java ->
            GiveRecognitionScreenDestination.argsFrom(argsContainer) as T

        BoostRecognitionScreenDestination.NavArgs::class.java ->
            BoostRecognitionScreenDestination.argsFrom(argsContainer) as T

        // As in the SavedStateHandle overload, the key is the standalone
        // ConfirmBoostRecognitionNavArgs class, while the destination object decodes it.
        ConfirmBoostRecognitionNavArgs::class.java ->
            ConfirmBoostRecognitionScreenDestination.argsFrom(argsContainer) as T

        RefineAIAssistScreenDestination.NavArgs::class.java ->
            RefineAIAssistScreenDestination.argsFrom(argsContainer) as T

        BadgePickerScreenDestination.NavArgs::class.java ->
            BadgePickerScreenDestination.argsFrom(argsContainer) as T

        OriginatorPickerScreenDestination.NavArgs::class.java ->
            OriginatorPickerScreenDestination.argsFrom(argsContainer) as T

        PrivacySelectionScreenDestination.NavArgs::class.java ->
            PrivacySelectionScreenDestination.argsFrom(argsContainer) as T

        RewardsCashOutScreenDestination.NavArgs::class.java ->
            RewardsCashOutScreenDestination.argsFrom(argsContainer) as T

        RewardActivationScreenDestination.NavArgs::class.java ->
            RewardActivationScreenDestination.argsFrom(argsContainer) as T

        RewardDetailScreenDestination.NavArgs::class.java ->
            RewardDetailScreenDestination.argsFrom(argsContainer) as T

        BadgeFilterScreenDestination.NavArgs::class.java ->
            BadgeFilterScreenDestination.argsFrom(argsContainer) as T

        AttachmentOptionsScreenDestination.NavArgs::class.java ->
            AttachmentOptionsScreenDestination.argsFrom(argsContainer) as T

        RewardsTransactionsScreenDestination.NavArgs::class.java ->
            RewardsTransactionsScreenDestination.argsFrom(argsContainer) as T

        BadgeDescriptionScreenDestination.NavArgs::class.java ->
            BadgeDescriptionScreenDestination.argsFrom(argsContainer) as T

        AddCommentScreenDestination.NavArgs::class.java ->
            AddCommentScreenDestination.argsFrom(argsContainer) as T

        ReactionsDetailScreenDestination.NavArgs::class.java ->
            ReactionsDetailScreenDestination.argsFrom(argsContainer) as T

        RecipientProfileSearchNavArgs::class.java ->
            RecipientProfileSearchScreenDestination.argsFrom(argsContainer) as T

        RecognitionDetailScreenDestination.NavArgs::class.java ->
            RecognitionDetailScreenDestination.argsFrom(argsContainer) as T

        ReportRecognitionScreenDestination.NavArgs::class.java ->
            ReportRecognitionScreenDestination.argsFrom(argsContainer) as T

        RecognitionAndRewardsPagerScreenDestination.NavArgs::class.java ->
            RecognitionAndRewardsPagerScreenDestination.argsFrom(argsContainer) as T

        ImageDetailScreenDestination.NavArgs::class.java ->
            ImageDetailScreenDestination.argsFrom(argsContainer) as T

        else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
    }
}
