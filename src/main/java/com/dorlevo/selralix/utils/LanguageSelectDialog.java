/*
 * A bottom-sheet dialog that lets the user pick one of up to two languages from
 * Constants.LANGUAGES and choose whether to save it as the default. The radio group and checkbox
 * listeners record the choice in shared fields. Confirm stays disabled until a language is
 * checked. Confirm then reports the choice, the "requestID" argument and the whole argument bundle
 * to the host, and closes the sheet.
 */
package com.dorlevo.selralix.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorlevo.selralix.Fragments.BaseBottomSheetDialogue;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.constants.Constants;

import org.jetbrains.annotations.NotNull;

public class LanguageSelectDialog extends BaseBottomSheetDialogue {


    /**
     * Shared with the anonymous listeners. markDefault starts true whatever the checkbox shows,
     * and whichLang -1 means nothing has been picked yet.
     */
    final boolean[] markDefault = new boolean[]{true};
    final int[] whichLang = new int[]{-1};
    OnLanguageSelectedListener mListener;

    @Override
    @NotNull
    public View getContainerView() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View resultView = null;
        if (inflater != null) {
            resultView = inflater.inflate(R.layout.dialog_select_sms_language, null, false);
            final Bundle arguBundle = getArguments();
            setTitle("Select Language");
            ((RadioButton) resultView.findViewById(R.id.rb_lang1)).setText(Constants.LANGUAGES[0]);
            // The second radio button is labelled only when a second language exists.
            if (Constants.LANGUAGES.length > 1)
                ((RadioButton) resultView.findViewById(R.id.rb_lang2)).setText(Constants.LANGUAGES[1]);
            ((CheckBox) resultView.findViewById(R.id.cb_save_as_def)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    markDefault[0] = isChecked;
                }
            });

            final View view = resultView;
            ((RadioGroup) resultView.findViewById(R.id.rg_selected_lag)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Maps the checked button to its index in Constants.LANGUAGES (rb_lang1 to 0,
                    // rb_lang2 to 1). Any other id leaves the previous choice.
                    switch (checkedId) {
                        case R.id.rb_lang1:
                            whichLang[0] = 0;
                            break;
                        case R.id.rb_lang2:
                            whichLang[0] = 1;
                            break;
                    }
                    // Any check in the group enables confirm, whichever button it was.
                    view.findViewById(R.id.bt_confirm).setEnabled(true);
                }
            });
            resultView.findViewById(R.id.bt_confirm).setEnabled(false);
            resultView.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The -1 guard keeps a click from reporting before any choice. getArguments()
                    // must have supplied the bundle, since requestID is read from it.
                    if (whichLang[0] != -1) {
                        mListener.onLanguageSelected(arguBundle.getInt("requestID"), whichLang[0], markDefault[0], arguBundle);
                        crossClicked();
                    }
                }
            });
        }
        return resultView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnLanguageSelectedListener. Otherwise mListener stays
        // null and the confirm click has no one to report to.
        if (context instanceof OnLanguageSelectedListener)
            mListener = (OnLanguageSelectedListener) context;
    }

    public interface OnLanguageSelectedListener {
        void onLanguageSelected(int requestId, int whichLang, boolean isDefault, Bundle arguments);
    }
}
