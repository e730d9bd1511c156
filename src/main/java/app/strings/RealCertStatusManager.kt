package app.strings

import javax.inject.Inject

/** Injected into the conversation screen; no member of it is called yet. */
class RealCertStatusManager @Inject constructor()
