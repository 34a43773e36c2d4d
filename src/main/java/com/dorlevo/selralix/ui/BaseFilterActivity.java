package com.dorlevo.selralix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorlevo.selralix.Fragments.FilterFragment;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.interfaces.OnFilterItemClicked;
import com.dorlevo.selralix.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Common filter screen: a list of filter options on the left and the values of the
 * selected option on the right.
 *
 * @see #getList()
 * @see #getFirstListIndex()
 */

public abstract class BaseFilterActivity extends AppCompatActivity implements View.OnClickListener,
        OnFilterItemClicked {

    /**
     * Keys are the lowercased entries of getList(), plus "filters" for the left-side list
     * fragment. The pager relies on this: it has one page per list entry and skips "filters".
     */
    protected HashMap<String, FilterFragment> filterOptionMap;
    public final static String UPDATE_COUNT = "updateCount";
    public final static String RESET_COMMAND = "resetCommand";
    public final static String REFRESH_MODEL_COUNT = "refreshModelCount";
    public final static String CHANGE_LIST_ITEM = "changeListItem";
    protected HashMap<String, ArrayList<String>> filterParams;
    private HashMap<Integer, Integer> filterOptionCount;
    private NoSwipeViewPager filterOptionViewPager;

    /**
     * This method is used to create your own list
     * @return name of filter , i.e model,status.etc..
     */
    public abstract ArrayList<String> getList();

    private HashMap<String, String> makeHashMap;
    private boolean applyFilterClicked = false;
    private String currentKey = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppCompatNoActionBarTheme);
        // The pages are rebuilt from the launch extras, so no restored fragment is kept.
        super.onCreate(null);
        setContentView(R.layout.filter_layout);
        // The filter data is always read from the launch extras, also on recreation.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
        } else {
            //main Object containing all filter parameters
            filterParams = (HashMap<String, ArrayList<String>>) extras.getSerializable("filterParams");
            //used to show count of selected filter under heading ie. __MODEL (5)
            filterOptionCount = (HashMap<Integer, Integer>) extras.getSerializable("filterOptionCount");
            //container of fragments of different options : IE.. In Model tab , fragment of And-I10,Audi-A3, etc..
            filterOptionMap = (HashMap<String, FilterFragment>) extras.getSerializable("filterOptionMap");
            //common makemap in both cases
            makeHashMap = (HashMap<String, String>) extras.getSerializable("makeHashMap");

            findViewById(R.id.filter_actionbar_back).setOnClickListener(this);
            findViewById(R.id.filter_cancel).setOnClickListener(this);
            findViewById(R.id.apply_filter).setOnClickListener(this);
            findViewById(R.id.resetFilter).setOnClickListener(this);
            createFilters((HashMap<String, HashSet<String>>) extras.getSerializable("filterSelectedPositions"));
        }

    }

    /**
     * Creates the list of the filters to be applied on the inventory
     *
     * @param filterSelectedPositions The positions of selected items corresponding to the values of
     *                                filterMap
     * @see FilterOptionPagerAdapter#getItem(int)
     */
    protected void createFilters(HashMap<String, HashSet<String>> filterSelectedPositions) {
        if (filterOptionMap != null) {
            try {
                // Only the "reg no" fragment gets the params object. If the map has no such entry,
                // the NullPointerException is swallowed and the step is skipped.
                filterOptionMap.get("reg no").updateFilterParams(filterParams);

            } catch (NullPointerException e) {
            }
            if (filterSelectedPositions != null) {
                // Entries before getFirstListIndex() get no restored selection. Keys in both maps
                // are the lowercased list names.
                for (int i = getFirstListIndex(); i < getList().size(); i++) {
                    if (filterSelectedPositions.containsKey(getList().get(i).toLowerCase())) {

                        filterOptionMap
                                .get(getList().get(i).toLowerCase())
                                .setSelectedPositions(
                                        filterSelectedPositions.get(getList().get(i)
                                                .toLowerCase()));
                    }
                }
            }

            filterOptionViewPager = (NoSwipeViewPager) findViewById(R.id.filter_option_viewpager);
            filterOptionViewPager.setAdapter(new FilterOptionPagerAdapter(getSupportFragmentManager()));

            try {
                // A missing "filters" entry is treated as no data: the error is logged, a toast is
                // shown and the screen closes before the delayed update is posted.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.filter_option_contatiner, filterOptionMap.get("filters")).commit();
            } catch (NullPointerException e) {
                com.crashlytics.android.Crashlytics.logException(e);
                e.printStackTrace();
                Toast.makeText(BaseFilterActivity.this, "No data found for filtering!", Toast.LENGTH_LONG).show();
                finish();
                return;
            }

            // commit() runs the transaction later on the main thread, so the fragment's views may
            // not exist yet. The 50 ms post queues the counts, the redraw and selecting row 0
            // behind it.
            new Handler()
                    .postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    FilterFragment filterFragment = filterOptionMap
                                            .get("filters");
                                    filterFragment
                                            .updateFilterOptionCount(filterOptionCount);
                                    filterFragment.updateView();
                                    filterFragment
                                            .resetCommandReceived(new Intent(
                                                    CHANGE_LIST_ITEM)
                                                    .putExtra(
                                                            "itemPosition",
                                                            0));
                                }
                            }, 50);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resetFilter:
                // Reset runs in this order: clear params, remove the make restriction from Model
                // (null), reset every fragment including "filters", then refresh each left row
                // from index 0.
                filterParams.clear();
                //Reset the Model on center as of previous make selection
                if (getList().contains("Model")) {
                    ((FilterFragment) ((FilterOptionPagerAdapter) filterOptionViewPager
                            .getAdapter())
                            .getItem(getList().indexOf("Model")))
                            .refreshList(null);
                }

                // Reset Right side fragment lists
                Iterator<Map.Entry<String, FilterFragment>> iter = filterOptionMap
                        .entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, FilterFragment> mEntry = iter.next();
                    mEntry.getValue().resetCommandReceived(new Intent(RESET_COMMAND));
                }
                //RESET the left side list
                for (int i = 0; i < getList().size(); i++) {
                    ((FilterFragment) ((FilterOptionPagerAdapter) filterOptionViewPager
                            .getAdapter()).getItem(i)).getResetFragment()
                            .updateOnReset();
                }
                break;
            // Falls through on purpose. After the flag and the reg number are stored,
            // onBackPressed returns the result.
            case R.id.apply_filter:
                applyFilterClicked = true;
                // The map key is lowercase, but the list entry passed on is "Reg No".
                if (filterOptionMap.containsKey("reg no")) {
                    updateEditTextInParams("Reg No");
                }
            case R.id.filter_cancel:
            case R.id.filter_actionbar_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }


    /**
     * Reads the registration number from the edit text of the given filter option and stores it
     * in the filter params and the option count.
     */
    protected final void updateEditTextInParams(String key) {
        try {
            // Expects the edit text in the first visible row of that option's list.
            EditText regNo = (EditText) ((FilterFragment) ((FilterOptionPagerAdapter) filterOptionViewPager
                    .getAdapter())
                    .getItem(getList().indexOf(key)))
                    .getListView().getChildAt(0)
                    .findViewById(R.id.reg_no);
            String regNoText = regNo.getText().toString().trim();
            Intent updateCount = new Intent(UPDATE_COUNT);
            updateCount.putExtra("itemPosition",
                    getList().indexOf(key));

            // The count is 1 or 0 and marks whether a number was entered, not how long it is. For
            // example, "  " trims to "", so the count is 0.
            if (regNoText.length() > 0) {
                updateCount.putExtra("count", 1);
                filterOptionCount.put(getList().indexOf(key), 1);
            } else {
                updateCount.putExtra("count", 0);
                filterOptionCount.put(getList().indexOf(key), 0);
            }
            // Stored under "reg no" as a one-element list, even when the text is empty. Only
            // IllegalStateException is caught here; other exceptions propagate.
            filterParams.put(key.toLowerCase(),
                    new ArrayList<>(Arrays.asList(regNoText)));
        } catch (IllegalStateException e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set on every exit. "applyFilter" tells the caller whether anything else in
        // the bundle is present.
        Intent data = new Intent();

        Bundle extras = new Bundle();
        extras.putBoolean("applyFilter", applyFilterClicked);
        if (applyFilterClicked) {
            extras.putSerializable("filterParams", filterParams);
            extras.putSerializable("filterOptionCount", filterOptionCount);
            HashMap<String, HashSet<String>> filterSelectedPositions = new HashMap<>();
            // Every list entry from getFirstListIndex() onward needs a fragment in
            // filterOptionMap, or getSelectedPositions() is called on null.
            for (int i = getFirstListIndex(); i < getList().size(); i++) {
                filterSelectedPositions.put(
                        getList().get(i).toLowerCase(),
                        filterOptionMap.get(
                                getList().get(i).toLowerCase())
                                .getSelectedPositions());
            }
            extras.putSerializable("filterSelectedPositions",
                    filterSelectedPositions);
        }
        data.putExtras(extras);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    /**
     * Implemented method to load data on right side fragment on change of item in left side list.
     * Also used to process additional params required by fragment to load data.
     *
     * @param key - key of list item whose values are to be loaded on right side fragment
     */
    @Override
    public void onFilterOptionClicked(String key) {
        // Stays null when no make is selected. Model then gets the same unrestricted refresh that
        // reset uses.
        ArrayList<String> makeIds = null;
        if ("model".equalsIgnoreCase(key)) {
            //Check if make is selected.. if yes, then get the list of selected makes for filtering models on basis if selected makes.
            if(filterParams.get("make")!=null && filterParams.get("make").size()>0)
            {
                makeIds=new ArrayList<>();
                for(String make:filterParams.get("make"))
                {
                    // Params hold make names. makeHashMap turns them into the ids that model
                    // filtering compares against.
                    makeIds.add(makeHashMap.get(make));
                }
            }

        }
        if (filterOptionMap.get(key) != null) {
            // Set only when the option has a fragment. onFilterValueClicked toggles values under
            // this key.
            currentKey = key;
            // The list holds display names, so camelCase(key) must give back the exact entry or
            // indexOf returns -1.
            filterOptionViewPager.setCurrentItem(getList().indexOf(
                    CommonUtils.camelCase(key)));
            if ("model".equalsIgnoreCase(key)) {
                //FilterFragment is sent a commandReceived to refreshList only if its corresponding key is clicked.
                ((FilterFragment) ((FilterOptionPagerAdapter) filterOptionViewPager
                        .getAdapter())
                        .getItem(getList().indexOf("Model")))
                        .refreshList(makeIds);
            }
        }
    }

    /**
     * Handles the selection and unselection of single or multiple items on right side fragment,
     * with removal of items on selection of make and right side fragment list gets updated.
     *
     * @param dataKey - key of the clicked value
     */
    @Override
    public void onFilterValueClicked(String dataKey) {
        // The value always belongs to the last option opened through onFilterOptionClicked.
        String key = currentKey;
        int index = getList().indexOf(CommonUtils.camelCase(key));
        Intent updateCount = new Intent(UPDATE_COUNT);
        updateCount.putExtra("itemPosition",
                getList().indexOf(CommonUtils.camelCase(key)));
        // Certified is a single on/off value stored as "trustmark_certified" = ["1"]. Clicking
        // again removes "1" and leaves an empty list.
        if ("certified".equalsIgnoreCase(key)) {
            key = "trustmark_certified";
            dataKey = "1";
        }
        // Values toggle: present means remove, absent means add. Emptied lists stay in the map.
        // With no currentKey, the key's list is replaced by a new one holding only dataKey.
        if (!currentKey.isEmpty() && filterParams.containsKey(key)
                && filterParams.get(key) != null) {
            if (filterParams.get(key).contains(dataKey)) {
                filterParams.get(key).remove(dataKey);
            } else {
                filterParams.get(key).add(dataKey);
            }
        } else {
            filterParams.put(key, new ArrayList<String>());
            filterParams.get(key).add(dataKey);
        }
        if ("make".equalsIgnoreCase(key)) {
            int valueCount = 0;
            if (CommonUtils.isValidField(filterParams.get("model"))) {
                //If de-selected , then parse the model list and remove those models whose parent make has been removed.
                if(filterParams.get("make")!=null) {
                    //Get the ids of remaining makes from map.
                    ArrayList<String> makeIds = new ArrayList<>();
                    for (String make : filterParams.get("make")) {
                        makeIds.add(makeHashMap.get(make));
                    }
                    // Maps each model name to its make id. Only names whose make id is still
                    // selected survive.
                    LinkedHashMap<String, String> valueMap = (((FilterFragment) ((FilterOptionPagerAdapter) filterOptionViewPager
                            .getAdapter())
                            .getItem(getList().indexOf("Model"))).getValueMap());

                    ArrayList<String> prospectModelList = new ArrayList<>();
                    HashSet<String> selectedPositions = new HashSet<>();
                    // With no make left, the whole "model" entry is dropped and Model's selection
                    // becomes empty.
                    if(makeIds.size()>0){
                        //Get the ids of only those model whose make is currently selected.
                        for (Map.Entry<String, String> entry : valueMap.entrySet()) {
                            if (makeIds.contains(entry.getValue())) {
                                prospectModelList.add(entry.getKey());
                            }
                        }

                        /**
                         * Match the model names with only those models whose parent make is currently selected.
                         * Models with no make selected but still in model list , are respectively removed.
                         * Ex- Models of Audi is selected in model, but now Audi has been removed from make,
                         * then all Audi models will be removed from model.
                         */
                        ArrayList<String> valuesToBeRemovedList = new ArrayList<>();
                        for (String value : filterParams.get("model")) {
                            if (prospectModelList.contains(value)) {
                                selectedPositions.add(value);
                            } else {
                                valuesToBeRemovedList.add(value);
                            }
                        }
                        // Removed in a second pass so the list is not changed while it is being
                        // iterated.
                        for (String value : valuesToBeRemovedList) {
                            filterParams.get("model").remove(value);
                        }
                    }
                    else
                    {
                        filterParams.remove("model");
                    }
                    ((FilterFragment) ((FilterOptionPagerAdapter) filterOptionViewPager
                            .getAdapter())
                            .getItem(getList().indexOf("Model"))).setSelectedPositions(selectedPositions);
                    // For example, makes {A, B} with models {a1, b1} and B deselected gives a
                    // count of 1 and keeps only a1.
                    valueCount = selectedPositions.size();
                }
            }
            // The left Model count is refreshed on every make click, including with 0 when no
            // model was selected.
            FilterFragment filterFragment = filterOptionMap
                    .get("filters");
            Intent refreshModelCountIntent = new Intent(
                    REFRESH_MODEL_COUNT);
            refreshModelCountIntent.putExtra(
                    "newValueCount", valueCount);
            filterFragment
                    .resetCommandReceived(refreshModelCountIntent);
        }
        // index comes from currentKey before the certified rename, while the size comes from the
        // renamed key. A certified count therefore lands on the Certified row.
        filterOptionCount.put(index, filterParams.get(key).size());
        updateCount.putExtra("count", filterParams.get(key).size());
        FilterFragment filterFragment = filterOptionMap
                .get("filters");
        filterFragment.resetCommandReceived(updateCount);
    }

    /**
     * Lets subclasses skip list values before the given index.
     *
     * @return Index of list from which filtering has to be applied.
     */
    protected abstract int getFirstListIndex();

    /**
     * Sets the fragments of corresponding list items
     */
    private class FilterOptionPagerAdapter extends FragmentPagerAdapter {

        public FilterOptionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            String key = getList().get(position)
                    .toLowerCase();
            // Pages follow getList() order and each position must have a map entry.
            return filterOptionMap.get(key);
        }

        @Override
        public int getCount() {
            // Minus one for the "filters" entry, which is shown in its own container and not as a
            // page.
            return filterOptionMap.size() - 1;
        }
    }


}
