/*
 * The default zone stays moved until a caller restores it, as WidgetServiceTest does after each
 * test.
 */
package com.valvavan.recall

import java.util.Calendar
import java.util.TimeZone

/** Makes the local hour of day [hour] by moving the default time zone. */
fun setLocalHour(hour: Int) {
    val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
    // Keeps the offset within -12..11. For example, at 22 UTC, hour 9 gives floorMod(-1, 24) - 12
    // = 11, and 22 + 11 wraps to 9.
    val offset = Math.floorMod(hour - utcHour + 12, 24) - 12
    TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)))
}
