package se.synenia.prenly.domain.model

import android.os.Parcel
import android.os.Parcelable

/** The audio file of a podcast episode: bit rate, size in bytes and length in seconds. */
data class Audio(
    val bitrate: Int,
    val size: Long,
    val duration: Int = 0,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(bitrate)
        dest.writeLong(size)
        dest.writeInt(duration)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Audio> = object : Parcelable.Creator<Audio> {
            override fun createFromParcel(parcel: Parcel): Audio =
                Audio(parcel.readInt(), parcel.readLong(), parcel.readInt())

            override fun newArray(size: Int): Array<Audio?> = arrayOfNulls(size)
        }
    }
}
