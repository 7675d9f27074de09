/*
 * Gives each notification category an icon and a light and dark color by copying all three values
 * from one PctyProductBadgeType entry, so a notification shows the same badge look as that
 * product. Nothing here is computed; each entry just points at its badge source.
 */
package com.brivivio.zalratra.notificationspresentation.list.model

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.corepresentation.components.PctyProductBadgeType

/**
 * icon is an Int taken from the badge type; lightColor and darkColor are both stored, and this
 * enum does not choose between them.
 */
enum class NotificationType(
    val icon: Int,
    val lightColor: Color,
    val darkColor: Color,
) {
    /**
     * Declaration order sets each entry's ordinal and the order of entries(), so adding or moving
     * entries changes both.
     */
    Pay(
        PctyProductBadgeType.Pay.icon,
        PctyProductBadgeType.Pay.lightColor,
        PctyProductBadgeType.Pay.darkColor,
    ),
    TimeAndLabor(
        PctyProductBadgeType.TimeAndLabor.icon,
        PctyProductBadgeType.TimeAndLabor.lightColor,
        PctyProductBadgeType.TimeAndLabor.darkColor,
    ),
    TimeOff(
        PctyProductBadgeType.TimeOff.icon,
        PctyProductBadgeType.TimeOff.lightColor,
        PctyProductBadgeType.TimeOff.darkColor,
    ),
    Surveys(
        PctyProductBadgeType.Surveys.icon,
        PctyProductBadgeType.Surveys.lightColor,
        PctyProductBadgeType.Surveys.darkColor,
    ),
    Learning(
        PctyProductBadgeType.Learning.icon,
        PctyProductBadgeType.Learning.lightColor,
        PctyProductBadgeType.Learning.darkColor,
    ),
    Impressions(
        PctyProductBadgeType.Impressions.icon,
        PctyProductBadgeType.Impressions.lightColor,
        PctyProductBadgeType.Impressions.darkColor,
    ),
    Expense(
        PctyProductBadgeType.Expense.icon,
        PctyProductBadgeType.Expense.lightColor,
        PctyProductBadgeType.Expense.darkColor,
    ),
    Performance(
        PctyProductBadgeType.Performance.icon,
        PctyProductBadgeType.Performance.lightColor,
        PctyProductBadgeType.Performance.darkColor,
    ),
    Community(
        PctyProductBadgeType.Community.icon,
        PctyProductBadgeType.Community.lightColor,
        PctyProductBadgeType.Community.darkColor,
    ),
    Chat(
        PctyProductBadgeType.Chat.icon,
        PctyProductBadgeType.Chat.lightColor,
        PctyProductBadgeType.Chat.darkColor,
    ),
    /**
     * Recruitment reads from the badge entry named Recruiting, one of two entries whose source
     * name differs from its own.
     */
    Recruitment(
        PctyProductBadgeType.Recruiting.icon,
        PctyProductBadgeType.Recruiting.lightColor,
        PctyProductBadgeType.Recruiting.darkColor,
    ),
    SpendingAccounts(
        PctyProductBadgeType.SpendingAccounts.icon,
        PctyProductBadgeType.SpendingAccounts.lightColor,
        PctyProductBadgeType.SpendingAccounts.darkColor,
    ),
    /**
     * Unknown is the other such entry and takes the Generic badge's icon and colors instead of a
     * product-specific badge.
     */
    Unknown(
        PctyProductBadgeType.Generic.icon,
        PctyProductBadgeType.Generic.lightColor,
        PctyProductBadgeType.Generic.darkColor,
    ),
}
