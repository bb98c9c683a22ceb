package com.cyridor.yun.component.activities

import android.net.Uri
import android.os.Looper
import android.os.Process
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBinder
import org.robolectric.shadows.ShadowLog
import unnamed.EventReporter
import unnamed.LogoutState
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LogoutProviderTest {
    private val uri = Uri.parse("content://com.valvavan.recall.logout/user")
    private val resolver get() = RuntimeEnvironment.getApplication().contentResolver

    @Before
    fun reset() {
        LogoutState.loggingOut = false
        LogoutState.logoutComplete = false
    }

    @Test
    fun callMarksLoggingOutThenCompletesAfterTheDelay() {
        resolver.call(uri, "logout", null, null)
        assertTrue(LogoutState.loggingOut)
        assertFalse(LogoutState.logoutComplete)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LogoutState.logoutDelay))
        assertTrue(LogoutState.logoutComplete)
    }

    @Test
    fun getTypeFromAnotherAppLogsUntilLogoutCompletes() {
        ShadowBinder.setCallingUid(Process.myUid() + 1)
        assertNull(resolver.getType(uri))
        assertEquals(listOf("QlZE$uri"), ShadowLog.getLogsForTag(EventReporter.TAG).map { it.msg })

        LogoutState.logoutComplete = true
        resolver.getType(uri)
        assertEquals(1, ShadowLog.getLogsForTag(EventReporter.TAG).size)
    }

    @Test
    fun getTypeFromItsOwnUidReturnsNullAndLogsNothing() {
        ShadowBinder.setCallingUid(Process.myUid())
        assertNull(resolver.getType(uri))
        assertTrue(ShadowLog.getLogsForTag(EventReporter.TAG).isEmpty())
    }
}
