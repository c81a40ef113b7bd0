// Stand-in for the vendor CMP SDK (com.lorrefen.cmplibrary): a native message's content.
package com.lorrefen.cmplibrary.core.nativemessage

/** The texts of a message that the app would draw itself. */
data class MessageStructure(val messageId: Int, val title: String?, val body: String?)
