/*
 * Lets the user pick Facebook pages from a list in a bottom sheet and hands the picked pages to
 * the host activity to post. The page list is given to newInstance and shown through
 * FacebookPageAdapter. The adapter reports the current selection back through setValues. The post
 * button then passes that selection, with this dialog, to the host's onPostFacebook. The host must
 * implement SelectedFacebookPagesInterface, which onAttach checks.
 */
package com.dorlevo.selralix.Fragments.stocks;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.adapter.FacebookPageAdapter;
import com.dorlevo.selralix.interfaces.FacebookPageSelectionInterface;
import com.dorlevo.selralix.model.StockFacebookShare.FacebookData;

import java.util.ArrayList;
import java.util.List;

public class StockFacebookShareDialog extends BottomSheetDialogFragment implements FacebookPageSelectionInterface,View.OnClickListener {

    /**
     * Set only by newInstance; a fragment created any other way leaves it null, and onCreateView
     * handles that by dismissing.
     */
    private List<FacebookData> allFacebookPages;
    private RecyclerView recyclerView_view_pages;
    private TextView button_post;
    private ImageView imageView_cancel;
    private SelectedFacebookPagesInterface selectedFacebookPagesInterface;
    /**
     * Starts empty so the post button can check its size before any selection arrives; setValues
     * replaces the whole list rather than adding to it.
     */
    private List<FacebookData> selectedFacebookPages = new ArrayList<>();

    public interface SelectedFacebookPagesInterface{
        /**
         * Receives the dialog so the host can close it; onClick itself does not dismiss after
         * posting.
         */
        void onPostFacebook(Dialog bottomSheetDialog, List<FacebookData> selectedFacebookPages);
    }


    public static StockFacebookShareDialog newInstance(List<FacebookData> allFacebookPages) {

        StockFacebookShareDialog fragment = new StockFacebookShareDialog();
        fragment.allFacebookPages=allFacebookPages;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_stock_facebook_share_dialog, container, false);
        recyclerView_view_pages = (RecyclerView) view.findViewById(R.id.rv_view_pages);
        button_post = (TextView) view.findViewById(R.id.bt_posting);
        imageView_cancel = (ImageView) view.findViewById(R.id.iv_cancel);
        // With no pages there is nothing to list, so the sheet closes; the view is still returned
        // because onCreateView must return one, and no click listeners are set.
        if (allFacebookPages == null) {
            dismiss();
            return view;
        }
        setData();

        button_post.setOnClickListener(this);
        imageView_cancel.setOnClickListener(this);
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            selectedFacebookPagesInterface =(SelectedFacebookPagesInterface) context;
        }
        catch (ClassCastException e)
        {
            // Rethrown with a message naming the host, so a missing implementation fails at attach
            // time rather than on the first post.
            throw new ClassCastException(context.toString()+ " must implement SelectedFacebookPagesInterface");
        }
    }

    public void setData(){

        // The adapter gets this dialog as its selection callback, and that callback is what drives
        // setValues.
        FacebookPageAdapter facebookPageAdapter = new FacebookPageAdapter(allFacebookPages, getActivity(), this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView_view_pages.setLayoutManager(layoutManager);
        recyclerView_view_pages.setAdapter(facebookPageAdapter);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void setValues(List<FacebookData> selectedFacebookPages) {
        // Keeps the list the adapter passes in as the current selection.
        this.selectedFacebookPages = selectedFacebookPages;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.iv_cancel:
               dismiss();
                break;
            case R.id.bt_posting:
                // An empty selection shows a toast instead of calling the host.
                if(selectedFacebookPages.size()!=0) {
                    selectedFacebookPagesInterface.onPostFacebook(getDialog(),selectedFacebookPages);
                }
                else{
                    Toast.makeText(getContext(),"No Page Selected", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }
}
