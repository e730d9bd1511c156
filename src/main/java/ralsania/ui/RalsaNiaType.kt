package ralsania.ui

/** The state lists the feed pages; the name travels under [KEY_STATE_LIST]. */
enum class RalsaNiaType { NORMAL, FOLLOW, USER, MINE, DETAIL, OTHER }

/** Where a list source's loading stands. */
enum class LoadState { LOADING, DONE, ERROR }
