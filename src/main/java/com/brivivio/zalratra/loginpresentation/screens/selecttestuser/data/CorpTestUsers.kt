/*
 * Defines a fixed catalogue of sign-in entries grouped by category label, in the same shape as the
 * other catalogues in this package but limited to a single entry kind.
 */
package com.brivivio.zalratra.loginpresentation.screens.selecttestuser.data

import com.brivivio.zalratra.loginpresentation.screens.selecttestuser.TestUser

/**
 * The value type is List<TestUser.UserCredentials> rather than List<TestUser>, so the compiler
 * rejects any OnboardingUserCredentials here, and there is no Onboarding label. The type would
 * have to be widened before one could be added. Iteration follows the written order of the ten
 * labels. Because keys are labels rather than users, one user name can sit under several labels,
 * as wtempl and coempl1 do.
 */
internal val corpTestUsers: Map<String, List<TestUser.UserCredentials>> = mapOf(
    "For devel" to listOf(
        TestUser.UserCredentials("NexusEmp100", "Z2000", "<PASSWORD>"),
        TestUser.UserCredentials("wtempl", "Z2000", "<PASSWORD>"),
        TestUser.UserCredentials("NexusAdmin100", "Z2000", "<PASSWORD>"),
    ),
    "General" to listOf(
        TestUser.UserCredentials("TPAdmin1", "Z2000", "<PASSWORD>"),
    ),
    "Push/Deep" to listOf(
        TestUser.UserCredentials("servicesAdvSup1", "Z2000", "<PASSWORD>"),
        TestUser.UserCredentials("servicesEmp1", "Z2000", "<PASSWORD>"),
    ),
    "Punch" to listOf(
        TestUser.UserCredentials("mobilepunch2", "Z2000", "<PASSWORD>"),
        TestUser.UserCredentials("wtempl", "Z2000", "<PASSWORD>"),
        TestUser.UserCredentials("coempl1", "Z2000", "<PASSWORD>"),
        TestUser.UserCredentials("mobileemp1", "Z2000", "<PASSWORD>"),
        TestUser.UserCredentials("mobileemp2", "Z2000", "<PASSWORD>"),
        TestUser.UserCredentials("MobileSup", "Z2000", "<PASSWORD>"),
        TestUser.UserCredentials("mobilestdsup1", "Z2000", "<PASSWORD>"),
    ),
    "Schedule" to listOf(
        TestUser.UserCredentials("ee2_g", "Z2000", "<PASSWORD>"),
    ),
    "Timesheet" to listOf(
        TestUser.UserCredentials("coempl1", "Z2000", "<PASSWORD>"),
        TestUser.UserCredentials("mobileEmployee1", "Z2000", "<PASSWORD>"),
    ),
    "Benefits" to listOf(
        TestUser.UserCredentials("wbadmin", "Z2000", "<PASSWORD>"),
    ),
    "Spending" to listOf(
        TestUser.UserCredentials("hsaempl1", "Z2000", "<PASSWORD>"),
    ),
    "Time Card" to listOf(
        TestUser.UserCredentials("mobileSupervisor1", "Z2000", "<PASSWORD>"),
    ),
    "Recruiting" to listOf(
        TestUser.UserCredentials("AtsRecruiter", "Z2000", "<PASSWORD>"),
    ),
)
