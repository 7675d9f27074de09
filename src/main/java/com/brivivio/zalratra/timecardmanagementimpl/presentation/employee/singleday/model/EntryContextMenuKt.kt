/*
 * Tests whether the open context menu, which may be null, belongs to a given entry and has a given
 * type; JvmName fixes the generated class name.
 */
@file:JvmName("EntryContextMenuKt")

package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model

/**
 * A null receiver means no menu is open, so the result is false; for example, an open Main menu on
 * entry "a" gives false for "b" and for the Note check.
 */
internal fun EntryContextMenu?.isMainContextMenuExpanded(entryId: String) =
    this?.let { it.entryId == entryId && it.type == EntryContextMenu.Type.Main } ?: false

internal fun EntryContextMenu?.isSupervisorNoteContextMenuExpanded(entryId: String) =
    this?.let { it.entryId == entryId && it.type == EntryContextMenu.Type.SupervisorNote } ?: false

internal fun EntryContextMenu?.isEmployeeNoteContextMenuExpanded(entryId: String) =
    this?.let { it.entryId == entryId && it.type == EntryContextMenu.Type.EmployeeNote } ?: false

internal fun EntryContextMenu?.isNoteContextMenuExpanded(entryId: String) =
    this?.let { it.entryId == entryId && it.type == EntryContextMenu.Type.Note } ?: false
