package com.tool.aliasicon.ui.redpacket

object RedPacketGroupHelper {
    var isRewardReady = false
}
