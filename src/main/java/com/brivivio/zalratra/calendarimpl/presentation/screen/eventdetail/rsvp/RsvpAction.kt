/*
 * Names the four RSVP actions: three replies, plus Cancel.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail.rsvp

enum class RsvpAction {
    Accept,
    Tentative,
    Decline,
    Cancel
}
