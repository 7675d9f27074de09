/*
 * Lists the design-system components as enum constants, each paired with a fixed lastModifiedDate
 * built from year, month and day. The table is static data: nothing here reads or compares the
 * dates, and the enum has no methods of its own.
 */
package com.brivivio.zalratra.qa.presentation.model

import kotlinx.datetime.LocalDate

/**
 * Each constant's date is built when the enum class initialises, and the kotlinx.datetime
 * LocalDate constructor throws on an out-of-range month or day, so one bad entry stops the whole
 * enum from loading. Declaration order sets ordinal and values() order, and it is not strictly
 * alphabetical: PctyActionableTile comes after PctySelectableListItem.
 */
enum class Component(val lastModifiedDate: LocalDate) {
    PctyAvatar(LocalDate(year = 2025, monthNumber = 8, dayOfMonth = 1)),
    PctyAvatarStack(LocalDate(year = 2025, monthNumber = 7, dayOfMonth = 21)),
    PctyAvatarWithAction(LocalDate(year = 2025, monthNumber = 12, dayOfMonth = 15)),
    PctyBadgeDate(LocalDate(year = 2025, monthNumber = 7, dayOfMonth = 8)),
    PctyBadgeNumber(LocalDate(year = 2025, monthNumber = 12, dayOfMonth = 16)),
    PctyBanner(LocalDate(year = 2025, monthNumber = 11, dayOfMonth = 25)),
    PctyButton(LocalDate(year = 2025, monthNumber = 3, dayOfMonth = 12)),
    PctyCheckbox(LocalDate(year = 2025, monthNumber = 8, dayOfMonth = 27)),
    /**
     * The three chip constants share one date, as do the three popover menu entries and
     * PctyTitleBar, so a date never identifies a single constant.
     */
    PctyChipFilter(LocalDate(year = 2025, monthNumber = 9, dayOfMonth = 2)),
    PctyChipGroup(LocalDate(year = 2025, monthNumber = 9, dayOfMonth = 2)),
    PctyChipToggle(LocalDate(year = 2025, monthNumber = 9, dayOfMonth = 2)),
    PctyContainedListItem(LocalDate(year = 2026, monthNumber = 2, dayOfMonth = 17)),
    PctyDestructiveButton(LocalDate(year = 2025, monthNumber = 3, dayOfMonth = 7)),
    PctyDivider(LocalDate(year = 2026, monthNumber = 2, dayOfMonth = 12)),
    PctyFeaturedIcon(LocalDate(year = 2025, monthNumber = 6, dayOfMonth = 26)),
    PctyFloatingActionButton(LocalDate(year = 2025, monthNumber = 3, dayOfMonth = 10)),
    PctyHeaderSection(LocalDate(year = 2025, monthNumber = 8, dayOfMonth = 22)),
    PctyIndeterminateProgressBar(LocalDate(year = 2025, monthNumber = 9, dayOfMonth = 3)),
    PctyInputSearch(LocalDate(year = 2025, monthNumber = 9, dayOfMonth = 17)),
    PctyListItemContent(LocalDate(year = 2026, monthNumber = 2, dayOfMonth = 16)),
    PctyPopOverMenu(LocalDate(year = 2025, monthNumber = 7, dayOfMonth = 25)),
    PctyPopoverMenuGroupDivider(LocalDate(year = 2025, monthNumber = 7, dayOfMonth = 25)),
    PctyPopOverMenuOption(LocalDate(year = 2025, monthNumber = 7, dayOfMonth = 25)),
    PctyRadioButton(LocalDate(year = 2025, monthNumber = 8, dayOfMonth = 27)),
    PctySelectableListItem(LocalDate(year = 2026, monthNumber = 2, dayOfMonth = 16)),
    PctyActionableTile(LocalDate(year = 2025, monthNumber = 12, dayOfMonth = 29)),
    PctySelectableTile(LocalDate(year = 2025, monthNumber = 11, dayOfMonth = 28)),
    PctySnackbar(LocalDate(year = 2025, monthNumber = 9, dayOfMonth = 17)),
    PctyStatusTag(LocalDate(year = 2025, monthNumber = 7, dayOfMonth = 17)),
    PctyTabRow(LocalDate(year = 2025, monthNumber = 12, dayOfMonth = 10)),
    PctyTextArea(LocalDate(year = 2025, monthNumber = 10, dayOfMonth = 1)),
    PctyTextField(LocalDate(year = 2026, monthNumber = 1, dayOfMonth = 22)),
    PctyTile(LocalDate(year = 2025, monthNumber = 12, dayOfMonth = 29)),
    PctyTitleBar(LocalDate(year = 2025, monthNumber = 7, dayOfMonth = 25)),
    PctyTrendIndicator(LocalDate(year = 2025, monthNumber = 12, dayOfMonth = 31)),
    PctyYearMonthPicker(LocalDate(year = 2026, monthNumber = 1, dayOfMonth = 6)),
}
