/*
 * Checks the view bindings of four layouts: inflating each real layout must find the bound views.
 * bind() on an empty FrameLayout must fail with a NullPointerException whose message ends with the
 * first required id it looks for. Each case lists the id expected to be checked first.
 */
package com.zallerix.map.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zallerix.map.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val inflater = LayoutInflater.from(context)

    @Test
    fun eachBindingInflatesItsLayout() {
        assertEquals(R.id.tv_search, ActivitySearchBinding.inflate(inflater).tvSearch.id)
        assertEquals(R.id.tv_permission_description, ActivityPermissionBinding.inflate(inflater).tvPermissionDescription.id)
        assertEquals(R.id.typeRadioGroup, ActivityRestCalculateBinding.inflate(inflater).typeRadioGroup.id)
        // FragmentHomeBinding is checked by inflating the layout and then binding it, rather than
        // through its own inflate.
        val home = FragmentHomeBinding.bind(inflater.inflate(R.layout.fragment_home, null))
        assertEquals(R.id.tvInfo, home.tvInfo.id)
    }

    @Test
    fun bindingNamesTheFirstMissingView() {
        val empty = FrameLayout(context)
        val missing = listOf(
            runCatching { ActivitySearchBinding.bind(empty) } to "id/clHistory",
            runCatching { ActivityPermissionBinding.bind(empty) } to "id/fl_tips",
            runCatching { ActivityRestCalculateBinding.bind(empty) } to "id/back",
            runCatching { FragmentHomeBinding.bind(empty) } to "id/bl_bottom"
        )
        for ((result, name) in missing) {
            val error = result.exceptionOrNull()
            // The message shows what was thrown, or null when bind unexpectedly succeeded.
            assertTrue("$error", error is NullPointerException && error.message!!.endsWith(name))
        }
    }
}
