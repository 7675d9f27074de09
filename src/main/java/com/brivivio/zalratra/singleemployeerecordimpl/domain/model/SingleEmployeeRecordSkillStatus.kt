/*
 * Three states a skill can be in, used by both skill models.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.domain.model

public enum class SingleEmployeeRecordSkillStatus {
  Active,
  Renewal,
  Expired
}
