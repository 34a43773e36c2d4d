package com.dorlevo.selralix.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.interfaces.OnFilterItemClicked;
import com.dorlevo.selralix.ui.BaseFilterActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One pane of the filter screen (BaseFilterActivity). It is either the left-side list of filter
 * options with their selected-value counts, a free-text field (reg no, RSA id) that writes into
 * the filter params, or the list of values of one option on the right side. It is kept in a map
 * that is passed in an Intent, so it is Serializable and holds its views in transient fields.
 */
public class FilterFragment extends Fragment implements Serializable {

    private static final long serialVersionUID = 1L;

    /** True for the left list of options and for the free-text panes. */
    private boolean isOption;
    /** Left list: the option names; right list: the values shown. */
    private ArrayList<String> values = new ArrayList<>();
    /** Values built from a map: display name to id (make id of a model, or range key). */
    private LinkedHashMap<String, String> valueMap;
    private boolean isRange;
    /** When set, the map value (an id) is what gets selected instead of the display name. */
    private boolean sendIds;
    private boolean singleSelect;
    /** Free-text pane: hint, key in the filter params and input type. */
    private String hint;
    private String paramKey;
    private int inputType = InputType.TYPE_CLASS_TEXT;
    private HashMap<String, ArrayList<String>> filterParams;
    /** Left list: count of selected values per option position. */
    private HashMap<Integer, Integer> optionCount = new HashMap<>();
    private int selectedOption = -1;
    /** Right list: the selected values (names, or ids when sendIds). */
    private HashSet<String> selectedPositions = new HashSet<>();
    /** Make ids the model list is restricted to; null shows every model. */
    private ArrayList<String> makeIds;

    private transient ListView listView;
    private transient FilterListAdapter adapter;

    public FilterFragment() {
    }

    public static FilterFragment getInstance(boolean isOption, ArrayList<String> list) {
        return getInstance(isOption, list, false);
    }

    public static FilterFragment getInstance(boolean isOption, ArrayList<String> list, boolean singleSelect) {
        FilterFragment fragment = new FilterFragment();
        fragment.isOption = isOption;
        fragment.singleSelect = singleSelect;
        if (list != null) {
            fragment.values = new ArrayList<>(list);
        }
        return fragment;
    }

    public static FilterFragment getInstance(boolean isOption, String hint) {
        return getInstance(isOption, hint, "reg no", InputType.TYPE_CLASS_TEXT);
    }

    public static FilterFragment getInstance(boolean isOption, String hint, String key, int inputType) {
        FilterFragment fragment = new FilterFragment();
        fragment.isOption = isOption;
        fragment.hint = hint;
        fragment.paramKey = key;
        fragment.inputType = inputType;
        return fragment;
    }

    public static FilterFragment getInstance(boolean isOption, LinkedHashMap<String, String> map, boolean sendIds) {
        return getInstance(isOption, map, false, sendIds);
    }

    public static FilterFragment getInstance(boolean isOption, LinkedHashMap<String, String> map, boolean isRange, boolean sendIds) {
        FilterFragment fragment = new FilterFragment();
        fragment.isOption = isOption;
        fragment.isRange = isRange;
        fragment.singleSelect = isRange;
        fragment.sendIds = sendIds;
        fragment.valueMap = map == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<>(map);
        fragment.values = new ArrayList<>(fragment.valueMap.keySet());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        adapter = new FilterListAdapter();
        listView.setAdapter(adapter);
        if (hint == null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onRowClicked(position);
                }
            });
        }
        return listView;
    }

    private OnFilterItemClicked filterHost() {
        return getActivity() instanceof OnFilterItemClicked ? (OnFilterItemClicked) getActivity() : null;
    }

    private void onRowClicked(int position) {
        OnFilterItemClicked host = filterHost();
        ArrayList<String> shown = shownValues();
        if (position < 0 || position >= shown.size()) {
            return;
        }
        String name = shown.get(position);
        if (isOption) {
            selectedOption = position;
            updateView();
            if (host != null) {
                host.onFilterOptionClicked(name.toLowerCase());
            }
            return;
        }
        String value = valueOf(name);
        if (singleSelect && !selectedPositions.contains(value)) {
            // One value at a time: the previous one is unselected through the host as well.
            for (String previous : new ArrayList<>(selectedPositions)) {
                selectedPositions.remove(previous);
                if (host != null) {
                    host.onFilterValueClicked(previous);
                }
            }
        }
        if (!selectedPositions.remove(value)) {
            selectedPositions.add(value);
        }
        updateView();
        if (host != null) {
            host.onFilterValueClicked(value);
        }
    }

    private String valueOf(String name) {
        return sendIds && valueMap != null && valueMap.get(name) != null ? valueMap.get(name) : name;
    }

    /** The values on screen: models are limited to the selected makes. */
    private ArrayList<String> shownValues() {
        if (makeIds == null || valueMap == null) {
            return values;
        }
        ArrayList<String> shown = new ArrayList<>();
        for (Map.Entry<String, String> entry : valueMap.entrySet()) {
            if (makeIds.contains(entry.getValue())) {
                shown.add(entry.getKey());
            }
        }
        return shown;
    }

    public void updateFilterParams(HashMap<String, ArrayList<String>> filterParams) {
        this.filterParams = filterParams;
        updateView();
    }

    public void setSelectedPositions(HashSet<String> selectedPositions) {
        this.selectedPositions = selectedPositions == null ? new HashSet<String>() : new HashSet<>(selectedPositions);
        updateView();
    }

    public HashSet<String> getSelectedPositions() {
        return selectedPositions;
    }

    public void updateFilterOptionCount(HashMap<Integer, Integer> filterOptionCount) {
        optionCount = filterOptionCount == null ? new HashMap<Integer, Integer>() : new HashMap<>(filterOptionCount);
    }

    public void updateView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Handles the commands of BaseFilterActivity (update count, reset, model count, row change). */
    public void resetCommandReceived(Intent intent) {
        String action = intent.getAction();
        if (BaseFilterActivity.UPDATE_COUNT.equals(action)) {
            optionCount.put(intent.getIntExtra("itemPosition", -1), intent.getIntExtra("count", 0));
        } else if (BaseFilterActivity.RESET_COMMAND.equals(action)) {
            optionCount.clear();
            selectedPositions.clear();
        } else if (BaseFilterActivity.REFRESH_MODEL_COUNT.equals(action)) {
            int modelIndex = values.indexOf("Model");
            if (modelIndex >= 0) {
                optionCount.put(modelIndex, intent.getIntExtra("newValueCount", 0));
            }
        } else if (BaseFilterActivity.CHANGE_LIST_ITEM.equals(action)) {
            onRowClicked(intent.getIntExtra("itemPosition", 0));
        }
        updateView();
    }

    /** Limits the values to those whose map value (make id) is in makeIds; null shows all. */
    public void refreshList(ArrayList<String> makeIds) {
        this.makeIds = makeIds;
        updateView();
    }

    public FilterFragment getResetFragment() {
        return this;
    }

    /** Clears what this pane shows after the filter screen was reset. */
    public void updateOnReset() {
        selectedPositions.clear();
        optionCount.clear();
        if (hint != null && filterParams != null) {
            filterParams.remove(paramKey);
        }
        if (hint != null && listView != null && listView.getChildCount() > 0) {
            EditText editText = listView.getChildAt(0).findViewById(R.id.reg_no);
            if (editText != null) {
                editText.setText("");
            }
        }
        updateView();
    }

    public ListView getListView() {
        return listView;
    }

    public LinkedHashMap<String, String> getValueMap() {
        return valueMap == null ? new LinkedHashMap<String, String>() : valueMap;
    }

    /** Rows: option names with counts, value rows with a check mark, or one text field. */
    private class FilterListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return hint != null ? 1 : shownValues().size();
        }

        @Override
        public Object getItem(int position) {
            return hint != null ? hint : shownValues().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (hint != null) {
                return textRow(convertView, parent);
            }
            String name = shownValues().get(position);
            if (isOption) {
                TextView row = convertView instanceof TextView ? (TextView) convertView
                        : (TextView) LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
                Integer count = optionCount.get(position);
                row.setText(count != null && count > 0 ? name + " (" + count + ")" : name);
                row.setBackgroundColor(position == selectedOption ? Color.WHITE : Color.parseColor("#EEEEEE"));
                row.setTextColor(Color.BLACK);
                return row;
            }
            CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                    : (CheckedTextView) LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
            row.setText(name);
            row.setTextColor(Color.BLACK);
            row.setChecked(selectedPositions.contains(valueOf(name)));
            return row;
        }

        private View textRow(View convertView, ViewGroup parent) {
            if (convertView != null && convertView.findViewById(R.id.reg_no) != null) {
                return convertView;
            }
            EditText editText = new EditText(parent.getContext());
            editText.setId(R.id.reg_no);
            editText.setHint(hint);
            editText.setInputType(inputType);
            editText.setSingleLine(true);
            if (filterParams != null && filterParams.get(paramKey) != null && !filterParams.get(paramKey).isEmpty()) {
                editText.setText(filterParams.get(paramKey).get(0));
            }
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The text is kept in the shared params under this pane's key.
                    if (filterParams != null) {
                        filterParams.put(paramKey, new ArrayList<>(Arrays.asList(s.toString().trim())));
                    }
                }
            });
            return editText;
        }
    }
}
