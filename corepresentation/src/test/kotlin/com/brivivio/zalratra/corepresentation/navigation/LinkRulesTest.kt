/*
 * Checks the parsers that turn incoming links into DestinationTo values: UniversalLinkParser for
 * web links, PushLinkConvertor for push payloads and AppActionParser for app-action feature names.
 * Each test feeds in raw input and compares the destination that comes back. A null result means
 * the input matches no route.
 */
package com.brivivio.zalratra.corepresentation.navigation

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo.Punch.PunchFailure
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo.Punch.Root.NavigationOrigin
import com.brivivio.zalratra.corepresentation.navigation.linkparser.PushLink
import com.brivivio.zalratra.corepresentation.navigation.linkparser.PushLinkConvertor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the link and push jobs rest on: each path family, push type and app action maps to
 * its destination, and anything unknown maps to none.
 */
@RunWith(RobolectricTestRunner::class)
class LinkRulesTest {

    /**
     * Puts a fixed https origin in front of the path; isAppInForeground is passed through and
     * shows up only in destinations that carry it, such as PunchFailure.
     */
    private fun link(path: String, isAppInForeground: Boolean = true) =
        UniversalLinkParser.parse("https://app.hrportal.example$path", isAppInForeground)

    @Test
    fun `each universal link path family maps to its destination`() {
        assertEquals(DestinationTo.Notifications.Root, link("/m/alerts"))
        // The query string does not affect the tasks route: /m/tasks?q=x still gives Overview.
        assertEquals(DestinationTo.Tasks.Overview, link("/m/tasks?q=x"))
        assertEquals(DestinationTo.Chat.ChatList, link("/m/community/chatList"))
        assertEquals(DestinationTo.Punch.Root(NavigationOrigin.Default), link("/m/punch"))
        // A rejected-punch path with an id opens the punch root with an email-rejection origin.
        // Adding /detail opens PunchFailure instead, carrying the foreground flag and the
        // ExternalLink origin.
        assertEquals(
            DestinationTo.Punch.Root(NavigationOrigin.PunchRejection.FromEmail(rejectionId = "r-7")),
            link("/m/punch/rejected/r-7"),
        )
        assertEquals(
            PunchFailure(id = "r-7", isAppInForeground = false, origin = PunchFailure.Origin.ExternalLink),
            link("/m/punch/rejected/r-7/detail", isAppInForeground = false),
        )
        // The profile path is wrapped in the security-area container, which holds the real
        // destination in its nav args.
        assertEquals(
            DestinationTo.SecurityArea.Container(SecurityRedirectNavArgs(DestinationTo.Profile.DirectDeposit)),
            link("/m/profile/directDeposit"),
        )
        // Onboarding keeps the whole path, query string included.
        assertEquals(DestinationTo.Onboarding.Root("/m/onboarding/form?id=1"), link("/m/onboarding/form?id=1"))
        // Benefits is also wrapped in the security area, with a portal screen inside.
        val benefits = link("/m/benefits/coverage") as DestinationTo.SecurityArea.Container
        assertTrue(benefits.navArgs.destination is DestinationTo.Portals.Screen)
    }

    @Test
    fun `a training launch link opens that training`() {
        val training = link("/m/learning/myTraining/training/T1/launch/C1") as DestinationTo.Portals.Screen

        // The segment after training becomes registrationId and the segment after launch becomes
        // courseId: T1 and C1 here.
        assertEquals(mapOf("registrationId" to "T1", "courseId" to "C1"), training.portalRoute.queryParams)
    }

    @Test
    fun `an impression approval push hands the portal well-formed extra data`() {
        val approval = PushLinkConvertor().parse(PushLink(4, PushLink.EntityId.fromCombinedId("i-1")))

        // The combined id i-1 ends up quoted in single quotes inside the extra data:
        // {impressionId:'i-1'}.
        assertEquals("{impressionId:'i-1'}", (approval as DestinationTo.Portals.Screen).jsonExtraData)
    }

    @Test
    fun `an unknown, empty or missing link maps to no destination`() {
        // An unknown path, an origin with no path and null all give null.
        assertNull(link("/m/no/such/screen"))
        assertNull(UniversalLinkParser.parse("https://app.hrportal.example"))
        assertNull(UniversalLinkParser.parse(null))
    }

    @Test
    fun `each push type maps to its destination and an unknown one to none`() {
        val convertor = PushLinkConvertor()
        val entityId = PushLink.EntityId.fromCombinedId("p-1")

        // A push without an entity id maps to a fixed screen; one with an id carries it, so p-1
        // becomes the PunchFailure id and the survey id.
        assertEquals(DestinationTo.Notifications.Root, convertor.parse(PushLink(77)))
        assertEquals(DestinationTo.Punch.Errors, convertor.parse(PushLink(72)))
        assertEquals(
            PunchFailure(id = "p-1", isAppInForeground = false, origin = PunchFailure.Origin.PushNotification),
            convertor.parse(PushLink(104, entityId), isAppInForeground = false),
        )
        assertEquals(DestinationTo.Tasks.SurveyDetail("p-1"), convertor.parse(PushLink(51, entityId)))
        // The onboarding transition type maps to no destination, just like 999, which matches no
        // type.
        assertNull(convertor.parse(PushLink(PushLinkConvertor.ONBOARDING_USER_TRANSITION_TO_HR_PUSH_LINK_TYPE)))
        assertNull(convertor.parse(PushLink(999)))
    }

    @Test
    fun `app actions map by feature name, ignoring case`() {
        // Matching ignores case: both "Tasks" and "people" match, "payroll" matches no feature,
        // and null gives null.
        assertEquals(DestinationTo.Tasks.Overview, AppActionParser.parse("Tasks"))
        assertEquals(DestinationTo.Portals.People, AppActionParser.parse("people"))
        assertNull(AppActionParser.parse("payroll"))
        assertNull(AppActionParser.parse(null))
    }
}
