package app.belvalin

/**
 * What a group greeting costs in gold and the messages offered for it.
 */
data class GreetConfig(val costGold: Int, val messages: List<String>)

/** The server's messages, blank ones left out. */
fun toGreetMessages(list: List<String>): List<String> = list.filter { it.isNotBlank() }
