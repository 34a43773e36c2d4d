/*
 * An Android screen for editing a buyer lead's vehicle preferences: budget, fuel type,
 * transmission, makes and models, and body types. The lead arrives in the launching intent, and
 * its stored preferences are loaded into the widgets. Makes and models are searched in a local
 * SQLite make/model database as the user types, and each pick becomes a removable chip. Body types
 * move between a spinner and a chip list, so each type shows up in only one of the two. On save,
 * each widget value is compared with the stored preference, and only changed fields go into a
 * request map; the lead JSON is rewritten in a local content provider, the map is queued as an
 * offline update, and a lead sync is requested.
 */
package com.dorlevo.selralix.ui.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.widget.AppCompatDrawableManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FilterQueryProvider;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selralix.library.baseview.activities.floatingButton.FabBaseActivity;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.databinding.ActivityBuyerLeadPreferenceEditBinding;
import com.dorlevo.selralix.interfaces.DrawableTouchListener;
import com.dorlevo.selralix.model.BuyerLeadPreferenceModel;
import com.dorlevo.selralix.model.KeyValueModel;
import com.dorlevo.selralix.model.LeadDetailModel;
import com.dorlevo.selralix.providers.LeadsContentProvider;
import com.dorlevo.selralix.service.DatabaseInsertionService;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.Utils;
import com.dorlevo.selralix.utils.chipview.Chip;
import com.dorlevo.selralix.utils.chipview.ChipViewAdapter;
import com.dorlevo.selralix.utils.chipview.MakeModelChipModel;
import com.dorlevo.selralix.utils.chipview.StringChipModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyerLeadPreferenceEditActivity extends FabBaseActivity
{

    /**
     * Budget steps parsed from JSON in shared preferences. The seek bar's progress is an index
     * into this list; each key is the stored budget and each value is the text shown in the label.
     */
    private List<KeyValueModel> budgetList;
    private ActivityBuyerLeadPreferenceEditBinding binding;
    /**
     * Lead read from the "MODEL" serializable extra. Its preferences are read at start and
     * replaced on save; if the extra is missing, this stays null and inflateViews throws.
     */
    private LeadDetailModel leadDetailModel;
    /**
     * Body types the spinner still offers. An entry is removed when it becomes a chip and added
     * back when its chip is removed. Position 0 is never turned into a chip, because the selection
     * listener ignores it.
     */
    private List<String> bodyTypes;
    /**
     * Names of the makes loaded at start; isMakeModelChanged uses them as the baseline for
     * comparison.
     */
    private List<String> originalMakes;
    /**
     * Names of the models loaded at start; isMakeModelChanged uses them as the baseline for
     * comparison.
     */
    private List<String> originalModels;
    /**
     * Set whenever a make/model chip is added or removed, so isMakeModelChanged can skip the
     * comparison if the user never touched those chips.
     */
    private boolean makeModelChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        leadDetailModel = (LeadDetailModel) getIntent().getSerializableExtra("MODEL");
        // Order matters here: the body type adapter wraps the list built in initializeVariables,
        // and inflateViews sets selections and chips on the adapters that initializeViews
        // installs.
        initializeVariables();
        initializeViews();
        inflateViews();
    }

    private void initializeVariables()
    {
        // The array is copied into an ArrayList because Arrays.asList gives a fixed-size list, and
        // this list later has items added and removed.
        bodyTypes = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.body_type)));
        originalModels = new ArrayList<>();
        originalMakes = new ArrayList<>();
    }

    private void initializeViews()
    {
        setUpBudgetseekbar();

        binding.fuelType.setAdapter(new BaseSpinnerAdapter(R.array.fuel_type, this));

        binding.transmission.setAdapter(new BaseSpinnerAdapter(R.array.transmission, this));

        // No cursor is given at first; the filter query provider below supplies one for each typed
        // constraint. Flag 2 is the adapter's register-content-observer flag. Only the "data"
        // column is shown in each drop-down row.
        SimpleCursorAdapter makeModelAdapter = new SimpleCursorAdapter(this, android.R.layout
                .simple_spinner_dropdown_item, null, new String[]{"data"}, new int[]{android.R.id.text1}, 2);
        // Sets the text that the adapter reports for a chosen row, which is the make or model name
        // in the "data" column.
        makeModelAdapter.setCursorToStringConverter(new SimpleCursorAdapter.CursorToStringConverter()
        {
            @Override
            public CharSequence convertToString(Cursor cursor)
            {
                return cursor.getString(cursor.getColumnIndex("data"));
            }
        });

        makeModelAdapter.setFilterQueryProvider(new FilterQueryProvider()
        {
            @Override
            public Cursor runQuery(CharSequence constraint)
            {
                String whereClause = "";
                // The lowercase prefix pattern is bound twice, once for make names and once for
                // model names. For example, typing "Hon" binds "hon%" to both placeholders.
                String pattern = constraint.toString().toLowerCase() + "%";
                List<String> selectionArgs = new ArrayList<>();
                selectionArgs.add(pattern);
                selectionArgs.add(pattern);
                // Chips already chosen are left out of the results with a NOT IN list that has one
                // placeholder per chip. For example, one chip "City" gives the clause "where data
                // not in (?) " and the arguments ["hon%", "hon%", "City"].
                if (binding.makeModels.getChipList().size() > 0)
                {
                    StringBuilder clause = new StringBuilder();
                    for (Chip chip : binding.makeModels.getChipList())
                    {
                        if (clause.length() > 0)
                        {
                            clause.append(",");
                        }
                        clause.append("?");
                        selectionArgs.add(chip.getText());
                    }
                    whereClause = "where data not in (" + clause.toString() + ") ";
                }
                // The union returns _id, an isMake flag (1 for a make, 0 for a model) and the name
                // as data, sorted by name. Only models with parent_id '0' are listed. Because
                // whereClause ends in a space, "order by" joins cleanly whether or not the clause
                // is empty.
                return ApplicationController.getMakeModelVersionDB().getReadableDatabase()
                        .rawQuery("select * from (select makeid as _id, 1 as isMake, makename as data from make " +
                                "where lower(makename) like ? union " +
                                "select modelid as _id, 0 as isMake, modelname from model where lower(modelname) like" +
                                " ? AND parent_id == '0' )" +
                                whereClause + "order by data", selectionArgs.toArray(new String[0]));
            }
        });
        binding.makeModel.setAdapter(makeModelAdapter);
        binding.makeModel.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The adapter returns its cursor already moved to the clicked row.
                Cursor cursor = (Cursor) parent.getAdapter().getItem(position);
                // The chip keeps the database id and the make/model flag; savePreferences later
                // splits chips into makeIds and modelIds using that flag.
                binding.makeModels.add(new MakeModelChipModel(cursor.getString(cursor.getColumnIndex("data")),
                        (cursor.getInt(cursor.getColumnIndex("isMake")) == 1), cursor.getInt(cursor.getColumnIndex
                        ("_id"))));
                // The text field is cleared so the next search starts empty; the chosen name is
                // now excluded from results by the NOT IN clause.
                binding.makeModel.setText("");
                makeModelChanged = true;
            }
        });

        // Removing a body type chip appends its text to the end of the spinner list, then
        // refreshes the spinner, so the type can be picked again.
        binding.bodyTypes.setAdapter(new MyChipViewAdapter(this)
        {
            @Override
            void handleChipRemove(Chip chip)
            {
                binding.bodyTypes.remove(chip);
                bodyTypes.add(chip.getText());
                ((ArrayAdapter) binding.bodyType.getAdapter()).notifyDataSetChanged();
            }
        });

        // Removing a make/model chip only needs the flag and the removal, because the search query
        // excludes only chips that are currently present.
        binding.makeModels.setAdapter(new MyChipViewAdapter(this)
        {
            @Override
            void handleChipRemove(Chip chip)
            {
                makeModelChanged = true;
                binding.makeModels.remove(chip);
            }
        });

        binding.bodyType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Position 0 is skipped, which also covers the setSelection(0) reset below if it
                // fires this listener again.
                if (position != 0)
                {
                    binding.bodyType.setSelection(0);
                    // The item is read before it is removed, since remove shifts later entries
                    // down by one index.
                    binding.bodyTypes.add(new StringChipModel(bodyTypes.get(position)));
                    bodyTypes.remove(position);
                    ((ArrayAdapter) binding.bodyType.getAdapter()).notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        // The adapter wraps the bodyTypes list itself, so adding to or removing from that list and
        // then calling notifyDataSetChanged updates the spinner.
        ArrayAdapter<String> bodyTypeSpinnerAdapter = new BaseSpinnerAdapter(bodyTypes, this);
        binding.bodyType.setAdapter(bodyTypeSpinnerAdapter);
    }

    private void setUpBudgetseekbar()
    {
        String budgetListJson = CommonUtils.getStringSharedPreference(this, "budgetList", "");
        budgetList = ApplicationController.getGsonWorker().<ArrayList<KeyValueModel>>fromJson(budgetListJson,
                new TypeToken<ArrayList<KeyValueModel>>()
                {
                }.getType());
        // If the stored list is missing or empty, the seek bar is left unconfigured and the budget
        // label is not set.
        if (budgetList != null && budgetList.size() != 0)
        {
            // Setting the maximum to size - 1 keeps every progress value a valid index; with 5
            // steps, progress runs from 0 to 4.
            binding.budgetSeekBar.setMax(budgetList.size() - 1);
            binding.budgetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
            {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                {
                    // Runs for user drags and also for setProgress calls from inflateViews, so the
                    // label always matches the restored step.
                    binding.budget.setText(getString(R.string.inr, budgetList.get(progress).getValue()));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar)
                {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar)
                {

                }
            });

            // The label starts at the first step because progress starts at 0.
            binding.budget.setText(getString(R.string.inr, budgetList.get(0).getValue()));
        }
    }

    private void inflateViews()
    {
        BuyerLeadPreferenceModel preferenceModel = leadDetailModel.getPreferences();
        if (preferenceModel != null)
        {
            if (preferenceModel.getBudget() > 0 && budgetList != null)
            {
                // The stored budget is matched as text against each key. For example, 500000
                // matches key "500000" at index 3, which sets progress to 3. If no key matches,
                // the bar stays at step 0.
                String budget = String.valueOf(preferenceModel.getBudget());
                for (int i = 0; i < budgetList.size(); i++)
                {
                    if (budget.equals(budgetList.get(i).getKey()))
                    {
                        binding.budgetSeekBar.setProgress(i);
                        break;
                    }
                }
            }

            if (!TextUtils.isEmpty(preferenceModel.getFuelType()))
            {
                // Looks the stored text up in the same resource array the spinner adapter was
                // built from, so the index matches the spinner position.
                binding.fuelType.setSelection(Arrays.asList(getResources().getStringArray(R.array.fuel_type)).indexOf
                        (preferenceModel.getFuelType()));
            }

            if (!TextUtils.isEmpty(preferenceModel.getTransmission()))
            {
                binding.transmission.setSelection(Arrays.asList(getResources().getStringArray(R.array.transmission))
                        .indexOf(preferenceModel.getTransmission()));
            }

            if (CommonUtils.isValidField(preferenceModel.getMake()))
            {
                SQLiteDatabase database = ApplicationController.getMakeModelVersionDB().getReadableDatabase();
                // Loads the names for the stored make ids, sorted by name. Each one becomes a make
                // chip, and its name is recorded as part of the baseline.
                Cursor cursor = database.query("make", new String[]{"makeid", "makename"}, "makeid in (" +
                        CommonUtils.sqlInClause(preferenceModel.getMake()) + ")", null, null, null, "makename");
                if (cursor != null)
                {
                    if (cursor.moveToFirst())
                    {
                        while (!cursor.isAfterLast())
                        {
                            String makeName = cursor.getString(cursor.getColumnIndex("makename"));
                            originalMakes.add(makeName);
                            binding.makeModels.add(new MakeModelChipModel(makeName, true, cursor.getInt(cursor
                                    .getColumnIndex("makeid"))));
                            cursor.moveToNext();
                        }
                    }
                    cursor.close();
                }
            }

            if (CommonUtils.isValidField(preferenceModel.getModel()))
            {
                SQLiteDatabase database = ApplicationController.getMakeModelVersionDB().getReadableDatabase();
                // Same as the make lookup, but for the stored model ids; these chips carry isMake
                // false.
                Cursor cursor = database.query("model", new String[]{"modelid", "modelname"}, "modelid in (" +
                        CommonUtils.sqlInClause(preferenceModel.getModel()) + ")", null, null, null, "modelname");
                if (cursor != null)
                {
                    if (cursor.moveToFirst())
                    {
                        while (!cursor.isAfterLast())
                        {
                            String modelName = cursor.getString(cursor.getColumnIndex("modelname"));
                            originalModels.add(modelName);
                            binding.makeModels.add(new MakeModelChipModel(modelName, false, cursor.getInt(cursor
                                    .getColumnIndex("modelid"))));
                            cursor.moveToNext();
                        }
                    }
                    cursor.close();
                }
            }

            if (preferenceModel.getBodyType().size() > 0)
            {
                for (String bodyType : preferenceModel.getBodyType())
                {
                    binding.bodyTypes.add(new StringChipModel(bodyType));
                    // Removing the type from the spinner list keeps a chosen type from being
                    // offered twice. List.remove(Object) removes the first equal entry and does
                    // nothing if the type is absent.
                    bodyTypes.remove(bodyType);
                }
            }

            ((ArrayAdapter) binding.bodyType.getAdapter()).notifyDataSetChanged();

        }

    }

    @Override
    protected String getScreenName()
    {
        return "Buyer Lead Requirement Edit Screen";
    }

    @Override
    protected boolean showProgress()
    {
        return false;
    }

    /**
     * Inflates the layout through data binding and stores the binding, which the other methods
     * read; the binding field is usable only after this has run.
     */
    @Override
    protected View getView()
    {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_buyer_lead_preference_edit, null,
                false);
        return binding.getRoot();
    }

    public void savePreferences(View view)
    {
        // Indeterminate dialog that is shown while saving and dismissed just before the screen
        // closes.
        ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.please_wait), true);

        //hit event on ga
        ApplicationController.getInstance().getGAHelper().sendEvent("New Buyer Lead Detail", "Requirements Saved",
                "");

        BuyerLeadPreferenceModel preferenceModel = leadDetailModel.getPreferences();

        //for checking if any change is made or not
        boolean shouldHit = false;

        // With no earlier preferences, a model with empty lists is used, so the comparisons below
        // and the list clears have lists to work on.
        if (preferenceModel == null)
        {
            preferenceModel = new BuyerLeadPreferenceModel();
            preferenceModel.setBodyType(new ArrayList<String>());
            preferenceModel.setMake(new ArrayList<Integer>());
            preferenceModel.setModel(new ArrayList<Integer>());
        }

        // Lead id and mobile are always sent; every other key is added only when its field
        // changed.
        Map<String, String> params = new HashMap<>();
        params.put("lead_id", leadDetailModel.getLeadId());
        params.put("mobile", leadDetailModel.getNumber());


        //check if budget is changed or not
        String budget = budgetList != null && !budgetList.isEmpty()
                ? budgetList.get(binding.budgetSeekBar.getProgress()).getKey()
                : String.valueOf(preferenceModel.getBudget());
        // Takes the key at the seek position, or the stored budget when there are no steps, in
        // which case the comparison below never differs. A key that is not numeric makes parseLong
        // throw NumberFormatException.
        long selectedBudget = Long.parseLong(budget);

        if (preferenceModel.getBudget() != selectedBudget)
        {
            shouldHit = true;
            preferenceModel.setBudget(selectedBudget);
            params.put("budget", budget);
        }

        String fuelType;
        // Position 0 is saved as an empty string. The equals check against the stored value then
        // decides whether fuel type is sent.
        if (binding.fuelType.getSelectedItemPosition() == 0)
            fuelType = "";
        else
            fuelType = (String) binding.fuelType.getSelectedItem();

        //Check for fuel type
        if (!fuelType.equals(preferenceModel.getFuelType()))
        {
            shouldHit = true;
            preferenceModel.setFuelType(fuelType);
            params.put("fuel_type", fuelType);
        }

        String transmission;
        // Same rule as fuel type: position 0 becomes an empty string before the comparison.
        if (binding.transmission.getSelectedItemPosition() == 0)
            transmission = "";
        else
            transmission = (String) binding.transmission.getSelectedItem();

        if (!transmission.equals(preferenceModel.getTransmission()))
        {
            shouldHit = true;
            preferenceModel.setTransmission(transmission);
            params.put("transmission", transmission);
        }

        //check if make model is changed or not
        if (isMakeModelChanged(preferenceModel))
        {
            // Rebuilds both id lists from the current chips in chip order. For example, chips Make
            // 12, Model 40 and Model 41 give makeIds "12" and modelIds "40,41". An empty list is
            // sent as an empty string.
            shouldHit = true;

            if (preferenceModel.getMake() == null)
            {
                preferenceModel.setMake(new ArrayList<Integer>());
            }
            else
            {
                preferenceModel.getMake().clear();
            }

            if (preferenceModel.getModel() == null)
            {
                preferenceModel.setModel(new ArrayList<Integer>());
            }
            else
            {
                preferenceModel.getModel().clear();
            }

            StringBuilder makeList = new StringBuilder();
            StringBuilder modelList = new StringBuilder();
            for (Chip chip : binding.makeModels.getChipList())
            {
                MakeModelChipModel model = (MakeModelChipModel) chip;
                if (model.isMake())
                {
                    preferenceModel.getMake().add(model.getDataId());
                    if (makeList.length() > 0)
                    {
                        makeList.append(",");
                    }
                    makeList.append(model.getDataId());
                }
                else
                {
                    preferenceModel.getModel().add(model.getDataId());
                    if (modelList.length() > 0)
                    {
                        modelList.append(",");
                    }
                    modelList.append(model.getDataId());
                }
            }
            params.put("makeIds", makeList.toString());
            params.put("modelIds", modelList.toString());
        }

        //Check for body type
        if (isBodyTypeChanged(preferenceModel))
        {
            // Replaces the stored body types with the chip texts, also joined with commas, for
            // example "SUV,Sedan".
            shouldHit = true;

            if (preferenceModel.getBodyType() == null)
                preferenceModel.setBodyType(new ArrayList<String>());
            else
                preferenceModel.getBodyType().clear();


            StringBuilder selectedList = new StringBuilder();
            for (Chip chip : binding.bodyTypes.getChipList())
            {
                preferenceModel.getBodyType().add(chip.getText());
                if (selectedList.length() > 0)
                {
                    selectedList.append(",");
                }
                selectedList.append(chip.getText());
            }
            params.put("body_type", selectedList.toString());
        }

        // Nothing is written, queued or synced unless at least one field differs.
        if (shouldHit)
        {
            //set back the model
            if (preferenceModel.getBudget() <= 0
                    && TextUtils.isEmpty(preferenceModel.getFuelType())
                    && TextUtils.isEmpty(preferenceModel.getTransmission())
                    && !CommonUtils.isValidField(preferenceModel.getMake())
                    && !CommonUtils.isValidField(preferenceModel.getModel())
                    && !CommonUtils.isValidField(preferenceModel.getBodyType()))
            {
                // When every field is empty, the result carries no model. Otherwise the updated
                // preferences are returned under "MODEL".
                setResult(RESULT_OK);
            }
            else
            {
                setResult(RESULT_OK, new Intent().putExtra("MODEL", preferenceModel));

            }

            // The whole lead, with its new preferences, is serialized to JSON and written over the
            // local row that matches its leadID.
            ContentValues values = new ContentValues();
            leadDetailModel.setPreferences(preferenceModel);
            values.put("jsonFormat",
                    ApplicationController.getGsonWorker().toJson(leadDetailModel));
            Utils.startService(this, DatabaseInsertionService.update
                    (this, LeadsContentProvider.Leads.CONTENT_URI,
                            values, "leadID = ?",
                            new String[]{leadDetailModel.getLeadId()}));
            // The same ContentValues object is reused, so it is cleared first; this way the
            // offline row holds only the json column.
            values.clear();

            // The change map is tagged with its method name and stored as an offline update row,
            // and then a lead sync is requested.
            params.put("method", "addEditpreference");
            values.put("json",
                    ApplicationController.getGsonWorker().toJson(params));
            Utils.startService(this, DatabaseInsertionService.insert(this,
                    LeadsContentProvider.OfflineUpdate.CONTENT_URI, values));

            Bundle args = new Bundle();
            args.putString("CALL_SOURCE", "getLeads");
            CommonUtils.requestLeadSync();
        }
        // The dialog is dismissed and the screen is closed whether or not anything was saved.
        progressDialog.dismiss();
        finish();
    }

    private boolean isBodyTypeChanged(BuyerLeadPreferenceModel preferenceModel)
    {

        // Starts as changed; it only becomes false when the counts match and every sorted text
        // matches.
        boolean isChanged = true;
        List<String> previousList = new ArrayList<>();

        if (preferenceModel.getBodyType() != null)
        {
            previousList.addAll(preferenceModel.getBodyType());
        }

        // Both sides are sorted by text before the element-by-element check, so chip order does
        // not matter. For example, stored [SUV, Sedan] and chips Sedan, SUV compare as equal.
        // Duplicates count, because sizes must match.
        if (previousList.size() == binding.bodyTypes.count())
        {
            Collections.sort(previousList);
            List<Chip> temporaryList = new ArrayList<>(binding.bodyTypes.getChipList());
            Collections.sort(temporaryList, new Comparator<Chip>()
            {
                @Override
                public int compare(Chip o1, Chip o2)
                {
                    return o1.getText().compareTo(o2.getText());
                }
            });
            if (chipTextsEqual(temporaryList, previousList))
            {
                isChanged = false;
            }
        }

        return isChanged;
    }

    private boolean isMakeModelChanged(BuyerLeadPreferenceModel preferenceModel)
    {
        boolean isChanged = true;
        // If the chips were never touched, the stored make and model lists are kept as they are.
        if (!makeModelChanged)
        {
            isChanged = false;
        }
        else
        {
            // The baseline is the names loaded at start, and each part is used only when the
            // matching preference list is non-null. Names, not ids, are compared with the chip
            // texts.
            List<String> previousMakeModel = new ArrayList<>();
            if (preferenceModel.getMake() != null)
            {
                previousMakeModel.addAll(originalMakes);
            }

            if (preferenceModel.getModel() != null)
            {
                previousMakeModel.addAll(originalModels);
            }

            // Uses the same size, sort and compare steps as isBodyTypeChanged, so adding a chip
            // and then removing it again counts as unchanged.
            if (previousMakeModel.size() == binding.makeModels.count())
            {
                Collections.sort(previousMakeModel);
                List<Chip> temporaryList = new ArrayList<>(binding.makeModels.getChipList());
                Collections.sort(temporaryList, new Comparator<Chip>()
                {
                    @Override
                    public int compare(Chip o1, Chip o2)
                    {
                        return o1.getText().compareTo(o2.getText());
                    }
                });
                if (chipTextsEqual(temporaryList, previousMakeModel))
                {
                    isChanged = false;
                }
            }

        }

        return isChanged;
    }

    /**
     * Compares texts position by position, so callers must sort both lists the same way first.
     * Different sizes return false right away.
     */
    private boolean chipTextsEqual(List<Chip> chips, List<String> texts)
    {
        if (chips.size() != texts.size())
        {
            return false;
        }
        for (int i = 0; i < chips.size(); i++)
        {
            if (!chips.get(i).getText().equals(texts.get(i)))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Spinner adapter with plain spinner rows. The list constructor wraps a live list, so changes
     * to that list show after notifyDataSetChanged; the int constructor reads a string-array
     * resource.
     */
    private class BaseSpinnerAdapter extends ArrayAdapter<String>
    {
        BaseSpinnerAdapter(List<String> list, Context context)
        {
            super(context, android.R.layout.simple_spinner_item, list);
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        BaseSpinnerAdapter(int list, Context context)
        {
            super(context, android.R.layout.simple_spinner_item, getResources().getStringArray(list));
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        @Override
        public
        @NonNull
        View getView(int position, View convertView, @NonNull ViewGroup parent)
        {
            View view = super.getView(position, convertView, parent);
            // Removes only the left padding of the closed spinner's view and keeps the other three
            // sides; drop-down rows are left as they are.
            view.setPadding(0, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
            return view;
        }
    }

    /**
     * Shared chip appearance for both chip lists. Subclasses decide what happens when a chip's
     * clear icon is tapped.
     */
    private abstract class MyChipViewAdapter extends ChipViewAdapter
    {
        MyChipViewAdapter(Context context)
        {
            super(context);
        }

        @Override
        public int getLayoutRes(int position)
        {
            return R.layout.lead_preference_chip;
        }

        @Override
        public int getBackgroundRes(int position)
        {
            return R.drawable.rounded_border_primary;
        }

        @Override
        public int getBackgroundColor(int position)
        {
            return 0;
        }

        @Override
        public int getBackgroundColorSelected(int position)
        {
            return 0;
        }

        @Override
        public void onLayout(View view, final int position)
        {
            TextView textView = (TextView) view.findViewById(android.R.id.text1);
            // Puts the clear icon at the right end of each chip's text.
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatDrawableManager.get().getDrawable
                            (view.getContext(), R.drawable.ic_clear_16),
                    null);
            // A touch on the right-hand drawable removes the chip at the position captured when
            // this view was laid out.
            textView.setOnTouchListener(new DrawableTouchListener(textView, new Integer[]{DrawableTouchListener.DRAWABLE_RIGHT})
            {
                @Override
                protected void onDrawableClicked(int drawablePosition)
                {
                    if (drawablePosition == DrawableTouchListener.DRAWABLE_RIGHT)
                    {
                        handleChipRemove(getChip(position));
                    }
                }
            });
        }

        abstract void handleChipRemove(Chip chip);
    }
}
