/*
 * Maps a layout resource id to its generated view binding. The static table turns each of three
 * layout ids into a small local index, and getDataBinder switches on that index. It then checks
 * the root view's tag to decide whether to construct the binding class for that layout. Ids not in
 * the table yield null, and collectDependencies hands over the library-level mapper so bindings
 * from that module are resolved too.
 */
package com.iflytek.uvoice;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sdgdfh.dfgj.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, so the local indices start at 1 and 0 means
   * "not a layout this mapper handles".
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    layoutIds.put(R.layout.pitch_adjust_dialog_layout, 1);
    layoutIds.put(R.layout.privacy_activity_layout, 2);
    layoutIds.put(R.layout.user_unregister_fragment, 3);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.privacy_activity_layout gives 2 and builds
    // PrivacyActivityLayoutBinding; any unlisted id gives 0, skips the switch and returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched to a variant, so it fails with
      // an exception instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case 1: {
          // The tag must equal this string exactly; a known layout with any other tag throws
          // IllegalArgumentException.
          if("layout/pitch_adjust_dialog_layout_0".equals(tag)) {
            return new com.iflytek.uvoice.databinding.PitchAdjustDialogLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pitch_adjust_dialog_layout is invalid. Received: " + tag);
        }
        case 2: {
          if("layout/privacy_activity_layout_0".equals(tag)) {
            return new com.iflytek.uvoice.databinding.PrivacyActivityLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for privacy_activity_layout is invalid. Received: " + tag);
        }
        case 3: {
          if("layout/user_unregister_fragment_0".equals(tag)) {
            return new com.iflytek.uvoice.databinding.UserUnregisterFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for user_unregister_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null; for known ids only the first view's tag is checked, and
    // every path then returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Returns one extra mapper, so bindings generated for the base adapters library are found
    // alongside this module's three.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
