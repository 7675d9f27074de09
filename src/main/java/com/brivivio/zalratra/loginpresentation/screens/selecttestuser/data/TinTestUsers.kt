/*
 * Defines the largest of the three catalogues, with 16 labels and 49 entries, mapping category
 * labels to entry lists that mix both TestUser subtypes. Nothing in it is computed: the map is
 * built once from literals and is exposed only as a read-only Map, so callers can look up or
 * iterate labels but cannot change them.
 */
package com.brivivio.zalratra.loginpresentation.screens.selecttestuser.data

import com.brivivio.zalratra.loginpresentation.screens.selecttestuser.TestUser

/**
 * mapOf keeps the written order, so For devel comes first and Recognition and Rewards last. The
 * List<TestUser> value type lets Onboarding and Onboarding - No Development hold
 * OnboardingUserCredentials, while the other labels hold UserCredentials. Keys are labels, not
 * users, so one user name can appear under several labels: mbautolunch sits under Punch and
 * Time/Labor, and mbwttorsup sits under For devel and Time/Labor. Codes are passed exactly as
 * written, so b6001 and B6001 entries differ. The third string is the same literal in every entry.
 */
internal val tinTestUsers: Map<String, List<TestUser>> = mapOf(
    "For devel" to listOf(
        TestUser.UserCredentials("mbduronly", "b6001", "<PASSWORD>"),
        TestUser.UserCredentials("qpunchuser", "b6001", "<PASSWORD>"),
        TestUser.UserCredentials("mbwttorsup", "b6001", "<PASSWORD>"),
        TestUser.UserCredentials("servicesAdmin1", "b6001", "<PASSWORD>"),
        TestUser.UserCredentials("tounotaccepted", "b6001", "<PASSWORD>"),
    ),
    "General" to listOf(
        TestUser.UserCredentials("mbnewuser", "b6001", "<PASSWORD>"),
        TestUser.UserCredentials("TPAdmin1", "B6001", "<PASSWORD>"),
    ),
    "MFA" to listOf(
        TestUser.UserCredentials("mfatestuser", "H3077", "<PASSWORD>"),
    ),
    "Onboarding" to listOf(
        TestUser.OnboardingUserCredentials("obtestuser", "b6001", "<PASSWORD>"),
        TestUser.OnboardingUserCredentials("obmobilereview", "b6001", "<PASSWORD>"),
        TestUser.OnboardingUserCredentials("obmobiletestvideo2", "b6001", "<PASSWORD>"),
        TestUser.OnboardingUserCredentials("obmobiletesttopics2", "b6001", "<PASSWORD>"),
        TestUser.OnboardingUserCredentials("obmobilereviewtopics", "b6001", "<PASSWORD>"),
        TestUser.OnboardingUserCredentials("obmobiletestvideo3", "b6001", "<PASSWORD>"),
        TestUser.OnboardingUserCredentials("obmobiletestvideo4", "b6001", "<PASSWORD>"),
        TestUser.OnboardingUserCredentials("obmobiletest", "b6001", "<PASSWORD>"),
        TestUser.OnboardingUserCredentials("onboardmobile", "b6001", "<PASSWORD>"),
        TestUser.OnboardingUserCredentials("obmobiletesttopics2", "b6001", "<PASSWORD>"),
        TestUser.OnboardingUserCredentials("onboardmobile3", "b6001", "<PASSWORD>"),
    ),
    "Onboarding - No Development" to listOf(
        TestUser.OnboardingUserCredentials("MobileDemo", "b6001", "<PASSWORD>"),
        TestUser.OnboardingUserCredentials("MobileDemo2", "b6001", "<PASSWORD>"),
    ),
    "Punch" to listOf(
        TestUser.UserCredentials("mbpunchuser", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("mbautolunch", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("mbpunch2", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("mbpunch3", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("mbpunch5", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("mbpunch6", "B6001", "<PASSWORD>"),
    ),
    "Push/Deep" to listOf(
        TestUser.UserCredentials("servicesAdvSup1", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("servicesEmp1", "B6001", "<PASSWORD>"),
    ),
    "Pay" to listOf(
        TestUser.UserCredentials("qpayuser", "17494", "<PASSWORD>"),
    ),
    "Schedule" to listOf(
        TestUser.UserCredentials("ee2_g", "B6001", "<PASSWORD>"),
    ),
    "Timesheet" to listOf(
        TestUser.UserCredentials("503999", "57593", "<PASSWORD>"),
        TestUser.UserCredentials("mobileEmployee1", "B6003", "<PASSWORD>"),
    ),
    "Benefits" to listOf(
        TestUser.UserCredentials("benem1", "1616", "<PASSWORD>"),
    ),
    "Spending" to listOf(
        TestUser.UserCredentials("two", "18952", "<PASSWORD>"),
    ),
    "Time Card" to listOf(
        TestUser.UserCredentials("800121", "57593", "<PASSWORD>"),
        TestUser.UserCredentials("mobileSupervisor1", "B6003", "<PASSWORD>"),
    ),
    "Recruiting" to listOf(
        TestUser.UserCredentials("AtsRecruiter", "B6001", "<PASSWORD>"),
    ),
    "Time/Labor" to listOf(
        TestUser.UserCredentials("mbwttorsup", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("mbstartdur", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("mbstartend", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("mbautolunch", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("mbstartendlunch", "B6001", "<PASSWORD>"),
    ),
    "Recognition and Rewards" to listOf(
        TestUser.UserCredentials("RecAdmin1", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("RecEmpl1", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("RecEmpl2", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("RecEmpl3", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("RecSup2", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("RecTerm1", "B6001", "<PASSWORD>"),
    ),
)
