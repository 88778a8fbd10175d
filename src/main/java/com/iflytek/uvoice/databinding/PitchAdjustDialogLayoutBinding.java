/*
 * Data binding for a layout with no bound fields, and the 0 passed to the superclass means it
 * tracks no observable fields.
 */
package com.iflytek.uvoice.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class PitchAdjustDialogLayoutBinding extends ViewDataBinding {

    public PitchAdjustDialogLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
