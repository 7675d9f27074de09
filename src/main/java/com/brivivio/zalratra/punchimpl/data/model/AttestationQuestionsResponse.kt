/*
 * Holds a list of attestation questions, empty by default, and formats them as one multi-line
 * string.
 */
package com.brivivio.zalratra.punchimpl.data.model

data class AttestationQuestionsResponse(
    val questions: List<AttestationQuestionResponse> = emptyList()
) {
    /**
     * Each question adds one line, then one tab-indented line per static answer; an empty list
     * gives only the header and the closing bracket.
     */
    fun printBasics(): String {
        val builder = StringBuilder("\nAttestation Questions:.............[")
        questions.forEach {
            val id = it.id
            val type = it.questionPunchType
            val text = it.questionText
            builder.append("\n id: $id - punchType: $type - questionText: $text")
            it.staticTextAnswers.forEach { answer ->
                builder.append("\n \t answer id : ${answer.answerId} - answerText: ${answer.answerText}")
            }
        }
        return builder.append("]").toString()
    }
}
