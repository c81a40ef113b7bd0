package se.synenia.media.reader.screens.adapter.items

/** One row of a list of publication previews, such as a title page's issues and headers. */
interface PublicationPreviewAdapterItem {
    /** Stable id of the row within its list. */
    val itemId: Long
}
