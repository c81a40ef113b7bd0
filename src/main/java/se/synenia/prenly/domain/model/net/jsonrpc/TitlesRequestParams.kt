package se.synenia.prenly.domain.model.net.jsonrpc

/** Parameters of a title list request; a preferred title is listed first when given. */
class TitlesRequestParams private constructor(val preferredTitleId: Int?) {

    class Builder {
        private var preferredTitleId: Int? = null

        fun setPreferredTitleId(titleId: Int?): Builder = apply { preferredTitleId = titleId }

        fun build(): TitlesRequestParams = TitlesRequestParams(preferredTitleId)
    }
}
