/*
 * Pairs each community filter constant with the fixed string held in its filterName.
 */
package com.brivivio.zalratra.coredata.portals

enum class CommunityFilter(val filterName: String) {
    Announcements("announcements"),
    Celebrations("celebrations"),
    Impressions("impressions"),
    Follows("follows"),
    Me("me"),
    MyGroups("myGroups"),
    Videos("videos")
}
