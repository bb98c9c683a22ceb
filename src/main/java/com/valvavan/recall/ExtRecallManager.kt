package com.valvavan.recall

import com.valvavan.recall.main.widget.widgetprovider.AcWidget
import com.valvavan.recall.main.widget.widgetprovider.CleanWidget
import com.valvavan.recall.main.widget.widgetprovider.LinkDeviceWidget
import com.valvavan.recall.main.widget.widgetprovider.LinkWidget
import com.valvavan.recall.main.widget.widgetprovider.MessageWidget
import unnamed.StringTable
import unnamed.WidgetInfo
import unnamed.WidgetPrefs

class ExtRecallManager {
    /** A remote switch, from the settings; off by default. */
    fun isEnabled(): Boolean = WidgetPrefs.getBoolean("ext_recall")

    fun getWidgetProvidersExtra(): List<WidgetInfo> =
        listOf(AcWidget::class.java, CleanWidget::class.java, LinkDeviceWidget::class.java, LinkWidget::class.java, MessageWidget::class.java)
            .map { WidgetInfo(it, StringTable.decode(""), StringTable.decode("")) }

    companion object {
        val instance = ExtRecallManager()
    }
}
