/*
 * Carries the podcast slug, title and cover URL to the details screen inside a Parcel, so the
 * screen can show the title and cover before the podcast is fetched.
 */
package se.synenia.media.reader.screens.podcastdetails

import android.os.Parcel
import android.os.Parcelable

/** Which podcast the details screen shows, with what is already known of it. */
data class PodcastDetailsArgs(
    val podcastSlug: String,
    val podcastTitle: String,
    val podcastCoverImageUrl: String,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes the three strings in the order createFromParcel reads them back, so the two must
     * change together. A null read back becomes an empty string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(podcastSlug)
        dest.writeString(podcastTitle)
        dest.writeString(podcastCoverImageUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PodcastDetailsArgs> = object : Parcelable.Creator<PodcastDetailsArgs> {
            override fun createFromParcel(parcel: Parcel) = PodcastDetailsArgs(
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
            )

            override fun newArray(size: Int): Array<PodcastDetailsArgs?> = arrayOfNulls(size)
        }
    }
}
