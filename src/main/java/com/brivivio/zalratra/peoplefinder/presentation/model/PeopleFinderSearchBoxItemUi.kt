/*
 * Represents one employee as a search box chip, with ids, name, the isMe flag and the displayText
 * that SearchChip requires.
 */
package com.brivivio.zalratra.peoplefinder.presentation.model

import com.brivivio.zalratra.corepresentation.components.SearchChip
import com.brivivio.zalratra.designsystem.utils.UiText

data class PeopleFinderSearchBoxItemUi(
    val employeeId: String,
    val companyId: String,
    val name: String,
    val isMe: Boolean,
    override val displayText: UiText,
) : SearchChip
