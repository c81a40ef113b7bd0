package se.synenia.media.reader.screens.adapter.items

import se.synenia.prenly.domain.model.IssueIdentifier

/** A preview row that stands for one publication, which can be opened or downloaded. */
interface PublicationPreviewBrowsableItem : PublicationPreviewAdapterItem {
    val issueIdentifier: IssueIdentifier
}
