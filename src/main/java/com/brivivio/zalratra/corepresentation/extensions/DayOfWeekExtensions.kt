/*
 * Gives the full day name in the default locale and that name's first character uppercased. Both
 * values are recomputed on every access.
 */
package com.brivivio.zalratra.corepresentation.extensions

import com.brivivio.zalratra.base.extensions.getFirstCharOrEmpty
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale

val DayOfWeek.dayName: String get() = getDisplayName(TextStyle.FULL, Locale.getDefault())

val DayOfWeek.firstLetterUppercase: String get() = dayName.getFirstCharOrEmpty().uppercase()
