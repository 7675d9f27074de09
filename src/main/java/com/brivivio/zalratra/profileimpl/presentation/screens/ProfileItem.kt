/*
 * Lists the profile entries as enum constants; ordinals follow declaration order, from Followers
 * at 0 to Logout at 19.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens

enum class ProfileItem {
    Followers,
    Following,
    EmployeeRecord,
    NonEmployeeRecord,
    EmergencyContacts,
    HomeContact,
    DirectDeposit,
    Paperless,
    LoginAndSecurity,
    AiAssistant,
    Settings,
    Notifications,
    About,
    Feedback,
    TermsOfUse,
    EsignAgreement,
    RateApp,
    AccountDeletion,
    ChangeAssignment,
    Logout
}
