/*
 * Looks up the RecyclerView and EmptyListView of a MesurePreventiveFragment under the fragment's
 * inflated view and stores them into its fields; unbind sets both back to null. The fragment keeps
 * the returned Unbinder and calls unbind in onDestroyView.
 */
package ca.jalvilia.sopfeu.controler.mesure;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.controler.base.EmptyListView;

public class MesurePreventiveFragment_ViewBinding implements Unbinder {
  private MesurePreventiveFragment target;

  public MesurePreventiveFragment_ViewBinding(MesurePreventiveFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_mesure_fragment, "field 'recyclerView'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.emptylistview_mesure_preventive, "field 'loadingView'", EmptyListView.class);
  }

  @Override
  public void unbind() {
    MesurePreventiveFragment target = this.target;
    // Unbinding a second time throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadingView = null;
  }
}
