package se.synenia.media.reader.widget.startpage

import android.content.Context
import android.text.format.DateFormat
import se.synenia.prenly.domain.model.IssueInfo
import se.synenia.prenly.domain.model.IssueMetaData

/**
 * Fills the header templates of the issue components. A template may name parts of the issue in
 * braces: {title} (the title's name), {issue} (the issue's name), {date} (its publication date in
 * the device's long format), {label} (the issue label) and {articles} (the article count).
 */
class SingleIssueStringBuilder(
    private val context: Context,
    private val issueInfo: IssueInfo,
    private val issueMetaData: IssueMetaData?,
) {
    fun createBuilder(titleName: String): Builder = Builder(titleName)

    inner class Builder internal constructor(private val titleName: String) {

        /**
         * Hands [onResult] the filled [template]; null when the template is null. With
         * [keepUnknown] false, placeholders that have no value are removed, otherwise they stay.
         */
        fun make(template: String?, keepUnknown: Boolean, onResult: (String?) -> Unit) {
            if (template == null) {
                onResult(null)
                return
            }
            val filled = PLACEHOLDER.replace(template) { match ->
                valueOf(match.groupValues[1]) ?: if (keepUnknown) match.value else ""
            }
            onResult(filled.trim())
        }

        private fun valueOf(name: String): String? = when (name.lowercase()) {
            "title" -> titleName
            "issue" -> issueInfo.name
            "date" -> issueInfo.publicationDate?.let { DateFormat.getLongDateFormat(context).format(it.toDate()) }
            "label" -> issueMetaData?.issueLabel
            "articles" -> issueMetaData?.articleCount?.toString()
            else -> null
        }
    }

    private companion object {
        val PLACEHOLDER = Regex("""\{(\w+)\}""")
    }
}
