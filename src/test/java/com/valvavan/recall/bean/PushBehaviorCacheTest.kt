/*
 * Writes a PushBehaviorCache to a Parcel and reads it back through CREATOR, checking all three
 * fields and the exact toString text.
 */
package com.valvavan.recall.bean

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushBehaviorCacheTest {
    @Test
    fun survivesAParcelRoundTripAndListsItsFields() {
        val parcel = Parcel.obtain()
        PushBehaviorCache(7, 3, 1_700_000_000_000L).writeToParcel(parcel, 0)
        // Rewinds first; otherwise createFromParcel would read from past the written data.
        parcel.setDataPosition(0)

        val copy = PushBehaviorCache.CREATOR.createFromParcel(parcel)

        assertEquals("7 3 1700000000000", "${copy.id} ${copy.showTimes} ${copy.lastPushTime}")
        // toString joins the three values with no separator and ends with a lone ')'.
        assertEquals("731700000000000)", copy.toString())
    }
}
