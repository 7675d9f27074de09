/*
 * Chip for one chosen interest: its id and name, plus the text shown through SearchChip.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.interests

import com.brivivio.zalratra.corepresentation.components.SearchChip
import com.brivivio.zalratra.designsystem.utils.UiText

data class InterestChip(val id: Int, val name: String, override val displayText: UiText) : SearchChip
