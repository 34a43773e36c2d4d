/*
 * Each constant is both a SQLite column of the stock table and the JSON key a stock carries in and
 * out of it. DBFunction keeps only the JSON keys that match a column and reads rows back keyed by
 * column name. Changing a value changes both, and existing databases keep the old column until
 * GCloudStocksDB's version is raised.
 */
package com.dorlevo.selralix.db;

/**
 * Table and column names of the local stock table (GCloudStocksDB). A stock row from the server
 * is stored under the JSON keys of the same names, and StockItemModel is read back from them.
 */
public final class ViewStockModel {

    public static final String AVAILABLE_TABLE = "availableStock";

    /**
     * Unique in the table, so a synced stock with a stored stockId replaces that row.
     * getCarIdBySelralixId returns this value.
     */
    public static final String STOCK_ID = "stockId";
    public static final String SELRALIX_ID = "selralixId";
    public static final String CAR_ID = "carId";
    public static final String ACTIVE = "active";
    public static final String BOOKED = "booked";
    public static final String MAKE_NAME = "makeName";
    public static final String MODEL_NAME = "modelName";
    public static final String MODEL_ID = "modelId";
    public static final String PARENT_MODEL_NAME = "parentModelName";
    public static final String VERSION_NAME = "versionName";
    public static final String MODEL_VERSION = "modelVersion";
    public static final String KMS = "kms";
    public static final String KM_SORT = "kmSort";
    public static final String COLOR = "color";
    public static final String MODEL_YEAR = "modelYear";
    public static final String FUEL_TYPE = "fuelType";
    public static final String REG_NO = "registrationNumber";
    public static final String OWNER_TYPE = "owner";
    public static final String STOCK_PRICE = "stockPrice";
    public static final String PRICE_SORT = "priceSort";
    public static final String TOTAL_LEADS = "totalLeads";
    public static final String IMAGE_ICON = "imageIcon";
    /**
     * Held as JSON text and parsed back to a list on read; text that is not a JSON array reads
     * back as null.
     */
    public static final String IMAGES_ARRAY = "imageArray";
    public static final String TRUST_MARK_CERTIFY = "trustmarkCertified";
    public static final String CERTIFICATION_STATUS = "certificationStatus";
    public static final String QC_STATUS = "qcStatus";
    public static final String STOCK_URL = "stockUrl";
    public static final String IS_CLASSIFIED = "isClassified";
    public static final String CREATE_DATE = "createdDate";
    public static final String CHANGE_TIME = "changeTime";
    public static final String STOCK_RENEW_DONE = "stockRenewDone";
    public static final String STOCK_RENEW_AVAILABLE = "stockRenewAvailable";

    private ViewStockModel() {
    }
}
