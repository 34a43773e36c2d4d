package com.selralix.library.baseview.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.LayoutRes;

import java.util.ArrayList;

/**
 * What SingleViewBaseListFragment shows: the rows' items, the data-binding layout of a row and
 * the id of the layout variable (from the BR class) that receives each item.
 */
public class ViewDataModel implements Parcelable {

    private final int itemLayoutId;

    private final int variableId;

    private final ArrayList<Parcelable> items;

    public ViewDataModel(@LayoutRes int itemLayoutId, int variableId, ArrayList<? extends Parcelable> items) {
        this.itemLayoutId = itemLayoutId;
        this.variableId = variableId;
        this.items = new ArrayList<>(items);
    }

    protected ViewDataModel(Parcel in) {
        itemLayoutId = in.readInt();
        variableId = in.readInt();
        items = new ArrayList<>();
        // Each item is written with its class name, so its own class loader reads it back.
        in.readList(items, ViewDataModel.class.getClassLoader());
    }

    public int getItemLayoutId() {
        return itemLayoutId;
    }

    public int getVariableId() {
        return variableId;
    }

    public ArrayList<Parcelable> getItems() {
        return items;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemLayoutId);
        dest.writeInt(variableId);
        dest.writeList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ViewDataModel> CREATOR = new Creator<ViewDataModel>() {
        @Override
        public ViewDataModel createFromParcel(Parcel in) {
            return new ViewDataModel(in);
        }

        @Override
        public ViewDataModel[] newArray(int size) {
            return new ViewDataModel[size];
        }
    };
}
