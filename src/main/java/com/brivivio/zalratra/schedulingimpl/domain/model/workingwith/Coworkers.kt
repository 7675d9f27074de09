/*
 * Groups the shifts assigned to coworkers into a single value.
 */
package com.brivivio.zalratra.schedulingimpl.domain.model.workingwith

data class Coworkers(
	val coworkerShifts: List<CoworkerShift>
)
