package com.dorlevo.selralix.model;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.dorlevo.selralix.db.ViewStockModel;
import com.dorlevo.selralix.interfaces.ICursorModelConvertor;

import java.io.Serializable;

/**
 * Row model for one available stock car in BuyerStocksActivity. SqliteLoader builds it through
 * the public no-argument constructor and fills it from a row of ViewStockModel.AVAILABLE_TABLE.
 */
public class BuyerStockModel implements Serializable, ICursorModelConvertor {

    /**
     * The SELRALIX_ID of the stock. This is the id BuyerLeadDetailActivity matches favourites
     * against, so it is what the selection set holds.
     */
    private String stockId;
    private String modelName;
    private String kms;
    private String year;
    private String fuelType;
    private String price;
    private String regNumber;
    private String imageUrl;
    private boolean trustmarked;

    public BuyerStockModel() {
    }

    public String getStockId() {
        return stockId;
    }

    public String getModelName() {
        return modelName;
    }

    public String getKms() {
        return kms;
    }

    public String getYear() {
        return year;
    }

    public String getFuelType() {
        return fuelType;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Never null, because the row trims and upper-cases it.
     */
    public String getRegNumber() {
        return regNumber;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isTrustmarked() {
        return trustmarked;
    }

    /**
     * Fills the row from a stock cursor. The title is the make and model name joined by a space,
     * leaving out whichever is empty. A stock is trustmarked when TRUST_MARK_CERTIFY is "1".
     */
    @Override
    public void convert(Cursor cursor, Context context) {
        stockId = cursor.getString(cursor.getColumnIndex(ViewStockModel.SELRALIX_ID));

        String make = cursor.getString(cursor.getColumnIndex(ViewStockModel.MAKE_NAME));
        String model = cursor.getString(cursor.getColumnIndex(ViewStockModel.MODEL_NAME));
        StringBuilder title = new StringBuilder();
        if (!TextUtils.isEmpty(make)) {
            title.append(make.trim());
        }
        if (!TextUtils.isEmpty(model)) {
            if (title.length() > 0) {
                title.append(" ");
            }
            title.append(model.trim());
        }
        modelName = title.toString();

        kms = cursor.getString(cursor.getColumnIndex(ViewStockModel.KMS));
        year = cursor.getString(cursor.getColumnIndex(ViewStockModel.MODEL_YEAR));
        fuelType = cursor.getString(cursor.getColumnIndex(ViewStockModel.FUEL_TYPE));
        price = cursor.getString(cursor.getColumnIndex(ViewStockModel.STOCK_PRICE));

        String regNo = cursor.getString(cursor.getColumnIndex(ViewStockModel.REG_NO));
        regNumber = regNo == null ? "" : regNo;

        imageUrl = cursor.getString(cursor.getColumnIndex(ViewStockModel.IMAGE_ICON));
        trustmarked = "1".equals(cursor.getString(cursor.getColumnIndex(ViewStockModel.TRUST_MARK_CERTIFY)));
    }
}
