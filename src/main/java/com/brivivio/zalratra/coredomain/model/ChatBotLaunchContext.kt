/*
 * A fixed set of fourteen values, one per app area such as Pay or Timesheet, for tagging a chat
 * bot launch.
 */
package com.brivivio.zalratra.coredomain.model

enum class ChatBotLaunchContext {
    Home,
    Pay,
    People,
    Notifications,
    Menu,
    Punch,
    Profile,
    Feedback,
    TimeOff,
    Timesheet,
    Schedule,
    Benefits,
    CompanyLinks,
    TcmEmployee,
}
