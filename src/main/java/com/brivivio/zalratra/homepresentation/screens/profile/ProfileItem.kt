/*
 * Fixed set of sixteen profile entries. Reordering the constants changes their ordinal values and
 * the order of entries.
 */
package com.brivivio.zalratra.homepresentation.screens.profile

enum class ProfileItem {
    Followers,
    Following,
    EmployeeRecord,
    EmergencyContacts,
    HomeContact,
    DirectDeposit,
    Paperless,
    Settings,
    Notifications,
    About,
    Feedback,
    TermsOfUse,
    RateApp,
    AccountDeletion,
    ChangeAssignment,
    Logout
}
