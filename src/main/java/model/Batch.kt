package model

/** Overlay items put in at once: item id to its position. */
class Batch(val items: Map<Int, Any>)
