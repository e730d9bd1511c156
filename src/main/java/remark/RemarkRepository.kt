package remark

import javax.inject.Inject

/** Injected into the conversation's view model; no member of it is called yet. */
class RemarkRepository @Inject constructor()
