/*
 * Room kind passed with a topic when subscribing to live events.
 */
package com.brivivio.zalratra.liveevents.model

enum class LiveRoomType {
    Personal, Company
}
