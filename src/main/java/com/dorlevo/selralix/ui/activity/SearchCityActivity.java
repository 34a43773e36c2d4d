package com.dorlevo.selralix.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import com.selralix.library.baseview.activities.BaseActivity;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.databinding.ActivitySearchCityBinding;
import com.dorlevo.selralix.model.CityData;
import com.google.gson.JsonObject;

/**
 * City picker: lists the cities of the make/model/city master data whose name contains the typed
 * text and returns the chosen one as "CITY_NAME" (CityData).
 */
public class SearchCityActivity extends BaseActivity {

    private ActivitySearchCityBinding binding;
    private SimpleCursorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_city);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        binding.toolbarSearch.setTitle(R.string.search_city_hint);
        binding.toolbarSearch.setNavigationIcon(R.drawable.ic_ab_back_material);
        binding.toolbarSearch.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.city.setHint(R.string.search_city_hint);
        binding.clearText.setImageResource(R.drawable.ic_clear_vector);
        binding.clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.city.setText("");
            }
        });

        adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, queryCities(""),
                new String[]{"cityName"}, new int[]{android.R.id.text1}, 0);
        binding.lvCityList.setAdapter(adapter);
        binding.lvCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Cursor cursor = (Cursor) adapter.getItem(position);
                JsonObject json = new JsonObject();
                json.addProperty("cityId", cursor.getString(cursor.getColumnIndex("cityId")));
                json.addProperty("cityName", cursor.getString(cursor.getColumnIndex("cityName")));
                CityData city = ApplicationController.getGsonWorker().fromJson(json, CityData.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("CITY_NAME", city);
                setResult(RESULT_OK, new Intent().putExtras(bundle));
                finish();
            }
        });

        binding.city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.clearText.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                Cursor old = adapter.swapCursor(queryCities(s.toString()));
                if (old != null) {
                    old.close();
                }
            }
        });
        binding.clearText.setVisibility(View.INVISIBLE);
    }

    private Cursor queryCities(String text) {
        return ApplicationController.getMakeModelVersionDB().getReadableDatabase().query("city",
                new String[]{"rowid AS _id", "cityId", "cityName"}, "cityName LIKE ?",
                new String[]{"%" + text.trim() + "%"}, null, null, "cityName");
    }

    @Override
    protected String getScreenName() {
        return "Search City";
    }

    @Override
    protected void onDestroy() {
        if (adapter != null && adapter.getCursor() != null) {
            adapter.getCursor().close();
        }
        super.onDestroy();
    }
}
