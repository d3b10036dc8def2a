package com;

import butterknife.internal.DebouncingOnClickListener;

/** Click listener of the *_ViewBinding classes: ignores a second click in the same frame; subclasses implement doClick. */
public abstract class ClickListener extends DebouncingOnClickListener {
}
