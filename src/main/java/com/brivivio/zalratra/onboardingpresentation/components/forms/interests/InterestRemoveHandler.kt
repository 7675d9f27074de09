/*
 * Turns an index-based remove callback into a chip-based one: each InterestChip's id is passed to
 * the wrapped callback as the interest index.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.interests

private class InterestRemoveHandler(private val onInterestRemoveClick: (interestIndex: Int) -> Unit) :
    (InterestChip) -> Unit {

    override fun invoke(interestChip: InterestChip) {
        onInterestRemoveClick(interestChip.id)
    }
}
