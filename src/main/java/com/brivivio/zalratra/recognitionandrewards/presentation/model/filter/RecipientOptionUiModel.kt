package com.brivivio.zalratra.recognitionandrewards.presentation.model.filter

import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchItem
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilterOption

data class RecipientOptionUiModel(
    val employeeId: String,
    val companyId: String,
    val name: String,
) {
    companion object {
        /**
         * Fields are copied one to one. Nothing is validated or trimmed.
         */
        fun from(recipient: RecognitionFilterOption.Recipient) = RecipientOptionUiModel(
            employeeId = recipient.employeeId,
            companyId = recipient.companyId,
            name = recipient.name,
        )

        /**
         * Only the ids and the name carry over. The search item is never marked as the user, and
         * it has no initials, title or image.
         */
        fun toPeopleFinderSearchItem(searchItem: RecipientOptionUiModel) = PeopleFinderSearchItem(
            employeeId = searchItem.employeeId,
            companyId = searchItem.companyId,
            name = searchItem.name,
            isMe = false,
            initials = null,
            jobTitle = null,
            imageUrl = null,
        )
    }
}
