/*
 * Input and lookup helpers for the insurance screens. There is a shared input filter that blocks
 * certain symbols and surrogate characters, an id-to-label table for document categories, and a
 * converter that numbers image paths into tag models.
 */
package com.dorlevo.selralix.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.SparseArray;

import com.selralix.neon.model.ImageTagModel;
import com.dorlevo.selralix.model.DocumentCategory;

import java.util.ArrayList;
import java.util.List;

public class InsuranceUtils {




    public interface ICommonConstants{
        byte REULPOAD_VALID = 0;
        byte REULPOAD_INVALID = 1;

        String CORRECT = "0";
        String INCORRECT = "1";
    }

    public static InputFilter filter = new InputFilter() {

        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // The whole inserted text is rejected when it appears as a substring of this symbol
            // set. For example, typing ":" or pasting "[]" is blocked, but pasting "a:" passes
            // because "a:" is not a substring.
            if (source != null && "&#<>[]{}:;".contains("" + source)) {
                return "";
            }
            // Any surrogate char, such as half of an emoji's UTF-16 pair, discards the entire
            // insertion.
            for (int i = start; i < end; i++) {
                if (Character.getType(source.charAt(i)) == Character.SURROGATE) {
                    return "";
                }
            }
            return null;
        }
    };


    /**
     * Only id 1 is registered, so every other id looks up as null.
     */
    public static SparseArray<String> documentCategories = new SparseArray<>();

    static {
        documentCategories.put(1, "Others");
    }


    public static ArrayList<String> getDocumentCategories(ArrayList<DocumentCategory> documents) {
        int size = documents.size();
        ArrayList<String> documentCategory = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Ids must be numeric strings, or parseInt throws NumberFormatException. An
            // unregistered id adds a null entry at that position.
            documentCategory.add(i, documentCategories.get(Integer.parseInt(documents.get(i).getId())));
        }
        return documentCategory;
    }

    public static ArrayList<ImageTagModel> convertImagesTagsModel(List<String> images) {

        ArrayList<ImageTagModel> imageTagModels =new ArrayList<>();
        // Tags are numbered from "1" in input order. The other two constructor arguments are the
        // same for every image.
        int i = 1;
        for (String image : images) {

            imageTagModels.add(new ImageTagModel(image, i + "", true,1));
            i++;
        }
        return imageTagModels;
    }
}
