/*
 * Ties a reaction to its parent item through three variants, each pairing a caller-supplied item
 * id with a fixed type string and the delete dialog taken from ConfirmDialogType.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.community

/**
 *  Item a reaction belongs to, with the type name and the dialog used to confirm its deletion.
 */
sealed interface CommunityReactionOrigin {
    val type: String
    val itemId: String
    val confirmDialogType: ConfirmDialogType

    data class Recognition(override val itemId: String) : CommunityReactionOrigin {
        /**
         * Yields "recognition" on each read, while Comment keeps "Comment" capitalised, so the
         * type strings differ in case.
         */
        override val type: String get() = "Recognition".lowercase()
        override val confirmDialogType: ConfirmDialogType = ConfirmDialogType.Recognition
    }

    data class Comment(override val itemId: String) : CommunityReactionOrigin {
        override val type: String get() = "Comment"
        override val confirmDialogType: ConfirmDialogType = ConfirmDialogType.Comment
    }

    data class Impression(override val itemId: String) : CommunityReactionOrigin {
        override val type: String get() = "Impression".lowercase()
        /**
         * Impression reuses the Recognition dialog rather than a dialog of its own.
         */
        override val confirmDialogType: ConfirmDialogType = ConfirmDialogType.Recognition
    }
}
