package com;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** The app's bottom-sheet dialogs; subclasses inflate their content in onCreateView. */
public class BaseDialogFragment extends BottomSheetDialogFragment {
}
