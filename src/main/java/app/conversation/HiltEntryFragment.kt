package app.conversation

/** The dialog page HiltFragmentBase attaches and injects. */
class HiltEntryFragment : HiltFragmentBase()
