/*
 * Holds the mapped attestation questions and renders a short text summary of them for logging.
 */
package com.brivivio.zalratra.punchv2impl.data.model

data class AttestationQuestionsResponse(
    var questions: List<AttestationQuestionResponse> = emptyList()
) {
    /**
     * Writes one line per question with its id, punch type and text, then one tab-indented line
     * per static answer. Dynamic answers are left out, and an empty list gives just the header
     * followed by "]".
     */
    fun printBasics(): String {
        val result = StringBuilder("\nAttestation Questions:.............[")
        questions.forEach { question ->
            val id = question.id
            val punchType = question.questionPunchType
            val questionText = question.questionText
            result.append("\n id: $id - punchType: $punchType - questionText: $questionText")

            question.staticTextAnswers.forEach { answer ->
                result.append("\n \t answer id : ${answer.answerId} - answerText: ${answer.answerText}")
            }
        }
        return result.append("]").toString()
    }
}
