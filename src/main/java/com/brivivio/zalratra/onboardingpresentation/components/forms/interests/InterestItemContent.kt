/*
 * Renders the interest at a given index of a lazy list and gives it a click callback bound to that
 * item.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.interests

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class InterestItemContent(
    private val items: List<InterestUi>,
    private val onInterestClick: (InterestUi) -> Unit,
) : @Composable LazyItemScope.(index: Int) -> Unit {

    @Composable override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this throws IndexOutOfBoundsException.
        val item = items[index]
         // Because the lambda is remembered by callback and item, the same instance is passed
         // until either of them changes.
         Interest(
            interestUi = item,
            onInterestClick = remember(
                key1 = onInterestClick,
                key2 = item,
                calculation = { { onInterestClick(item) } }
            )
        )
    }
}
