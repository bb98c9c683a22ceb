/*
 * Shows a non-cancelable dialog with a random amount and advances a shared slot tracker on
 * RedPacketGroupActivity. After a 3000 ms delay it checks a readiness flag on RedPacketGroupHelper
 * once the dialog is resumed, reports through the listener, then dismisses itself. show sets the
 * listener before displaying.
 */
package com.tool.aliasicon.ui.redpacket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.tool.aliasicon.databinding.AliasDialogRedPacketAcceptBinding
import com.tool.aliasicon.ui.base.AbstractFragmentDialog
import unnamed.DelayedRunner
import unnamed.StringDecoder

class RedPacketAcceptDialog : AbstractFragmentDialog<AliasDialogRedPacketAcceptBinding>() {

    interface RewardListener {
        fun onRewardReceived(amount: String)
        fun onRewardFailed()
    }

    /**
     * Read only when the delayed check finishes; if it is null, the result is dropped.
     */
    var listener: RewardListener? = null

    companion object {
        @JvmStatic
        fun show(fm: FragmentManager, listener: RewardListener): RedPacketAcceptDialog {
            val dialog = RedPacketAcceptDialog()
            dialog.listener = listener
            dialog.show(fm, StringDecoder.decode(""))
            return dialog
        }

        /**
         * Clears the readiness flag as it reads it, so only one check succeeds per setting. The
         * reported amount is the shown amount plus 70.8, so 30 becomes 100.8 before formatting.
         */
        private fun launchRewardCheck(dialog: RedPacketAcceptDialog, amount: Int) {
            dialog.lifecycleScope.launchWhenResumed {
                if (RedPacketGroupHelper.isRewardReady) {
                    RedPacketGroupHelper.isRewardReady = false
                    val rewardAmount = String.format(
                        StringDecoder.decode(""),
                        amount.toDouble() + 70.8
                    )
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                    dialog.listener?.onRewardReceived(rewardAmount)
                } else {
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                    dialog.listener?.onRewardFailed()
                }
                // Runs on both branches, so the dialog closes after either listener call.
                dialog.dismissAllowingStateLoss()
            }
        }
    }

    override fun isCancelableOnTouchOutside() = false

    override fun initViews(savedInstanceState: Bundle?) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        binding.titleView.text = StringDecoder.decode("")
        binding.messageView.text = StringDecoder.decode("")
    }

    override fun initData() {
        // The range is inclusive, so the value is 20 to 40.
        val randomAmount = (20..40).random()
        binding.amountView.text = randomAmount.toString()

        // Advance the highlighted slot, wrapping back to the first after six
        val tracker = RedPacketGroupActivity
        // At index 0 to 5, that slot is selected and the index advances. At 6, all slots are
        // cleared, slot 0 is selected and the index returns to 0, so the next call selects slot 0
        // again.
        if (tracker.index < 6) {
            tracker.slots[tracker.index].selected = true
            tracker.index++
        } else {
            tracker.slots.forEach { it.selected = false }
            tracker.index = 0
            tracker.slots[tracker.index].selected = true
        }

        // Passes the same amount that is shown on screen.
        DelayedRunner.runDelayed({ launchRewardCheck(this, randomAmount) }, 3000L)
    }

    override fun getThemeResId(): Int = -1

    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): AliasDialogRedPacketAcceptBinding {
        return AliasDialogRedPacketAcceptBinding.inflate(inflater)
    }
}
