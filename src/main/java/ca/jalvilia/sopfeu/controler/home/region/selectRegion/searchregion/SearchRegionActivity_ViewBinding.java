/*
 * Connects SearchRegionActivity's two bound fields to their views by looking each id up under a
 * root view and casting it to the required type. The one-argument constructor uses the activity
 * window's decor view as that root. unbind clears both fields and the stored target, so it may be
 * called only once.
 */
package ca.jalvilia.sopfeu.controler.home.region.selectRegion.searchregion;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;

public class SearchRegionActivity_ViewBinding implements Unbinder {
    private SearchRegionActivity target;

    @UiThread
    public SearchRegionActivity_ViewBinding(SearchRegionActivity target) {
        // The window's decor view is the root used for the lookups, so setContentView must already
        // have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchRegionActivity_ViewBinding(SearchRegionActivity target, View source) {
        this.target = target;

        target.searchEditTextView = Utils.findRequiredViewAsType(source, R.id.edittext_search_region_activity, "field 'searchEditTextView'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_search_region, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchRegionActivity target = this.target;
        // A second call finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchEditTextView = null;
        target.recyclerView = null;
    }
}
