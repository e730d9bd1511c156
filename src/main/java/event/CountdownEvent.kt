package event

/** The countdown now reads [time]. */
data class CountdownEvent(val time: String)
