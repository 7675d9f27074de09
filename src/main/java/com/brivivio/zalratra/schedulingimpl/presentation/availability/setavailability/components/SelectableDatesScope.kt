/*
 * Gives the selectability lambdas the current date through today.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.components

import kotlinx.datetime.LocalDate

interface SelectableDatesScope {
    val today: LocalDate
}
