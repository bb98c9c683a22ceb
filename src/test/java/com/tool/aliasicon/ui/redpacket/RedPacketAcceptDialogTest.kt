/*
 * Exercises the reward dialog that RedPacketGroupActivity shows as soon as it is set up. Each test
 * builds a host and takes its single RedPacketAcceptDialog fragment. It then checks the amount
 * shown, which of six shared slots is highlighted, and what the dialog reports three seconds later
 * before removing itself. Time is advanced by idling Robolectric's main looper, and a Recorder
 * captures the outcome.
 */
package com.tool.aliasicon.ui.redpacket

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RedPacketAcceptDialogTest {

    /**
     * Keeps what the dialog reports; received stays null and failed stays false until a callback
     * arrives.
     */
    private class Recorder : RedPacketAcceptDialog.RewardListener {
        var received: String? = null
        var failed = false
        override fun onRewardReceived(amount: String) {
            received = amount
        }

        override fun onRewardFailed() {
            failed = true
        }
    }

    @Before
    fun reset() {
        // These values are static and outlive each host, so leftovers from an earlier test would
        // shift the expected slot and outcome.
        RedPacketGroupActivity.index = 0
        RedPacketGroupActivity.slots.forEach { it.selected = false }
        RedPacketGroupHelper.isRewardReady = false
    }

    private fun host() = Robolectric.buildActivity(RedPacketGroupActivity::class.java).setup().get()

    /**
     * single() fails the test if the host holds no dialog or more than one.
     */
    private fun dialogOf(activity: RedPacketGroupActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<RedPacketAcceptDialog>().single()

    @Test
    fun hostShowsTheDialogWithAnAmountFrom20To40() {
        val dialog = dialogOf(host())
        assertTrue(dialog.dialog!!.isShowing)
        assertTrue(dialog.binding.amountView.text.toString().toInt() in 20..40)
        // The first show highlights slot 0 and leaves index at 1, the next slot.
        assertTrue(RedPacketGroupActivity.slots[0].selected)
        assertEquals(1, RedPacketGroupActivity.index)
    }

    @Test
    fun highlightedSlotAdvancesAndWrapsToTheFirstAfterSix() {
        repeat(6) { host() }
        assertTrue(RedPacketGroupActivity.slots.all { it.selected })
        assertEquals(6, RedPacketGroupActivity.index)
        // The seventh show finds all six slots highlighted, clears them and highlights slot 0
        // again, yet index reads 0 here rather than 1.
        host()
        assertEquals(listOf(true, false, false, false, false, false), RedPacketGroupActivity.slots.map { it.selected })
        assertEquals(0, RedPacketGroupActivity.index)
    }

    @Test
    fun afterThreeSecondsReportsTheRewardWhenReadyAndDismisses() {
        RedPacketGroupHelper.isRewardReady = true
        val activity = host()
        val dialog = dialogOf(activity)
        val recorder = Recorder()
        dialog.listener = recorder

        // At 2.5 s nothing has fired yet; the further 0.5 s reaches the 3 s mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertNull(recorder.received)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        assertEquals("", recorder.received)
        assertFalse(RedPacketGroupHelper.isRewardReady)
        assertTrue(activity.supportFragmentManager.fragments.none { it is RedPacketAcceptDialog })
    }

    @Test
    fun afterThreeSecondsReportsFailureWhenNotReady() {
        val activity = host()
        val recorder = Recorder()
        dialogOf(activity).listener = recorder
        // isRewardReady keeps the false set in reset(), so the same delay ends in onRewardFailed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(recorder.failed)
        assertTrue(activity.supportFragmentManager.fragments.none { it is RedPacketAcceptDialog })
    }
}
