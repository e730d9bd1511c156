package model

/** Layers shown together, with the parameter setters applied to the engine id they are shown on. */
class LayerGroup(val bundles: List<ControlBundle>, val params: List<(Int) -> Unit> = emptyList())
