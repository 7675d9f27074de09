/*
 * Maps log categories and levels to display labels, mostly an emoji and a readable name, used in
 * DebugLog titles and exports. The JvmName annotation sets the Java class holding these top-level
 * functions to DebugLogKt. Both whens are expressions with no else branch, so a new LogCategory
 * subtype or LogLevel entry fails to compile until it gets a label here.
 */
@file:JvmName("DebugLogKt")

package com.brivivio.zalratra.base.logging.model

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel

/**
 * Labels need not be unique: Api, Network and SignalR share the same emoji, and some categories
 * have a plain name. Custom puts the emoji straight before its value, so "Sync" gives "🛠️Sync".
 */
fun LogCategory.debugName(): String =
    when (this) {
        is LogCategory.AccountSwitch -> "🔀Account Switch"
        is LogCategory.AiAssistant -> "🤖 AI Assistant"
        is LogCategory.Obdavia -> "Obdavia"
        is LogCategory.AnalyticsEvent -> "📈 Analytics Event"
        is LogCategory.Api -> "📡 API"
        is LogCategory.Authentication -> "🔐️ Authentication"
        is LogCategory.Calendar -> "📅 Calendar Native"
        is LogCategory.Chat -> "💬 Chat"
        is LogCategory.Core -> "❤️ Core"
        is LogCategory.Crash -> "💥️ Crash"
        is LogCategory.CostCenters -> "💰 Cost Centers"
        is LogCategory.Deeplink -> "🔗 Deeplink"
        is LogCategory.General -> "💎 General"
        is LogCategory.Home -> "🏠 Home"
        is LogCategory.LiveClient -> "🔴 Live Client"
        is LogCategory.Login -> "🗝️ Login"
        is LogCategory.Location -> "🧭 Location"
        is LogCategory.Network -> "📡 Network"
        is LogCategory.Notifications -> "🔔 Notification"
        is LogCategory.Onboarding -> "🛳️ Onboarding"
        is LogCategory.OnDemandPay -> "💵 OnDemandPay"
        is LogCategory.Payroll -> "🧾 Payroll"
        is LogCategory.PerformanceMonitor -> "🏎️ Performance Monitor"
        is LogCategory.Portal -> "📟 Portal"
        is LogCategory.PortalData -> "📟 Portal Data"
        is LogCategory.Profile -> "👨🏻‍🏫 Profile"
        is LogCategory.Punch -> "👊 Punch"
        is LogCategory.PunchV2 -> "👊 Punch V2"
        is LogCategory.RefreshToken -> "🔄 RefreshToken"
        is LogCategory.Registration -> "Registration"
        is LogCategory.Retirement -> "💸 Retirement"
        is LogCategory.RetirementVestwell -> "💸 Retirement Vestwell"
        is LogCategory.Rnr -> "🏅 RnR"
        is LogCategory.SecuritySettings -> "Security Settings"
        is LogCategory.Scheduling -> "Scheduling"
        is LogCategory.SignalR -> "📡 SignalR"
        is LogCategory.SingleEmployeeRecord -> "👤 Single Employee Record"
        is LogCategory.Storage -> "💾 Storage"
        is LogCategory.Tasks -> "📂 Tasks"
        is LogCategory.TimeCardManagement -> "⌚ TimeCardManagement"
        is LogCategory.VideoHub -> "🎥 VideoHub"
        is LogCategory.W2 -> "W2"
        is LogCategory.Custom -> "🛠️$value"
    }

/**
 * Each level gets an emoji followed by its name, for example Warning gives "⚠️ Warning".
 */
fun LogLevel.debugIcon(): String =
    when (this) {
        LogLevel.Debug -> "🦀 Debug"
        LogLevel.Info -> "📄 Info"
        LogLevel.Warning -> "⚠️ Warning"
        LogLevel.Error -> "❌ Error"
        LogLevel.Verbose -> "💬 Verbose"
    }
