package androidx.databinding

/** The binding-adapter component, as the data-binding compiler writes it for an app with no adapters. */
interface DataBindingComponent
