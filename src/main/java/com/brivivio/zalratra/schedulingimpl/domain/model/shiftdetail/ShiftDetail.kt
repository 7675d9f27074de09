package com.brivivio.zalratra.schedulingimpl.domain.model.shiftdetail

import com.brivivio.zalratra.schedulingimpl.domain.model.Person
import com.brivivio.zalratra.schedulingimpl.domain.model.Shift
import com.brivivio.zalratra.schedulingimpl.domain.model.ShiftBreak
import com.brivivio.zalratra.schedulingimpl.domain.model.Status

/**
 * The full representation of a scheduled shift details data.
 *
 * @property type The type of the shift.
 * @property shift The shift these details belong to.
 * @property breaks Breaks included in the shift.
 * @property people People scheduled for the shift.
 * @property status The status of the shift.
 * @property note A note attached to the shift.
 */
data class ShiftDetail(
	// The model-level ShiftType, not the enum of the same name in this package.
	val type: com.brivivio.zalratra.schedulingimpl.domain.model.ShiftType,
	val note: String?,
	val shift: Shift,
	val breaks: List<ShiftBreak>? = null,
	val people: List<Person>? = null,
	val status: Status?,
)
