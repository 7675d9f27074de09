/*
 * Helpers for the recognition screens that share no state: they tint a hex color string into a
 * faint tile background, shorten a recipient list into display text, map people-finder results to
 * search-box items, and frame attachments with a border and a rounded clip.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.extension

import android.graphics.Color.parseColor
import androidx.compose.foundation.border
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.base.extensions.toFirstNameWithLastInitial
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchBoxItemUi
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchItem
import com.brivivio.zalratra.recognitionandrewards.R

/**
 * Throws IllegalArgumentException if the string cannot be parsed as a color; the result keeps the
 * hue at 10% opacity.
 */
internal fun String.getBadgeTileBackground(): Color {
    return Color(parseColor(this)).copy(alpha = .1f)
}

internal fun List<String>.truncateRecipientsNames(): UiText {
    val maxRecipientsShown = 2

    val recipientsToShow = take(maxRecipientsShown)
    val recipientsNames = recipientsToShow.joinToString { it.toFirstNameWithLastInitial(suffix = "") }
    // With five names, the first two are joined with ", " and 3 goes into the plural resource;
    // with two or fewer names, the joined names are shown as they are, and an empty list yields
    // empty text.
    val recipientsNotShownCount = size - recipientsToShow.size

    return when {
        recipientsNotShownCount > 0 -> UiText.StringResource(
            R.string.rnr_recognition_recipients_many_selected, recipientsNames, recipientsNotShownCount
        )
        else -> UiText.DynamicString(recipientsNames)
    }
}

internal fun List<PeopleFinderSearchItem>.toUi() =
    map { searchItem ->
        PeopleFinderSearchBoxItemUi(
            employeeId = searchItem.employeeId,
            companyId = searchItem.companyId,
            name = searchItem.name,
            isMe = searchItem.isMe,
            displayText = UiText.DynamicString(searchItem.name),
        )
    }

/**
 * The border is drawn first, and then clip limits the content to the same large shape, so the
 * corners match.
 */
@Composable
internal fun Modifier.attachmentClip(): Modifier =
    this
        .border(borders.weight.default, legacyBorderLight, MaterialTheme.shapes.large)
        .clip(MaterialTheme.shapes.large)
