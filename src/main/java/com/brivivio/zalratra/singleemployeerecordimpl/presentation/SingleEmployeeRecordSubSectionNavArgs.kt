/*
 * Navigation argument holding one home section; @Parcelize generates the Parcelable code that
 * writes and reads that property.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import android.os.Parcelable

import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordSections

import kotlinx.parcelize.Parcelize

@Parcelize
data class SingleEmployeeRecordSubSectionNavArgs(
    val homeSection: SingleEmployeeRecordSections.HomeSection
) : Parcelable
