/*
 * Holds a fixed catalogue of sign-in entries grouped under category labels. The internal modifier
 * makes it visible to the rest of the module. Each entry is built once from literal strings, and
 * nothing here changes, checks or normalises them.
 */
package com.brivivio.zalratra.loginpresentation.screens.selecttestuser.data

import com.brivivio.zalratra.loginpresentation.screens.selecttestuser.TestUser

/**
 * Keys are the category labels and values are the entries under each label. mapOf keeps insertion
 * order, so iteration yields the 14 labels as written, from For devel to W-2. The List<TestUser>
 * value type lets the Onboarding list hold an OnboardingUserCredentials while every other list
 * holds UserCredentials. Each entry takes a user name, a code string and a third string that is
 * identical in every entry. Codes are kept exactly as typed, so b6001 and B6001 stay distinct. No
 * label repeats here; if one did, mapOf would keep only the last list given for it.
 */
internal val bronzeTestUsers: Map<String, List<TestUser>> = mapOf(
    "For devel" to listOf(
        TestUser.UserCredentials("ngtest", "N9472", "<PASSWORD>"),
    ),
    "General" to listOf(
        TestUser.UserCredentials("TPAdmin1", "B6001", "<PASSWORD>"),
    ),
    "Onboarding" to listOf(
        TestUser.OnboardingUserCredentials("obmobiletest3", "b6001", "<PASSWORD>"),
    ),
    "Push/Deep" to listOf(
        TestUser.UserCredentials("servicesAdvSup1", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("servicesEmp1", "B6001", "<PASSWORD>"),
    ),
    "Pay" to listOf(
        TestUser.UserCredentials("qpayuser", "17494", "<PASSWORD>"),
    ),
    "Punch" to listOf(
        TestUser.UserCredentials("mbwttorsup", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("mbstartdur", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("mbstartend", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("mbautolunch", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("mbstartendlunch", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("qpunchuser", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("mbduronly", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("mbpunch2", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("mbpunch3", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("mbpunch4", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("mbpunch5", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("mbpunch6", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("mbpunch7", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("mbpunch8", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("PortalCOempl1", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("mbnewuser", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("20245", "0179", "<PASSWORD>"),
    ),
    "Schedule" to listOf(
        TestUser.UserCredentials("ee2_g", "B6001", "<PASSWORD>"),
    ),
    "Timesheet" to listOf(
        TestUser.UserCredentials("nxg_employee", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("mobileEmployee1", "B6003", "<PASSWORD>"),
    ),
    "Benefits" to listOf(
        TestUser.UserCredentials("user500", "14908", "<PASSWORD>"),
    ),
    "Spending" to listOf(
        TestUser.UserCredentials("1004", "12858", "<PASSWORD>"),
    ),
    "Time Card" to listOf(
        TestUser.UserCredentials("nxg_admin", "B6003", "<PASSWORD>"),
        TestUser.UserCredentials("mobileSupervisor1", "B6003", "<PASSWORD>"),
    ),
    "Recruiting" to listOf(
        TestUser.UserCredentials("AtsRecruiter", "B6001", "<PASSWORD>"),
    ),
    "Recognition and Rewards" to listOf(
        TestUser.UserCredentials("RecAdmin1", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("RecEmpl1", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("RecEmpl2", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("RecEmpl3", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("RecSup2", "B6001", "<PASSWORD>"),
        TestUser.UserCredentials("RecTerm1", "B6001", "<PASSWORD>"),
    ),
    "W-2" to listOf(
        TestUser.UserCredentials("w2testuser", "41001", "<PASSWORD>"),
    ),

    )
