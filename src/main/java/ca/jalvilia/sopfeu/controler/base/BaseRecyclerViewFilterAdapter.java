package ca.jalvilia.sopfeu.controler.base;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This is a Class that can be used to filter recycler view adapters.
 */
public abstract class BaseRecyclerViewFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
}
