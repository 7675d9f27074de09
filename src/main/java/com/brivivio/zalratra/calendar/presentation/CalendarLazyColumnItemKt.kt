/*
 * Flattens calendar days into one persistent list where each day's header is followed by its
 * items.
 */
@file:JvmName("CalendarLazyColumnItemKt")

package com.brivivio.zalratra.calendar.presentation

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList

fun <T> List<CalendarDay<T>>.toFlatList(): PersistentList<CalendarLazyColumnItem<T>> =
    flatMap { calendarDay ->
        buildList {
            add(CalendarLazyColumnItem.Header(calendarDay.header))
            // Every item except the day's last gets spacing below; with three items, indices 0 and
            // 1 get true and index 2 gets false.
            calendarDay.items.forEachIndexed { index, item ->
                add(CalendarLazyColumnItem.Item(item, index != calendarDay.items.lastIndex))
            }
        }
    }.toPersistentList()
