package com.tool.aliasicon.ui.redpacket

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ToastUtils
import unnamed.StringDecoder

/** Hosts the red-packet dialog; its six slots light up one by one. */
class RedPacketGroupActivity : AppCompatActivity(), RedPacketAcceptDialog.RewardListener {

    class Slot {
        var selected = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            RedPacketAcceptDialog.show(supportFragmentManager, this)
        }
    }

    override fun onRewardReceived(amount: String) {
        ToastUtils.showShort(amount)
    }

    override fun onRewardFailed() {
        ToastUtils.showShort(StringDecoder.decode(""))
    }

    companion object {
        var index = 0
        val slots = List(6) { Slot() }
    }
}
