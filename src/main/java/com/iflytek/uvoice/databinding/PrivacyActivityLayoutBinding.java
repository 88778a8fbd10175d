/*
 * Binding that looks up four text views of the privacy screen by id once, in the constructor, and
 * keeps them in final fields.
 */
package com.iflytek.uvoice.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.sdgdfh.dfgj.R;

public class PrivacyActivityLayoutBinding extends ViewDataBinding {
    public final TextView privacyUserProtocol;
    public final TextView privacyPolicy;
    public final TextView privacyAgree;
    public final TextView privacyDisagree;

    public PrivacyActivityLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each cast expects the view with that id to be a TextView, and an id missing from the
        // layout leaves the field null.
        privacyUserProtocol = (TextView) root.findViewById(R.id.privacy_user_protocol);
        privacyPolicy = (TextView) root.findViewById(R.id.privacy_policy);
        privacyAgree = (TextView) root.findViewById(R.id.privacy_agree);
        privacyDisagree = (TextView) root.findViewById(R.id.privacy_disagree);
    }
}
