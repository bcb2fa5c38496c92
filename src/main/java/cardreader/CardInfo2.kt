package cardreader

/**
 * The card the reader screen shows and submits: name, ID number (code) and validity period.
 */
data class CardInfo2(val name: String, val code: String, val validity: String = "")
