package taskpoint

import javax.inject.Inject

/** Injected into the conversation screen; no member of it is called yet. */
class TaskPointDatasource @Inject constructor()
