/*
 * Builds a filter screen from the list of filter models that a subclass returns: a RecyclerView of
 * options on the left and a non-swiping ViewPager holding one fragment per model on the right. The
 * pager adapter creates each fragment by reflection from its model's class name and passes the
 * model in the fragment arguments, so the fragment and this activity share the same model objects.
 * Tapping a left option stores its position and moves the pager to it. Reset clears every model
 * and refreshes every fragment and the left list. Apply returns the model list as the result;
 * cancel and back close without setting one.
 */
package com.dorlevo.selralix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.dorlevo.selralix.Fragments.BaseFilterFragment;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.adapter.FilterOptionAdapter;
import com.dorlevo.selralix.constants.Constants;
import com.dorlevo.selralix.interfaces.OnFilterItemClicked;
import com.dorlevo.selralix.interfaces.OnFilterOptionClicked;
import com.dorlevo.selralix.model.BaseFilterModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Common filter screen built from a list of filter models: the options on the left and a
 * fragment for each option on the right.
 *  @see #getFilterOptionMap()
 */

public abstract class BaseFilterActivity2 extends AppCompatActivity implements View.OnClickListener,
        OnFilterOptionClicked , OnFilterItemClicked{

    protected ArrayList<BaseFilterModel> filterOptionMap;
    protected HashMap<String,BaseFilterFragment>fragmentsCollection;
    private NoSwipeViewPager filterOptionViewPager;
    private FilterOptionAdapter filterOptionAdapter;
    private RecyclerView filterOptionRv;
    private int selectedPostionOnLeft;
    private LinearLayoutManager mLayoutManager;

    /**
     * This method is used to create your own list
     *
     * @return filter models shown in this screen
     */
    public abstract ArrayList<BaseFilterModel> getFilterOptionMap();

    /**
     * Returns the current model list unchanged; subclasses may override it to supply refreshed
     * models.
     */
    public ArrayList<BaseFilterModel> refreshModelOnFilterChangeIfNeeded()
    {
        return filterOptionMap;
    }
    /**
     * Rebuilds the left adapter, so option counts and labels are read again from the models.
     */
    public void refreshLeftSideData()
    {
        setFilterOption();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppCompatNoActionBarTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_layout2);
        // On recreation the saved state is used only for this null check; the models always come
        // from getFilterOptionMap().
        Bundle extras = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        if (extras == null) {
            finish();
        } else {

            filterOptionMap=getFilterOptionMap();
            if(filterOptionMap==null || filterOptionMap.size()<=0)
            {
                // An empty or null list stops the screen with an exception instead of finishing
                // quietly.
                throw new NullPointerException("FilterOptionMap cannot null or empty");
            }

            findViewById(R.id.filter_actionbar_back).setOnClickListener(this);
            findViewById(R.id.filter_cancel).setOnClickListener(this);
            findViewById(R.id.apply_filter).setOnClickListener(this);
            findViewById(R.id.resetFilter).setOnClickListener(this);
            filterOptionRv= (RecyclerView) findViewById(R.id.filterOptionRV);
            mLayoutManager=new LinearLayoutManager(this);
            filterOptionViewPager = (NoSwipeViewPager) findViewById(R.id.filter_option_viewpager);
            // The adapter constructor reads filterOptionMap and fills fragmentsCollection, so it
            // must run after the models are loaded and before reset uses the map.
            filterOptionViewPager.setAdapter(new FilterOptionPagerAdapter(getSupportFragmentManager()));

            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(filterOptionRv.getContext(), mLayoutManager.getOrientation());
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_white_divider));
            filterOptionRv.addItemDecoration(dividerItemDecoration);

            setFilterOption();

        }

    }

    private void setFilterOption() {
       filterOptionRv.setLayoutManager(mLayoutManager);
        // A new adapter is built on each call and given selectedPostionOnLeft, so after a refresh
        // the last tapped option stays selected.
        filterOptionAdapter = new FilterOptionAdapter(selectedPostionOnLeft,filterOptionMap,this ,this);
        filterOptionRv.setAdapter(filterOptionAdapter);
    }

    @Override
    public void onOptionClicked(int postion) {
        // Kept so that refreshLeftSideData() can restore the selection.
        selectedPostionOnLeft=postion;
        filterOptionViewPager.setCurrentItem(postion,true);
    }

    /**
     * Does nothing in this screen.
     * @param filterSelectedPositions Not used
     */
    protected void createFilters(HashMap<String, HashSet<String>> filterSelectedPositions) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resetFilter:

                // Clears the selections inside each model; the fragments hold the same objects, so
                // refreshData() then redraws them empty.
                for(BaseFilterModel filterModel:filterOptionMap)
                {
                    filterModel.reset();
                    filterModel.setLeftSideKeyCount(0);
                }

                Set<String> keys=fragmentsCollection.keySet();
                for(String singleKey:keys)
                {
                    BaseFilterFragment baseFilterFragment=fragmentsCollection.get(singleKey);
                    if(baseFilterFragment!=null) {
                        baseFilterFragment.refreshData();
                    }
                }
                refreshLeftSideData();
                break;
            case R.id.apply_filter:
                // No break: after the result is set, control falls through to close the screen.
                applyFilterClicked();
            case R.id.filter_cancel:
            case R.id.filter_actionbar_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /* returns the current filter models as the activity result */
    private void applyFilterClicked()
    {
        Intent intent=new Intent();
        // The whole model list travels in the result, e.g. a model whose left side count is 3
        // comes back with that count.
        intent.putExtra(Constants.FilterModel,filterOptionMap);
        setResult(RESULT_OK,intent);
    }
    /* does nothing in this screen */
    protected final void updateEditTextInParams(String key) {

    }

    @Override
    public void onBackPressed() {
     // Only the apply path calls setResult, so cancel and back return without filter data.
     super.onBackPressed();

    }

    @Override
    public void onFilterOptionClicked(String key) {

    }

    @Override
    public void onFilterValueClicked(String dataKey) {

    }


    /**
     * Sets the fragments of corresponding list items
     * @see #getFilterOptionMap()
     */
    private class FilterOptionPagerAdapter extends FragmentPagerAdapter {

        public FilterOptionPagerAdapter(FragmentManager fm) {
            super(fm);
            // create entries for fragments
            for(int position=0;position<filterOptionMap.size();position++) {
                try {
                    // The model must name a fragment class by its fully qualified name with a
                    // public no-argument constructor; any failure is logged and that model gets no
                    // fragment.
                    Class fragmentClassName=Class.forName(filterOptionMap.get(position).getFragmentClassName());
                    BaseFilterFragment baseFilterFragment=(BaseFilterFragment)fragmentClassName.newInstance();
                    Bundle bundle=new Bundle();
                    bundle.putSerializable(Constants.FilterModel,filterOptionMap.get(position));
                    baseFilterFragment.setArguments(bundle);
                    if (fragmentsCollection==null)
                     fragmentsCollection=new HashMap<>();
                    // Fragments are keyed by left side key, so two models with the same key share
                    // the fragment created last.
                    fragmentsCollection.put(filterOptionMap.get(position).getLeftSideKey(),baseFilterFragment);
                }
                catch (Exception e)
                {
                    Log.e("BaseFilterActivity2",e.toString());
                }
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the FragmentManager can return a restored fragment instead of the
            // one built in the constructor.
            Object item = super.instantiateItem(container, position);
            if (item instanceof BaseFilterFragment) {
                BaseFilterFragment attached = (BaseFilterFragment) item;
                Bundle args = attached.getArguments();
                if (args != null && args.getSerializable(Constants.FilterModel) instanceof BaseFilterModel) {
                    // The model is replaced with the one stored in that fragment's arguments, so
                    // the list and the shown fragment refer to the same object again.
                    filterOptionMap.set(position, (BaseFilterModel) args.getSerializable(Constants.FilterModel));
                }
                // Points the map at the fragment actually attached, so reset refreshes the visible
                // instance.
                fragmentsCollection.put(filterOptionMap.get(position).getLeftSideKey(), attached);
            }
            return item;
        }

        @Override
        public int getItemPosition (Object object) {
            // Reporting every page as gone makes the pager drop and re-create all pages whenever
            // the adapter's data is reported changed.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // Looks up the fragment by the model's key, so getItem works only after the
            // constructor has filled the map.
            return fragmentsCollection.get(filterOptionMap.get(position).getLeftSideKey());
        }

        @Override
        public int getCount() {
            return filterOptionMap.size();
        }
    }



}
