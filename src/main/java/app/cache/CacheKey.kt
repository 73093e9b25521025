/*
 * Makes a cache key, a string plus a map of extra strings, parcelable so it can pass through an
 * Android Parcel. writeToParcel and CREATOR must keep the same field order.
 */
package app.cache

import android.os.Parcel
import android.os.Parcelable

data class CacheKey(val key: String, val extras: Map<String, String>) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        // The count tells createFromParcel how many pairs follow; two extras write size 2 and then
        // four strings.
        parcel.writeInt(extras.size)
        extras.forEach {
            parcel.writeString(it.key)
            parcel.writeString(it.value)
        }
    }

    override fun toString() = "Key(key=$key, extras=$extras)"

    companion object {
        // Reads the fields in the order writeToParcel writes them
        @JvmField
        val CREATOR: Parcelable.Creator<CacheKey> = object : Parcelable.Creator<CacheKey> {
            override fun createFromParcel(parcel: Parcel): CacheKey {
                val key = parcel.readString()!!
                val size = parcel.readInt()
                // LinkedHashMap keeps pairs in the order they were written, so the rebuilt map
                // iterates like the original; map equality ignores order anyway.
                val extras = LinkedHashMap<String, String>(size)
                repeat(size) {
                    val extraKey = parcel.readString()!!
                    val extraValue = parcel.readString()!!
                    extras[extraKey] = extraValue
                }
                return CacheKey(key, extras)
            }

            override fun newArray(size: Int): Array<CacheKey?> = arrayOfNulls(size)
        }
    }

}
