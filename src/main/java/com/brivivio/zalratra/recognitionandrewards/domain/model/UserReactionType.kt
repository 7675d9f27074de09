/*
 * Lists the reaction kinds, each carrying a drawable resource id from the shared presentation
 * module's R class.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

import com.brivivio.zalratra.corepresentation.R

internal enum class UserReactionType(val drawableResource: Int) {
    Comment(R.drawable.ic_comment_bubble),
    UserReaction(R.drawable.ic_smile),
    Attachment(R.drawable.ic_attachment),
}
