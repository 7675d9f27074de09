/*
 * Builds analytics actions for the video hub. A function produces the select-tap event and tags it
 * with the module and screen the hub was entered from. Three prebuilt values cover the close tap,
 * the back tap and the attachment button presentation. Every event uses the "Video" module, and
 * the three tap events also share the files-folder screen name.
 */
package com.brivivio.zalratra.videohubimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

object VideoHubAnalyticsEvent {

    private const val VIDEO_HUB_MODULE = "Video"
    /**
     * Screen path shared by the three tap events; the attachment presentation event passes a null
     * screen instead.
     */
    private const val VIDEO_SCREEN = "VideoHub.FilesFolder"

    /** Video Hub Select Button Tapped event **/
    fun videoHubSelectButtonTapped(
        entryModule: String,
        entryScreen: String
    ): AnalyticsAction {
        // A new action is created on each call because the EntryModule and EntryScreen properties
        // vary per caller. The property-free events below are built once, when the object is first
        // accessed, and then reused.
        return createUserEvent(
            eventPath = AnalyticsEventPath(
                module = VIDEO_HUB_MODULE,
                screen = VIDEO_SCREEN,
            ),
            eventName = "Select button tapped",
            properties = mapOf(
                "EntryModule" to entryModule,
                "EntryScreen" to entryScreen,
            ),
        )
    }

    /** Video Hub Close Button Tapped event **/
    val videoHubCloseButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            module = VIDEO_HUB_MODULE,
            screen = VIDEO_SCREEN,
        ),
        eventName = "Close button tapped",
    )

    /** Video Hub Back Button Tapped event **/
    val videoHubBackButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            module = VIDEO_HUB_MODULE,
            screen = VIDEO_SCREEN,
        ),
        eventName = "Back button tapped",
    )

    /** Video Hub Attachment Button Screen Presentation event **/
    val videoHubAttachmentButtonPresentation = createScreenPresentationEvent(
        eventPath = AnalyticsEventPath(
            screen = null,
            module = VIDEO_HUB_MODULE,
        ),
        eventName = "VideoHub button",
    )

}
