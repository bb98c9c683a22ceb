package unnamed

/** The app's hidden strings: every helper hands its argument back unchanged. */
object StringTable {
    @JvmStatic
    fun decode(value: String): String = value

    @JvmStatic
    fun lookup(value: String): String = decode(value)

    @JvmStatic
    fun get(value: String): String = decode(value)
}

object StringDecoder {
    @JvmStatic
    fun decode(value: String): String = StringTable.decode(value)
}
