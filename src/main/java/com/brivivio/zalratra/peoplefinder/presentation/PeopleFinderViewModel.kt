package com.brivivio.zalratra.peoplefinder.presentation

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.peoplefinder.R

fun getCaptionString(isTerminated: Boolean, jobTitle: String?, companyId: String?): UiText {
    // Null jobTitle trims to "[ABC]"; null companyId still leaves "Engineer []"; both null give
    // "[]".
    val caption = listOf(jobTitle.orEmpty(), "[${companyId.orEmpty()}]")
        .joinToString(separator = " ")
        .trim()
    return if (isTerminated) {
        UiText.StringResource(R.string.people_finder_chat_terminated_account_subtitle, caption)
    } else {
        UiText.DynamicString(caption)
    }
}
