/*
 * Orders welcome topics ascending by their sequence field.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.onboardingdata.models.dto.WelcomeTopicDto

class WelcomeTopicSequenceComparator<T> : Comparator<T> {
    /**
     * Both arguments are cast, so any element that is not a WelcomeTopicDto throws.
     */
    override fun compare(left: T, right: T) = compareValues(
        (left as WelcomeTopicDto).sequence,
        (right as WelcomeTopicDto).sequence
    )
}
