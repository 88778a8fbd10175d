/*
 * Checks the generated data-binding mapper under Robolectric. Each layout with a binding class
 * gets that class built over an inflated view, and a layout without one gets null. A view whose
 * root tag does not match the requested layout is rejected.
 */
package com.iflytek.uvoice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.iflytek.uvoice.databinding.PitchAdjustDialogLayoutBinding;
import com.iflytek.uvoice.databinding.PrivacyActivityLayoutBinding;
import com.iflytek.uvoice.databinding.UserUnregisterFragmentBinding;
import com.sdgdfh.dfgj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    private View inflate(int layout) {
        return LayoutInflater.from(context).inflate(layout, null);
    }

    @Test
    public void eachLayoutGetsItsBinding() {
        View privacy = inflate(R.layout.privacy_activity_layout);
        // The binding wraps the given view itself and takes its child views by id from that view.
        PrivacyActivityLayoutBinding binding = (PrivacyActivityLayoutBinding) mapper.getDataBinder(null, privacy, R.layout.privacy_activity_layout);
        assertSame(privacy, binding.getRoot());
        assertSame(privacy.findViewById(R.id.privacy_agree), binding.privacyAgree);
        assertTrue(mapper.getDataBinder(null, inflate(R.layout.user_unregister_fragment), R.layout.user_unregister_fragment) instanceof UserUnregisterFragmentBinding);
        assertTrue(mapper.getDataBinder(null, inflate(R.layout.pitch_adjust_dialog_layout), R.layout.pitch_adjust_dialog_layout) instanceof PitchAdjustDialogLayoutBinding);
        // The splash layout has no binding in this mapper, so null comes back.
        assertNull(mapper.getDataBinder(null, inflate(R.layout.splash_layout), R.layout.splash_layout));
        // The View[] overload, used for merge-rooted layouts, returns null for this single-root
        // layout.
        assertNull(mapper.getDataBinder(null, new View[] {privacy}, R.layout.privacy_activity_layout));
        // The first dependency mapper is the data-binding library's base adapters mapper.
        assertEquals(com.android.databinding.library.baseAdapters.DataBinderMapperImpl.class, mapper.collectDependencies().get(0).getClass());
    }

    @Test
    public void missingOrWrongTagThrows() {
        View view = inflate(R.layout.privacy_activity_layout);
        try {
            // The privacy layout's root tag does not match the unregister layout id, and the
            // mapper rejects this with IllegalArgumentException.
            mapper.getDataBinder(null, view, R.layout.user_unregister_fragment);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // With the root tag cleared, the mapper has no layout tag to read, so any RuntimeException
        // passes.
        view.setTag(null);
        try {
            mapper.getDataBinder(null, view, R.layout.privacy_activity_layout);
            fail();
        } catch (RuntimeException expected) {
        }
    }
}
