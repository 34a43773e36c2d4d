package com.dorlevo.selralix.Fragments.stocks;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlevo.selralix.Fragments.BaseListBottomSheet;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.databinding.StockMoreOptionLayoutBinding;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Option list bottom sheet. Tapping a row broadcasts that row's text, and the broadcast action
 * depends on which tag was set at creation.
 */
public class StockRemoveBottomSheet extends BaseListBottomSheet {

    private String mString;
    private ArrayList<String> mdataList;
    /**
     * The tags default to empty, so an overload that leaves one unset makes its equalsIgnoreCase
     * check in onItemClicked fail instead of seeing null.
     */
    private String mWhatsApp="";
    private String mSelectedTitle="";
    private String mShareStock="";

    /*
    Overloaded newInstances() method for instantiation of StockRemoveBottomSheet
    @param title: accepts the string to be set as the Title of the Bottom Sheet
    @param datalist: accepts the list of options to be shown to the user through Bottom Sheet
     */
    public static StockRemoveBottomSheet newInstances(String title, ArrayList<String> datalist) {
        StockRemoveBottomSheet st = new StockRemoveBottomSheet();
        st.mString= title;
        st.mdataList= datalist;
        return st;
    }

    /*
    Overloaded newInstances() method for instantiation of StockRemoveBottomSheet
    @param title: accepts the string to be set as the Title of the Bottom Sheet
    @param datalist: accepts the list of options to be shown to the user through Bottom Sheet
    @param mShareStock: accepts the string to identify the Calling Activity and Module
     */
    public static StockRemoveBottomSheet newInstances(String title, ArrayList<String> datalist,String mShareStock) {
        StockRemoveBottomSheet st = new StockRemoveBottomSheet();
        st.mString= title;
        st.mdataList= datalist;
        st.mShareStock= mShareStock;
        return st;
    }

    /*
    Overloaded newInstances() method for instantiation of StockRemoveBottomSheet
    @param title: accepts the string to be set as the Title of the Bottom Sheet
    @param selectedTitle: accepts the title sent along with the whatsapp broadcast
    @param datalist: accepts the list of options to be shown to the user through Bottom Sheet
    @param mWhatsApp: accepts the string to identify the Calling Activity and Module
     */
    public static StockRemoveBottomSheet newInstances(String title, String selectedTitle,ArrayList<String> datalist,String mWhatsApp) {
        StockRemoveBottomSheet st = new StockRemoveBottomSheet();
        st.mString= title;
        st.mSelectedTitle= selectedTitle;
        st.mdataList= datalist;
        st.mWhatsApp= mWhatsApp;
        return st;
    }



    /*
       This method is called when fragment should create its view object
     * @return  Return the View for the fragment UI, with the title set
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        setTitle(mString);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mString = savedInstanceState.getString("mString");
            mdataList = savedInstanceState.getStringArrayList("mdataList");
            mWhatsApp = savedInstanceState.getString("mWhatsApp", "");
            mSelectedTitle = savedInstanceState.getString("mSelectedTitle", "");
            mShareStock = savedInstanceState.getString("mShareStock", "");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mString", mString);
        outState.putStringArrayList("mdataList", mdataList);
        outState.putString("mWhatsApp", mWhatsApp);
        outState.putString("mSelectedTitle", mSelectedTitle);
        outState.putString("mShareStock", mShareStock);
    }



    //Method to return the total number of rows to be shown in the Bottom Sheet
    @Override
    public int getRowsCount() {
        // The row count comes straight from the list given at creation, and each row shows one
        // entry of it.
        return mdataList.size();
    }

    //Method to return the row layout to be added to Bottom Sheet
    @Override
    public int getLayoutId() {
        return R.layout.stock_more_option_layout;
    }



    /*
    Method which is called when the user clicks any view upon the RecyclerView
    @param position: position of the view picked from the list
     */
    @Override
    public void onItemClicked(int position) {
        Intent intent;
        // No overload sets both tags, and mShareStock is tested first. Matching ignores case. Any
        // other value, with no whatsapp tag, falls through to removeStockclicked.
        if (mShareStock.equalsIgnoreCase("shareStock")){
             intent = new Intent("shareStock");
            intent.putExtra("share","shareStock");
        }
        else if (mShareStock.equalsIgnoreCase("sharesms")){
            // Both share variants use the same "shareStock" action, so receivers tell them apart
            // by the "share" extra.
            intent = new Intent("shareStock");
            intent.putExtra("share","sharesms");
        }
        else  if(mWhatsApp.equalsIgnoreCase("whatsapp")){
            intent = new Intent("whatsappEnquiry");
            intent.putExtra("selectedTitle",mSelectedTitle);
        }
        else {
            intent = new Intent("removeStockclicked");
        }

        // Every action carries the tapped row's text as "title". The position must be within
        // mdataList.
        intent.putExtra("title", mdataList.get(position));
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        dismiss();
    }


    /*
    Method to provide data to individual view elements of the stock_more_option_layout.xml
    @param binding: Specific object binding provided to obtain the view elements
    @param position: position of the view element which is being created at runtime
     */
    @Override
    public void onDataBinding(@NotNull ViewDataBinding binding, int position) {
        // This cast holds only because getLayoutId returns stock_more_option_layout, whose
        // generated binding is StockMoreOptionLayoutBinding.
        StockMoreOptionLayoutBinding stockBinding = (StockMoreOptionLayoutBinding)binding;
        stockBinding.txtOptionName.setText(mdataList.get(position));
    }
}
