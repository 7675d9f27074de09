/*
 * Packs a document's identifiers, title, category, received date and two confidentiality flags
 * into one Parcelable value.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import android.os.Parcelable
import com.brivivio.zalratra.corepresentation.navigation.LocalDateParceler
import kotlinx.datetime.LocalDate
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

/**
 * Parcelize generates the parcel code, and the TypeParceler annotation routes dateReceived through
 * LocalDateParceler.
 */
@Parcelize
data class SingleEmployeeRecordDocumentDetailNavArgs(
  val documentId: String,
  val companyId: String,
  val assignmentId: String,
  val title: String,
  val category: String,
  @TypeParceler<LocalDate, LocalDateParceler>()
  val dateReceived: LocalDate,
  val isCompanyConfidential: Boolean,
  val isEmployeeConfidential: Boolean
) : Parcelable
