/*
 * Binding that finds the protocol text and the confirm button of the unregister screen once, in
 * the constructor.
 */
package com.iflytek.uvoice.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sdgdfh.dfgj.R;

public class UserUnregisterFragmentBinding extends ViewDataBinding {
    public final TextView unregisterProtocol;
    public final Button unregisterConfirm;

    public UserUnregisterFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        unregisterProtocol = (TextView) root.findViewById(R.id.unregister_protocol);
        // findViewById gives null for an id that is not in the layout, and a view of another type
        // fails the cast.
        unregisterConfirm = (Button) root.findViewById(R.id.unregister_confirm);
    }
}
