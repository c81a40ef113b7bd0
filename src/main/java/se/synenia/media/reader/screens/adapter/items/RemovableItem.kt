package se.synenia.media.reader.screens.adapter.items

import se.synenia.prenly.domain.model.IssueIdentifier

/** A preview row whose downloaded publication can be deleted from the device. */
interface RemovableItem {
    val issueIdentifier: IssueIdentifier
}
