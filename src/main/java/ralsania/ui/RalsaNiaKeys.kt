package ralsania.ui

/**
 * Keys for values kept in SavedStateHandle. The list key carries a RalsaNiaType name, and the
 * item key carries a RalsaNia.
 */
const val KEY_STATE_LIST = "state_list"
const val KEY_STATE_ITEM = "state_item"
const val KEY_STATE_ID = "state_id"
const val KEY_UPDATED_STATE = "updated_state"
