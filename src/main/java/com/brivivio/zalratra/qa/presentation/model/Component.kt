package com.brivivio.zalratra.qa.presentation.model

import kotlinx.datetime.LocalDate

/**
 * Each entry carries the date its component was last modified. Dates are not unique (the three
 * chip entries share one), so an entry cannot be found by its date.
 */
enum class Component(val lastModifiedDate: LocalDate) {
    /**
     * LocalDate throws on an impossible date such as month 2, day 30. Entries are built when the
     * enum is first loaded, so one bad date breaks every entry.
     */
    PctyAvatar(LocalDate(year = 2025, month = 8, day = 1)),
    PctyAvatarStack(LocalDate(year = 2025, month = 7, day = 21)),
    PctyAvatarWithAction(LocalDate(year = 2025, month = 12, day = 15)),
    PctyBadgeDate(LocalDate(year = 2025, month = 7, day = 8)),
    PctyBadgeNumber(LocalDate(year = 2025, month = 12, day = 16)),
    PctyBanner(LocalDate(year = 2025, month = 11, day = 25)),
    PctyButton(LocalDate(year = 2025, month = 3, day = 12)),
    PctyCheckbox(LocalDate(year = 2025, month = 8, day = 27)),
    PctyChipFilter(LocalDate(year = 2025, month = 9, day = 2)),
    PctyChipGroup(LocalDate(year = 2025, month = 9, day = 2)),
    PctyChipToggle(LocalDate(year = 2025, month = 9, day = 2)),
    PctyContainedListItem(LocalDate(year = 2026, month = 2, day = 17)),
    PctyDestructiveButton(LocalDate(year = 2025, month = 3, day = 7)),
    PctyDivider(LocalDate(year = 2026, month = 2, day = 12)),
    PctyFeaturedIcon(LocalDate(year = 2025, month = 6, day = 26)),
    PctyFloatingActionButton(LocalDate(year = 2025, month = 3, day = 10)),
    PctyHeaderSection(LocalDate(year = 2025, month = 8, day = 22)),
    PctyIndeterminateProgressBar(LocalDate(year = 2025, month = 9, day = 3)),
    PctyInputSearch(LocalDate(year = 2025, month = 9, day = 17)),
    PctyListItemContent(LocalDate(year = 2026, month = 2, day = 16)),
    PctyPopOverMenu(LocalDate(year = 2025, month = 7, day = 25)),
    PctyPopoverMenuGroupDivider(LocalDate(year = 2025, month = 7, day = 25)),
    PctyPopOverMenuOption(LocalDate(year = 2025, month = 7, day = 25)),
    PctyRadioButton(LocalDate(year = 2025, month = 8, day = 27)),
    PctySelectableListItem(LocalDate(year = 2026, month = 2, day = 16)),
    /**
     * Ordinal and values() follow declaration order, which is not alphabetical here. Sort by name
     * explicitly where that order matters.
     */
    PctyActionableTile(LocalDate(year = 2025, month = 12, day = 29)),
    PctySelectableTile(LocalDate(year = 2025, month = 11, day = 28)),
    PctySnackbar(LocalDate(year = 2025, month = 9, day = 17)),
    PctyStatusTag(LocalDate(year = 2025, month = 7, day = 17)),
    PctyTabRow(LocalDate(year = 2025, month = 12, day = 10)),
    PctyTextArea(LocalDate(year = 2025, month = 10, day = 1)),
    PctyTextField(LocalDate(year = 2026, month = 1, day = 22)),
    PctyTile(LocalDate(year = 2025, month = 12, day = 29)),
    PctyTitleBar(LocalDate(year = 2025, month = 7, day = 25)),
    PctyTrendIndicator(LocalDate(year = 2025, month = 12, day = 31)),
    PctyYearMonthPicker(LocalDate(year = 2026, month = 1, day = 6)),
}
