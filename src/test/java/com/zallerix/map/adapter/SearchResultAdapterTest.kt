/*
 * Builds SearchResultAdapter over two AMap search Tips. It checks that there is one row per tip,
 * that name and address land in their TextViews, and that an empty address hides the address view.
 * The second getView gets the first row as convertView, so a recycled row must be rebound and its
 * visibility set, not left from the first tip.
 */
package com.zallerix.map.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.amap.api.services.help.Tip
import com.zallerix.map.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SearchResultAdapterTest {
    @Test
    fun showsOneRowATipAndHidesAnEmptyAddress() {
        val context = RuntimeEnvironment.getApplication()
        val tips = listOf(
            Tip().apply { name = "People's Square"; address = "Huangpu" },
            Tip().apply { name = "Bund"; address = "" }
        )
        val adapter = SearchResultAdapter(context, tips)
        assertEquals(2, adapter.count)

        // A real parent is passed so the row can be inflated with layout params.
        val first = adapter.getView(0, null, FrameLayout(context))
        assertEquals("People's Square", first.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("Huangpu", first.findViewById<TextView>(R.id.adress).text.toString())

        val second = adapter.getView(1, first, FrameLayout(context))
        assertEquals("Bund", second.findViewById<TextView>(R.id.name).text.toString())
        assertEquals(View.GONE, second.findViewById<View>(R.id.adress).visibility)
    }
}
