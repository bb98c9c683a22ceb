/*
 * Holds an immutable record of one push config's display history: its id, how many times it was
 * shown and when it was last pushed. The record travels through Android's Parcelable mechanism,
 * which writes and reads the three fields in the same fixed order.
 */
package com.valvavan.recall.bean

import android.os.Parcel
import android.os.Parcelable

import unnamed.StringTable

class PushBehaviorCache(val id: Int, val showTimes: Int, val lastPushTime: Long) : Parcelable {

    override fun toString(): String = StringTable.decode("")+id+
        StringTable.decode("")+showTimes+
        StringTable.decode("")+lastPushTime+ ")"

    /**
     * Reads int, int, long in exactly the order writeToParcel writes them; changing either side
     * alone would mix up the fields.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt(), parcel.readLong())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(showTimes)
        parcel.writeLong(lastPushTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<PushBehaviorCache> {
        override fun createFromParcel(parcel: Parcel): PushBehaviorCache {
            return PushBehaviorCache(parcel)
        }

        override fun newArray(size: Int): Array<PushBehaviorCache?> {
            return arrayOfNulls(size)
        }
    }

}
