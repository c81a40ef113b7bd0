/*
 * Describes one podcast episode and lets Android pass it between components through a Parcel.
 * writeToParcel writes the fields in a fixed order, and the nested Creator reads them back in
 * exactly that order, so the two must always change together. CREATOR is the static field Android
 * looks up to rebuild an episode.
 */
package se.synenia.prenly.domain.model

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.LocalDate

data class PodcastEpisode(
    val slug: String,
    val guid: String,
    val title: String,
    val description: String,
    val descriptionHtml: String,
    val coverImageUrl: String?,
    val episodeNumber: Int?,
    val publishDate: LocalDate,
    val audio: Audio,
    val audioUrl: String?,
    val isPremium: Boolean,
    val showPremiumLabel: Boolean
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(slug)
        writeString(guid)
        writeString(title)
        writeString(description)
        writeString(descriptionHtml)
        writeString(coverImageUrl)
        // A null episode number is written as a single 0, otherwise as 1 followed by the value
        if (episodeNumber == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(episodeNumber)
        }
        // The date travels as a Serializable, so the reader restores it with readSerializable and
        // a cast.
        writeSerializable(publishDate)
        // The audio fields are written inline rather than as a nested Parcelable, so the reader
        // must call Audio.CREATOR directly at this same position.
        audio.writeToParcel(dest, flags)
        writeString(audioUrl)
        // Booleans are stored as 1 or 0, and the reader treats any non-zero value as true.
        writeInt(if (isPremium) 1 else 0)
        writeInt(if (showPremiumLabel) 1 else 0)
        // run returns its last expression, and Unit makes the expression body match
        // writeToParcel's return type.
        Unit
    }

    class Creator : Parcelable.Creator<PodcastEpisode> {
        /**
         * The non-null string fields use !!, so a null read for any of them throws instead of
         * building an episode.
         */
        override fun createFromParcel(parcel: Parcel): PodcastEpisode =
            PodcastEpisode(
                slug = parcel.readString()!!,
                guid = parcel.readString()!!,
                title = parcel.readString()!!,
                description = parcel.readString()!!,
                descriptionHtml = parcel.readString()!!,
                coverImageUrl = parcel.readString(),
                episodeNumber = if (parcel.readInt() == 0) null else parcel.readInt(),
                publishDate = parcel.readSerializable() as LocalDate,
                audio = Audio.CREATOR.createFromParcel(parcel),
                audioUrl = parcel.readString(),
                isPremium = parcel.readInt() != 0,
                showPremiumLabel = parcel.readInt() != 0
            )

        override fun newArray(size: Int): Array<PodcastEpisode?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PodcastEpisode> = Creator()
    }
}
