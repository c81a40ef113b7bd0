/*
 * Spid extends Auth with an optional Config that carries an API environment and OAuth2 client ids.
 * Config and Oauth2 are both Parcelable. Config writes its string and then hands the same parcel
 * to Oauth2, so the fields must be read back in exactly that order. Equality first requires Auth's
 * own equality and then compares the configs.
 */
package se.synenia.prenly.domain.model

import android.os.Parcel
import android.os.Parcelable

class Spid(enabled: Boolean, showLogin: Boolean, required: Boolean, val config: Config?) :
    Auth(enabled, showLogin, required) {
    data class Config(val apiEnvironment: String, val oauth2: Oauth2) :
        Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(apiEnvironment)
            // Oauth2's fields go into this same parcel rather than as a separate Parcelable, so
            // createFromParcel must read them straight after apiEnvironment.
            oauth2.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Config> = object : Parcelable.Creator<Config> {
                override fun createFromParcel(parcel: Parcel): Config {
                    // The !! throws if the parcel holds a null string at this position.
                    return Config(parcel.readString()!!, Oauth2.CREATOR.createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<Config?> {
                    return arrayOfNulls<Config?>(size)
                }
            }
        }
    }

    data class Oauth2(val publicClientId: String, val serverClientId: String) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(publicClientId)
            dest.writeString(serverClientId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Oauth2> = object : Parcelable.Creator<Oauth2> {
                override fun createFromParcel(parcel: Parcel): Oauth2 {
                    return Oauth2(parcel.readString()!!, parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Oauth2?> {
                    return arrayOfNulls<Oauth2?>(size)
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        // A difference at the Auth level, or an object that is not a Spid, already gives false
        // here.
        if (!super.equals(other)) return false
        if (other is Spid) {
            return (this.config == other.config)
        }
        return false
    }
}
