/*
 * Checks that layouts inflate into their generated binding classes under Robolectric, themed with
 * AppTheme. The first test goes through DataBindingUtil and checks that the binding's field is the
 * view in the tree and that the binding is attached to its root. The second checks that an
 * included layout gets its own nested binding inside the outer root, and that a library layout's
 * binding keeps its custom edit text type and id.
 */
package com.dorlevo.selralix.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.databinding.DataBindingUtil;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.dorlevo.selralix.R;
import com.selralix.lmslibrary.databinding.FollowUpLayoutBinding;
import com.selralix.lmslibrary.utils.IgnoreEnterEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    /**
     * A new inflater on each call, wrapping the application in AppTheme so that theme attributes
     * in the layouts resolve.
     */
    private LayoutInflater inflater() {
        return LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    }

    @Test
    public void layoutInflatesThroughTheMapperIntoItsBinding() {
        ActivityLoadingBinding binding = DataBindingUtil.inflate(inflater(), R.layout.activity_loading, null, false);
        assertNotNull(binding);
        // assertSame, not assertEquals: the field must be the very view found in the inflated
        // tree.
        assertSame(binding.loadingMessage, binding.getRoot().findViewById(R.id.loading_message));
        // Passing means the binding was attached to its root, so the view can be mapped back to
        // the same binding object.
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
    }

    @Test
    public void includedLayoutsGetTheirOwnBindings() {
        ActivityTrueCallerBinding binding = ActivityTrueCallerBinding.inflate(inflater());
        assertNotNull(binding.truecallerBase);
        View top = binding.truecallerBase.getRoot();
        // Inflated with no parent, the outermost view's parent is not a View, so the climb stops
        // at the top of the tree.
        while (top.getParent() instanceof View) {
            top = (View) top.getParent();
        }
        assertSame(binding.getRoot(), top);
        assertNotNull(binding.call);

        FollowUpLayoutBinding followUp = FollowUpLayoutBinding.inflate(inflater());
        assertNotNull(followUp.timeShortcutLayout);
        assertTrue(followUp.edtComment instanceof IgnoreEnterEditText);
        assertEquals(R.id.edtComment, followUp.edtComment.getId());
    }
}
