/*
 * Builds fixed tag values for the single employee record screens, each one a NativeTestId.Tag
 * wrapping a dotted string. Top-level tags have two segments, the package prefix and an element
 * name. The nested DocumentList and DocumentDetail objects add their own screen segment, giving
 * three-part strings. Only documentItem builds its tag on demand.
 */
package com.brivivio.zalratra.singleemployeerecord.presentation

import com.brivivio.zalratra.corepresentation.utils.NativeTestId

object SingleEmployeeRecordTestIds {

    /**
     * Every tag in this object and its nested objects starts with this prefix, so changing it
     * renames all of them together.
     */
    private const val PACKAGE_NAME: String = "single_employee_record"

    val homeSection: NativeTestId.Tag = NativeTestId.Tag("$PACKAGE_NAME.home_section")
    val subSection: NativeTestId.Tag = NativeTestId.Tag("$PACKAGE_NAME.sub_section")
    val screenHeader: NativeTestId.Tag = NativeTestId.Tag("$PACKAGE_NAME.screen_header")

    object DocumentList {
        // Each nested object keeps its own private SCREEN_NAME, so this constant affects only
        // DocumentList tags.
        private const val SCREEN_NAME: String = "document_list"

        val content: NativeTestId.Tag = NativeTestId.Tag("$PACKAGE_NAME.$SCREEN_NAME.content")
        val filterChip: NativeTestId.Tag = NativeTestId.Tag("$PACKAGE_NAME.$SCREEN_NAME.filter_chip")
        val documents: NativeTestId.Tag = NativeTestId.Tag("$PACKAGE_NAME.$SCREEN_NAME.documents")

        // Makes a new tag on each call; for example, index 3 gives
        // "single_employee_record.document_list.document_item.3". No range check is made on the
        // index.
        fun documentItem(index: Int): NativeTestId.Tag {
            return NativeTestId.Tag("$PACKAGE_NAME.$SCREEN_NAME.document_item.$index")
        }

        val filterContent: NativeTestId.Tag = NativeTestId.Tag("$PACKAGE_NAME.$SCREEN_NAME.filter_content")
        val filterCategory: NativeTestId.Tag = NativeTestId.Tag("$PACKAGE_NAME.$SCREEN_NAME.filter_category")
        val filterApply: NativeTestId.Tag = NativeTestId.Tag("$PACKAGE_NAME.$SCREEN_NAME.filter_apply")
    }

    object DocumentDetail {
        private const val SCREEN_NAME: String = "document_detail"

        val content: NativeTestId.Tag = NativeTestId.Tag("$PACKAGE_NAME.$SCREEN_NAME.content")
        val header: NativeTestId.Tag = NativeTestId.Tag("$PACKAGE_NAME.$SCREEN_NAME.header")
        val category: NativeTestId.Tag = NativeTestId.Tag("$PACKAGE_NAME.$SCREEN_NAME.category")
        val dateReceived: NativeTestId.Tag = NativeTestId.Tag("$PACKAGE_NAME.$SCREEN_NAME.date_received")
        val companyConfidential: NativeTestId.Tag = NativeTestId.Tag("$PACKAGE_NAME.$SCREEN_NAME.company_confidential")
        val employeeConfidential: NativeTestId.Tag = NativeTestId.Tag("$PACKAGE_NAME.$SCREEN_NAME.employee_confidential")
        val openDocument: NativeTestId.Tag = NativeTestId.Tag("$PACKAGE_NAME.$SCREEN_NAME.open_document")
    }
}
