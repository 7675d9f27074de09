/*
 * Supplies the header section previews with a fixed list of configurations, and the Compose
 * tooling collection provider renders each one as its own preview. The list is built once with
 * buildList, so the previews come in the order the add calls run. Entries vary the colour type,
 * alignment, title, top and bottom slots, and top padding. Every slot lambda is empty, so an entry
 * only decides whether a slot is present, never what it draws.
 */
package com.brivivio.zalratra.designsystem.zest.components

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * The parent provider turns the list below into the sequence of preview values, so adding,
 * removing or reordering add calls changes which previews exist and their order.
 */
class HeaderSectionConfigurationProvider : CollectionPreviewParameterProvider<HeaderSectionPreviewConfiguration>(
    buildList {

        /**
         * Every entry in this list that has a bottom slot pairs isDense true with Start and
         * isDense false with Center. This entry and the next one cover both layouts for Grey
         * without a title.
         */
        add(
            HeaderSectionPreviewConfiguration(
                type = HeaderSectionType.Grey,
                alignment = HeaderSectionContentAlignment.Start,
                heading = "Heading_value",
                topContent = {},
                bottomContent = HeaderSectionBottomContent(
                    isDense = true,
                    content = {}
                )
            )
        )

        /**
         * Center alignment here comes with a non-dense bottom slot, matching that pairing.
         */
        add(
            HeaderSectionPreviewConfiguration(
                type = HeaderSectionType.Grey,
                alignment = HeaderSectionContentAlignment.Center,
                heading = "Heading_value",
                topContent = {},
                bottomContent = HeaderSectionBottomContent(
                    isDense = false,
                    content = {}
                )
            )
        )

        /**
         * Iris counterpart of the dense Grey case; Iris without a title is given only at Start.
         */
        add(
            HeaderSectionPreviewConfiguration(
                type = HeaderSectionType.Iris,
                alignment = HeaderSectionContentAlignment.Start,
                heading = "Heading_value",
                topContent = {},
                bottomContent = HeaderSectionBottomContent(
                    isDense = true,
                    content = {}
                )
            )
        )

        /**
         * From here on the entries set a title, so both title and heading are given. An empty
         * topContent lambda is still non-null, which differs from leaving it at its null default.
         */
        add(
            HeaderSectionPreviewConfiguration(
                type = HeaderSectionType.Grey,
                alignment = HeaderSectionContentAlignment.Start,
                heading = "Heading_value",
                title = "Title_value",
                topContent = {},
                bottomContent = HeaderSectionBottomContent(
                    isDense = true,
                    content = {}
                )
            )
        )

        /**
         * Together with the previous entry, this covers both layouts for Grey with a title.
         */
        add(
            HeaderSectionPreviewConfiguration(
                type = HeaderSectionType.Grey,
                alignment = HeaderSectionContentAlignment.Center,
                heading = "Heading_value",
                title = "Title_value",
                topContent = {},
                bottomContent = HeaderSectionBottomContent(
                    isDense = false,
                    content = {}
                )
            )
        )

        /**
         * Iris with a title in both layouts: this entry is dense at Start, and the next is
         * non-dense at Center.
         */
        add(
            HeaderSectionPreviewConfiguration(
                type = HeaderSectionType.Iris,
                alignment = HeaderSectionContentAlignment.Start,
                heading = "Heading_value",
                title = "Title_value",
                topContent = {},
                bottomContent = HeaderSectionBottomContent(
                    isDense = true,
                    content = {}
                )
            )
        )

        add(
            HeaderSectionPreviewConfiguration(
                type = HeaderSectionType.Iris,
                alignment = HeaderSectionContentAlignment.Center,
                heading = "Heading_value",
                title = "Title_value",
                topContent = {},
                bottomContent = HeaderSectionBottomContent(
                    isDense = false,
                    content = {}
                )
            )
        )

        /**
         * Every Teal entry in the list has a title; this one is the dense Start form, and the next
         * is the Center form.
         */
        add(
            HeaderSectionPreviewConfiguration(
                type = HeaderSectionType.Teal,
                alignment = HeaderSectionContentAlignment.Start,
                heading = "Heading_value",
                title = "Title_value",
                topContent = {},
                bottomContent = HeaderSectionBottomContent(
                    isDense = true,
                    content = {}
                )
            )
        )

        add(
            HeaderSectionPreviewConfiguration(
                type = HeaderSectionType.Teal,
                alignment = HeaderSectionContentAlignment.Center,
                heading = "Heading_value",
                title = "Title_value",
                topContent = {},
                bottomContent = HeaderSectionBottomContent(
                    isDense = false,
                    content = {}
                )
            )
        )

        /**
         * Leaves out topContent but keeps a dense bottom slot, so topContent falls back to null
         * and only the bottom slot is present.
         */
        add(
            HeaderSectionPreviewConfiguration(
                type = HeaderSectionType.Iris,
                alignment = HeaderSectionContentAlignment.Start,
                heading = "Heading_value",
                title = "Title_value",
                bottomContent = HeaderSectionBottomContent(
                    isDense = true,
                    content = {}
                )
            )
        )

        /**
         * The reverse of the previous entry: topContent is set and bottomContent stays null, so no
         * isDense value is given.
         */
        add(
            HeaderSectionPreviewConfiguration(
                type = HeaderSectionType.Iris,
                alignment = HeaderSectionContentAlignment.Center,
                heading = "Heading_value",
                title = "Title_value",
                topContent = {}
            )
        )

        /**
         * Teal with a title and only a top slot at Start; the last Orange entry repeats this shape
         * at Center.
         */
        add(
            HeaderSectionPreviewConfiguration(
                type = HeaderSectionType.Teal,
                alignment = HeaderSectionContentAlignment.Start,
                heading = "Heading_value",
                title = "Title_value",
                topContent = {}
            )
        )

        /**
         * Title and heading only: both slots stay null and topPadding keeps its spacing.space_9xl
         * default.
         */
        add(
            HeaderSectionPreviewConfiguration(
                type = HeaderSectionType.Iris,
                alignment = HeaderSectionContentAlignment.Start,
                heading = "Heading_value",
                title = "Title_value"
            )
        )

        /**
         * Teal with a title and no slots at Center, the counterpart of the Iris entry before it at
         * Start.
         */
        add(
            HeaderSectionPreviewConfiguration(
                type = HeaderSectionType.Teal,
                alignment = HeaderSectionContentAlignment.Center,
                heading = "Heading_value",
                title = "Title_value"
            )
        )

        /**
         * Heading alone, with every optional field at its default: title, topContent and
         * bottomContent are null, and topPadding is spacing.space_9xl.
         */
        add(
            HeaderSectionPreviewConfiguration(
                type = HeaderSectionType.Grey,
                alignment = HeaderSectionContentAlignment.Start,
                heading = "Heading_value",
            )
        )

        /**
         * Iris with only a heading, at Center, the counterpart of the Grey Start entry before it.
         */
        add(
            HeaderSectionPreviewConfiguration(
                type = HeaderSectionType.Iris,
                alignment = HeaderSectionContentAlignment.Center,
                heading = "Heading_value",
            )
        )

        add(
            HeaderSectionPreviewConfiguration(
                type = HeaderSectionType.IrisPattern,
                alignment = HeaderSectionContentAlignment.Center,
                heading = "Heading_value"
            )
        )

        add(
            HeaderSectionPreviewConfiguration(
                type = HeaderSectionType.IrisPattern,
                alignment = HeaderSectionContentAlignment.Center,
                heading = "Heading_value"
            )
        )

        /**
         * Matches the IrisPattern entries before it except that topPadding is spacing.space_xl
         * instead of the spacing.space_9xl default, so the padding is the only difference.
         */
        add(
            HeaderSectionPreviewConfiguration(
                type = HeaderSectionType.IrisPattern,
                alignment = HeaderSectionContentAlignment.Center,
                heading = "Heading_value",
                topPadding = spacing.space_xl
            )
        )

        /**
         * Combines the smaller spacing.space_xl padding with a title and both slots, the fullest
         * Teal configuration here.
         */
        add(
            HeaderSectionPreviewConfiguration(
                type = HeaderSectionType.Teal,
                alignment = HeaderSectionContentAlignment.Start,
                heading = "Heading_value",
                topPadding = spacing.space_xl,
                title = "Title_value",
                topContent = {},
                bottomContent = HeaderSectionBottomContent(
                    isDense = true,
                    content = {}
                )
            )
        )

        /**
         * Orange appears only in the last two entries, which split the slots: this one has only a
         * dense bottom slot, and the next has only a top slot at Center.
         */
        add(
            HeaderSectionPreviewConfiguration(
                type = HeaderSectionType.Orange,
                alignment = HeaderSectionContentAlignment.Start,
                heading = "Heading_value",
                title = "Title_value",
                bottomContent = HeaderSectionBottomContent(
                    isDense = true,
                    content = {}
                )
            )
        )

        add(
            HeaderSectionPreviewConfiguration(
                type = HeaderSectionType.Orange,
                alignment = HeaderSectionContentAlignment.Center,
                heading = "Heading_value",
                title = "Title_value",
                topContent = {}
            )
        )
    }
)
