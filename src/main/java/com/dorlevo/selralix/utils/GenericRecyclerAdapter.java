/*
 * Lets a RecyclerView show a list without writing a dedicated adapter. Each view holder is built
 * by reflection from the given holder class and an inflated layout. Filling a holder is handed to
 * the BindView callback, and the item count is read from the stored list on every call.
 */
package com.dorlevo.selralix.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dorlevo.selralix.interfaces.BindView;

import java.util.ArrayList;

public class GenericRecyclerAdapter<S, T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {


    private final Context context;
    /**
     * The caller's list reference is kept as is, so the count follows later changes to it once the
     * adapter is notified.
     */
    private final ArrayList<S> objects;
    private final Class<T> holderClass;
    private final int layoutId;
    private final BindView listener;

    public GenericRecyclerAdapter(Context context, ArrayList<S> objects, BindView listener, Class<T> holderClass, int layoutId) {
        this.context = context;
        this.objects = objects;
        this.holderClass = holderClass;
        this.layoutId = layoutId;
        this.listener = listener;
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        T holder = null;
        try {
            // The holder class's first public constructor must accept (Context, View). If the
            // reflective call throws, the trace is printed and null is returned.
            holder = (T) holderClass.getConstructors()[0].newInstance(parent.getContext(), LayoutInflater.from(context).inflate(layoutId, parent, false));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(T holder, int position) {


        // The adapter never reads the list items itself; the callback must map the position to
        // data.
        listener.onBindViewHolder(holder, position);


    }

    @Override
    public int getItemCount() {
        return objects.size();
    }


}
