/*
 * Keeps a local SQLite store of insurance document images that are queued for upload, plus the
 * application ids still waiting on them, and gives read, update and delete access to that store.
 * Images enter through insertInsuranceImagesList and application ids through
 * insertPendingApplication. Upload results are written back with updateFailure or updateSuccess,
 * which drive what getImagesForReupload and checkIfImageUploadPending report. The notification
 * query methods return raw cursors over the same issue_insurance rows, filtered by application id
 * and row id ranges. When a read hits a corrupt database file, recreateDb deletes the file and
 * builds an empty schema, so all queued data is lost.
 */
package com.dorlevo.selralix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.provider.MediaStore;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.insurance.models.InsuranceImage;
import com.dorlevo.selralix.utils.GCLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Opens "insurance.db" at schema version 3 and holds no connection state of its own beyond what
 * SQLiteOpenHelper caches between getReadableDatabase and getWritableDatabase calls.
 */
public class InsuranceDB extends SQLiteOpenHelper {

    /**
     * Also used by recreateDb to delete the database file through the application context.
     */
    public static final String DATABASE_NAME = "insurance.db";
    public static final String TABLE_IMAGES = "imagesTable";
    public static final String COLUMN_CAR_ID = "carId";
    public static final String COLUMN_DOC_NAME = "docName";
    public static final String COLUMN_IMAGE_PATH = "imagePath";
    public static final String COLUMN_POLICY_ID = "policyId";
    public static final String COLUMN_PROCESS_ID = "processId";

    /* This is table for holding issue insurance images*/
    public static final String ID = "id";
    /**
     * The column is named "ticketName", not after the constant, and it is filled from
     * getTicketId() on insert.
     */
    public static final String TICKET_ID = "ticketName";
    /**
     * Unlike most of the names here this is an instance field, so it is only reachable through an
     * InsuranceDB object.
     */
    public final String PENDING_APPLICATION_TABLE = "Pending_applications";// pending application
    public final String CUSTOMAR_ID = "customar_id";
    public static final String IMAGE_NAME = "imageName";
    public static final String APPLICATION_ID = "application_id";
    public static final String IMAGE_UPLOAD_STATUS = "status";
    public static final String IMAGE_PATH = "image_path";
    /**
     * Set only by updateSuccess; checkIfImageUploadPending treats a null value as "not yet
     * uploaded".
     */
    private static final String IMAGE_SERVER_ID = "server_id";
    public static final String CAR_ID = "carid";
    public static final String IMAGE_REQUEST_NAME = "request_name";
    public static final String SUBCATEGORY_ID = "subcategory_id";
    private static final String SUBCATEGORY_NAME = "subcategory_name";
    private static final String UPLOADING_SEQUENCE = "uploading_sequence";
    private static final String TOTAL_IMAGES = "total_images";
    public static final String PARENT_CAT_ID = "parent_cat_id";
    public static final String PARENT_CAT_NAME = "parent_category";
    public static final String SUB_DOC_NAME = "subDocName";

    /**
     * Stored as System.currentTimeMillis() in a TEXT column, so SQLite keeps it as text rather
     * than a number.
     */
    public static final String CURRENT_TIMESTAMP = "timestamp";
    public static final String ISSUE_INSURANCE_TABLE = "issue_insurance";

    public static final String INSURANCE_CITY_TABLE = "insuranceCity";
    public static final String CITY_ID = "city_id";
    public static final String CITY_NAME = "city_name";
    public static final String STATE_ID = "state_id";
    public static final String ORDER_BY = "orderby";

    public static long cid = -1;
    /**
     * Part of the city table's composite primary key together with city_id.
     */
    public static final String CID = "_id";//CITY_TABLE COLUMN
    public static String[] CITY_ALL_COLUMNS = {CID, CITY_ID,
            CITY_NAME, STATE_ID, ORDER_BY};

    public InsuranceDB(Context context) {
        // Raising this version number makes onUpgrade run, and that drops every table with its
        // data.
        super(context, DATABASE_NAME, null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //create table first
        db.execSQL("CREATE TABLE IF NOT EXISTS " + "imagesTable" + " ( " +
                "carId INTEGER NOT NULL, " +
                "processId INTEGER NOT NULL, " +
                "docName TEXT NOT NULL, " +
                "policyId INTEGER DEFAULT 0, " +
                "imagePath TEXT NOT NULL, " +
                "PRIMARY KEY (processId, docName))");

        // Because id is declared INTEGER and is the whole primary key, SQLite makes it the rowid
        // alias, so inserts that omit it get a rising id. The notification queries compare these
        // ids as an upload order. UNIQUE(request_name) ON CONFLICT REPLACE means a second image
        // with the same request name deletes the old row and gets a new id.
        db.execSQL(" CREATE TABLE IF NOT EXISTS " + "issue_insurance" + " (" +
                " " + "id" + " INTEGER NOT NULL," +
                " " + "carid" + " TEXT NOT NULL," +
                " " + "application_id" + " TEXT NOT NULL " + "," +
                " " + "customar_id" + " TEXT NOT NULL " + "," +
                " " + "image_path" + " TEXT NOT NULL," +
                " " + "server_id" + " TEXT " + "," +
                " " + "status" + " TEXT NOT NULL," +
                " " + "subcategory_id" + " TEXT NOT NULL," +
                " " + "subcategory_name" + " TEXT NOT NULL," +
                " " + "request_name" + " TEXT NOT NULL," +
                " " + "uploading_sequence" + " INTEGER NOT NULL," +
                " " + "total_images" + " INTEGER NOT NULL," +
                " " + "parent_cat_id" + " INTEGER NOT NULL," +
                " " + "parent_category" + " TEXT NOT NULL," +
                " " + "imageName" + " TEXT NOT NULL," +
                " " + "ticketName" + " TEXT NOT NULL," +
                " " + "subDocName" + " TEXT NOT NULL," +
                " " + "timestamp" + " TEXT NOT NULL," +
                " " + "PRIMARY KEY (id)" + " , " + " UNIQUE (request_name) ON CONFLICT REPLACE" +
                ")");

        // The UNIQUE application_id together with CONFLICT_REPLACE in insertPendingApplication
        // keeps one row per application id.
        db.execSQL(" CREATE TABLE IF NOT EXISTS " + "Pending_applications" + " (" +
                " " + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT" + " , " +
                " " + "application_id" + " TEXT UNIQUE" + ")");

        // Rows are unique per (_id, city_id) pair, not per city_id alone.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + INSURANCE_CITY_TABLE + " (" +
                " " + CID + " INTEGER NOT NULL," +
                " " + CITY_ID + " INTEGER NOT NULL," +
                " " + CITY_NAME + " TEXT NOT NULL," +
                " " + STATE_ID + " INTEGER NOT NULL," +
                " " + "PRIMARY KEY (_id, city_id)" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops all four tables regardless of oldVersion and newVersion, so queued images and
        // pending applications do not survive a version change.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_IMAGES);
        db.execSQL("DROP TABLE IF EXISTS " + ISSUE_INSURANCE_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + PENDING_APPLICATION_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + INSURANCE_CITY_TABLE);
        onCreate(db);
    }

    /**
     * Returns true when the sub-category has at least one image row whose server_id is still null,
     * which stays so until updateSuccess stores a non-null image id. Any exception during the
     * query gives false.
     */
    public boolean checkIfImageUploadPending(String subCategoryId){
        Cursor c = null;
        SQLiteDatabase db = InsuranceDB.this.getReadableDatabase();
        boolean isUploadPending = false;
        try {
            // This string is only written to the log. Its condition (server_id = '') differs from
            // the query that actually runs below.
            String sqlQry = SQLiteQueryBuilder.buildQueryString(false,"issue_insurance",null,"subcategory_id = "+subCategoryId+" and " +
                    ""+IMAGE_SERVER_ID+"= ''",null,null,null,null);
            Log.d("TAG", "checkIfImageUploadPending: "+sqlQry);
            // The sub-category id is passed as a bound argument here, not concatenated into the
            // SQL.
            c = db.query(ISSUE_INSURANCE_TABLE, null, "subcategory_id = ? and server_id is null ", new String[]{subCategoryId}, null, null, null);
            // On a fresh cursor moveToNext lands on the first row, so success already means the
            // count is at least one.
            if(c != null && c.moveToNext()){
                if(c.getCount() > 0){
                    c.close();
                    return true;
                }
            }else {
                if(c != null) {
                    c.close();
                }
                return false;
            }
        } catch (Exception e) {
            if (c != null) {
                c.close();
            }
        }
        return isUploadPending;
    }

    /**
     * Adds an application id so that getImagesForReupload will scan its images. Adding an id that
     * is already present replaces the row instead of duplicating it.
     */
    public void insertPendingApplication(String applicationId) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();

            /* Inserting pending application ID into table */
            ContentValues values = new ContentValues();
            // String concatenation turns a null id into the text "null" rather than storing SQL
            // NULL.
            values.put(APPLICATION_ID, "" + applicationId);
            db.insertWithOnConflict(PENDING_APPLICATION_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            if (e != null) {
                Crashlytics.logException(e);
            }
        } finally {
            // Without setTransactionSuccessful having run, endTransaction rolls the insert back,
            // so a failed insert leaves the table unchanged.
            db.endTransaction();
        }
    }

    /**
     * Writes every image of the list in one transaction, so either all rows are committed or,
     * after any exception, none are. The returned value is the row id from the last insert, or -1
     * for an empty list. After a failure it is whatever the last completed insert returned before
     * the rollback.
     */
    public long insertInsuranceImagesList(List<InsuranceImage> listOfFinData) {
        SQLiteDatabase db = getWritableDatabase();
        long rowInserted = -1;
         /* Inserting  IMAGE path for those application id*/
        try {
            // One shared transaction also avoids a separate disk commit per image.
            db.beginTransaction();
            ContentValues values = new ContentValues();
            for (InsuranceImage InsuranceData : listOfFinData) {
                values.clear();
                values.put(CAR_ID, InsuranceData.getCarId());
                values.put(IMAGE_PATH, "file://" + InsuranceData.getImagePath());
                // The status column starts as the text of getIncorrect(). Only the literal
                // "success" later excludes a row from re-upload.
                values.put(IMAGE_UPLOAD_STATUS, "" + InsuranceData.getIncorrect());
                values.put(SUBCATEGORY_ID, "" + InsuranceData.getId());
                values.put(IMAGE_REQUEST_NAME, "" + InsuranceData.getRequestName());
                values.put(CUSTOMAR_ID, InsuranceData.getCustomarId());
                values.put(APPLICATION_ID, InsuranceData.getApplicationId());
                values.put(SUBCATEGORY_NAME, InsuranceData.getDocName());
                values.put(CURRENT_TIMESTAMP, System.currentTimeMillis());
                values.put(UPLOADING_SEQUENCE, InsuranceData.getSequence());
                values.put(TOTAL_IMAGES, InsuranceData.getTotalImages());
                values.put(PARENT_CAT_ID, InsuranceData.getParentCategoryId());
                values.put(PARENT_CAT_NAME, InsuranceData.getParentCategoryName());
                values.put(IMAGE_NAME, InsuranceData.getImageName());
                values.put(TICKET_ID, InsuranceData.getTicketId());
                values.put(SUB_DOC_NAME, InsuranceData.getSubCategoryName());
                // A repeated request name replaces the earlier row, which then gets a new id, so
                // re-adding an image moves it to the end of the id order.
                rowInserted = db.insertWithOnConflict(ISSUE_INSURANCE_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                GCLog.e("*inserted*", "insertStockImagesRecords");
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.d("TAG", "insertInsuranceImagesList: "+e.getLocalizedMessage());
        } finally {
            // beginTransaction sits inside the try, so if it threw there is no transaction to end;
            // this check avoids calling endTransaction without one.
            if (db.inTransaction())
                db.endTransaction();
        }
        return rowInserted;
    }

    /**
     * Builds a map from each pending application id to its images whose status is not "success".
     * Applications with no such images get no key. On any error the map holds whatever was
     * collected before the failure.
     */
    public HashMap<String, ArrayList<InsuranceImage>> getImagesForReupload() {
        HashMap<String, ArrayList<InsuranceImage>> insuranceDatas = new HashMap<String, ArrayList<InsuranceImage>>();
        SQLiteDatabase db = null;
        try {
            db = this.getReadableDatabase();
            // distinct=true, so each application id is scanned once even if the table held
            // duplicates.
            Cursor cur = db.query(true, PENDING_APPLICATION_TABLE, new String[]{APPLICATION_ID} /* columns */,
                    null, null/* selection args */, null, null, null, null);

            if (cur != null) {
                if (cur.moveToFirst()) {
                    do {
                        // Images marked "fail" by updateFailure, or never updated, still match
                        // status != "success" and are returned for another attempt.
                        Cursor curDetail = db.query(false, ISSUE_INSURANCE_TABLE, new String[]{ID, IMAGE_PATH, IMAGE_REQUEST_NAME, SUBCATEGORY_ID, IMAGE_UPLOAD_STATUS, APPLICATION_ID, CUSTOMAR_ID, SUBCATEGORY_NAME, UPLOADING_SEQUENCE, TOTAL_IMAGES, PARENT_CAT_ID, PARENT_CAT_NAME, SUBCATEGORY_NAME, IMAGE_NAME, TICKET_ID, SUB_DOC_NAME}, APPLICATION_ID + " = ?" + " and " + IMAGE_UPLOAD_STATUS + " != ?", new String[]{cur.getString(cur.getColumnIndex(APPLICATION_ID)), "success"} /* selection args */, null, null, null, null);
                        if (curDetail != null && curDetail.moveToFirst()) {
                            ArrayList<InsuranceImage> datas = new ArrayList<InsuranceImage>();
                            do {
                                // The local id is read as an int and passed on as a string. For
                                // example, row 17 becomes "17", which updateFailure and
                                // updateSuccess later need again as an int.
                                InsuranceImage data = new InsuranceImage(String.valueOf(curDetail.getInt(curDetail.getColumnIndex(ID))), curDetail.getString(curDetail.getColumnIndex(IMAGE_PATH)), curDetail.getString(curDetail.getColumnIndex(IMAGE_REQUEST_NAME)), curDetail.getString(curDetail.getColumnIndex(APPLICATION_ID)), curDetail.getString(curDetail.getColumnIndex(CUSTOMAR_ID)), curDetail.getString(curDetail.getColumnIndex(SUBCATEGORY_ID)), curDetail.getString(curDetail.getColumnIndex(SUBCATEGORY_NAME)), curDetail.getInt(curDetail.getColumnIndex(UPLOADING_SEQUENCE)), curDetail.getInt(curDetail.getColumnIndex(TOTAL_IMAGES)), String.valueOf(curDetail.getInt(curDetail.getColumnIndex(PARENT_CAT_ID))), curDetail.getString(curDetail.getColumnIndex(PARENT_CAT_NAME)), curDetail.getString(curDetail.getColumnIndex(IMAGE_NAME)), curDetail.getString(curDetail.getColumnIndex(TICKET_ID)), curDetail.getString(curDetail.getColumnIndex(SUB_DOC_NAME)));
                                // The document name is restored from subcategory_name, the column
                                // insertInsuranceImagesList fills from getDocName().
                                data.setDocName(curDetail.getString(curDetail.getColumnIndex(SUBCATEGORY_NAME)));
                                datas.add(data);
                            } while (curDetail.moveToNext());
                            curDetail.close();
                            // Only applications with at least one unfinished image reach this put,
                            // because the empty-cursor case skips the block.
                            insuranceDatas.put(cur.getString(cur.getColumnIndex(APPLICATION_ID)), datas);
                        }
                    } while (cur.moveToNext());
                }
                cur.close();
            }
        } catch (SQLiteDatabaseCorruptException e) {
            // A corrupt file is replaced by an empty database and the partial map is still
            // returned.
            recreateDb(db);
        } catch (Exception e) {
            Log.d("Insurance", "getImagesForReupload: "+e.getLocalizedMessage());
        }
        return insuranceDatas;
    }

    /**
     * Closing the helper first releases its cached connection so that the file can be deleted.
     * Opening a writable database afterwards lets the helper build the schema on the new file. The
     * explicit onCreate then finds every table present and does nothing further.
     */
    private void recreateDb(SQLiteDatabase db) {
        close();
        ApplicationController.getInstance().deleteDatabase(DATABASE_NAME);
        onCreate(getWritableDatabase());
    }

    /**
     * For every image row of the given application, asks the media store to drop the entry for its
     * local file, then removes that application's rows from issue_insurance. The
     * Pending_applications row for the id is not touched here.
     */
    public void deleteEntryOnBackPress(String financeID) {
        SQLiteDatabase db = InsuranceDB.this.getWritableDatabase();
        Cursor curImagePath = db.query(false, ISSUE_INSURANCE_TABLE, null, APPLICATION_ID + "=?", new String[]{financeID}, null, null, null, null);
        if (curImagePath != null && curImagePath.moveToFirst()) {
            do {
                String imagePath = curImagePath.getString(curImagePath.getColumnIndex(IMAGE_PATH));
                String appID = curImagePath.getString(curImagePath.getColumnIndex(APPLICATION_ID));
                File fileToDelete = new File(imagePath.startsWith("file://") ? imagePath.substring("file://".length()) : imagePath);
                deleteFile(fileToDelete);
                // The delete matches every row with this application id, not just the current one.
                db.delete(ISSUE_INSURANCE_TABLE, APPLICATION_ID + "=?", new String[]{"" + appID});
            } while (curImagePath.moveToNext());
        }
        curImagePath.close();
    }

    // Removes the image's entry from the media store
    private void deleteFile(File file) {
        // Any failure of the content resolver call is only printed, so a missing media entry does
        // not stop the row deletion in the caller.
        try {
            ApplicationController.getInstance().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{file.getPath()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns how many image rows of the sub-category were removed; 0 if none matched.
     */
    public int deleteImageBySubCategoryId(String subCategoryId) {
        SQLiteDatabase db = InsuranceDB.this.getWritableDatabase();
        return db.delete(ISSUE_INSURANCE_TABLE, SUBCATEGORY_ID + "=? ", new String[]{subCategoryId});
    }

    /**
     * The same string is compared with both the local id and the server id. For example, "42"
     * removes the row with id 42 and also any row whose server_id is "42".
     */
    public int deleteImage(String ids) {
        SQLiteDatabase db = InsuranceDB.this.getWritableDatabase();
        return db.delete(ISSUE_INSURANCE_TABLE, ID + "=? OR " + IMAGE_SERVER_ID + " =? ", new String[]{ids, ids});
    }

    /**
     * "fail" still differs from "success", so the row stays in the result of getImagesForReupload.
     */
    public void updateFailure(int id) {
        SQLiteDatabase db = InsuranceDB.this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(IMAGE_UPLOAD_STATUS, "fail");
        db.update(ISSUE_INSURANCE_TABLE, values, ID + "=?", new String[]{String.valueOf(id)});
    }

    /**
     * Marks one row as uploaded and returns the number of rows changed, 0 if the id does not
     * exist.
     */
    public int updateSuccess(int id, String serverPath, String imageId) {
        SQLiteDatabase db = InsuranceDB.this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(IMAGE_UPLOAD_STATUS, "success");
        values.put(IMAGE_SERVER_ID, imageId);
        // The local path is overwritten with the server path, so after this the row no longer
        // points at the file on the device.
        values.put(IMAGE_PATH, serverPath);
        return db.update(ISSUE_INSURANCE_TABLE, values, ID + " = " + id, null);
    }

    /**
     * Returns a cursor over the application's rows with an id below id that belong to a different
     * parent category, sorted by parent_cat_id. For example, id=10 and parentCatID=3 selects rows
     * 1 to 9 outside category 3. It returns null if the query failed. The caller owns the cursor
     * and must close it.
     */
    public Cursor reuploadNotificationWhenImagesOfACategoryInProgress(String financeID, int parentCatID, int id) {
        SQLiteDatabase db = null;
        Cursor cursorAll = null;
        try {
            db = InsuranceDB.this.getReadableDatabase();
            // The two int arguments are concatenated into the SQL; only the application id is
            // bound.
            cursorAll = db.query(false, ISSUE_INSURANCE_TABLE, new String[]{ID, IMAGE_PATH, IMAGE_REQUEST_NAME, IMAGE_UPLOAD_STATUS, SUBCATEGORY_ID, APPLICATION_ID, CUSTOMAR_ID, SUBCATEGORY_NAME, UPLOADING_SEQUENCE, TOTAL_IMAGES, PARENT_CAT_ID, PARENT_CAT_NAME},
                    APPLICATION_ID + " = ?" + " and " + ID + " < " + id + " and " + PARENT_CAT_ID + " <> " + parentCatID/* selection */, new String[]{String.valueOf(financeID)} /* selection args */,
                    null, null, PARENT_CAT_ID, null);

        } catch (SQLiteDatabaseCorruptException e) {
            recreateDb(db);
        } catch (Exception e) {
        }
        return cursorAll;
    }

    /**
     * Returns the application's rows with an id up to and including id, in any parent category,
     * sorted by parent_cat_id. It gives null on failure and the caller must close the cursor.
     */
    public Cursor reuploadNotificationAfterAllImagesOfACategoryUploaded(String financeID, int id) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            cursor = db.query(false, ISSUE_INSURANCE_TABLE, new String[]{ID, IMAGE_PATH, IMAGE_REQUEST_NAME, SUBCATEGORY_ID, IMAGE_UPLOAD_STATUS, APPLICATION_ID, CUSTOMAR_ID, SUBCATEGORY_NAME, UPLOADING_SEQUENCE, TOTAL_IMAGES, PARENT_CAT_ID, PARENT_CAT_NAME},
                    APPLICATION_ID + " = ?" + " and " + ID + " <= " + id /* selection */,
                    new String[]{financeID}/* selection args */,
                    null /*groupby in string */, null /* having string */,
                    PARENT_CAT_ID/* orderby string */,
                    null /*limit string */);
        } catch (SQLiteDatabaseCorruptException e) {
            recreateDb(db);
        } catch (Exception e) {
        }

        return cursor;
    }

    /**
     * Gives the largest image row id stored for the application, which callers can use as the
     * upper bound for the notification queries.
     */
    public int getMaxIDForApplicationID(String financeID) {
        SQLiteDatabase db = this.getReadableDatabase();
        // An aggregate without GROUP BY always yields exactly one row. When no image matches, that
        // row holds NULL.
        String count = "select MAX(" + ID + ")" + " from " + ISSUE_INSURANCE_TABLE + " where " + APPLICATION_ID + " = ?";
        int sumId = 0;
        Cursor cursor = db.rawQuery(count, new String[]{String.valueOf(financeID)});
        // The count check therefore always passes for a successful query.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            sumId = cursor.getInt(0);
            cursor.close();
        }
        return sumId;
    }

    /**
     * Selects the application's rows with id up to currentImageSelectedMax and a parent category
     * other than parentCatId. There is no ORDER BY, unlike the reupload variant. It returns null
     * on failure and the caller must close the cursor.
     */
    public Cursor uploadNotificationWhenImagesOfACategoryInProgress(String applicaitionId, int parentCatId, int id, int currentImageSelectedMax) {
        SQLiteDatabase db = null;
        Cursor cursorAll = null;
        try {
            db = this.getReadableDatabase();
            cursorAll = db.query(false, ISSUE_INSURANCE_TABLE, new String[]{ID, IMAGE_PATH, IMAGE_REQUEST_NAME, IMAGE_UPLOAD_STATUS, SUBCATEGORY_ID, APPLICATION_ID, CUSTOMAR_ID, SUBCATEGORY_NAME, UPLOADING_SEQUENCE, TOTAL_IMAGES, PARENT_CAT_ID, PARENT_CAT_NAME},
                    APPLICATION_ID + " = ?" + " and " + ID + " <=" + currentImageSelectedMax + " and " + PARENT_CAT_ID + " <> " + parentCatId/* selection */, new String[]{String.valueOf(applicaitionId)} /* selection args */,
                    null, null, null, null);

        } catch (SQLiteDatabaseCorruptException e) {
            recreateDb(db);
        } catch (Exception e) {
        }
        return cursorAll;
    }

    /**
     * Selects every row of the application with id up to currentImageSelectedMax, in any category
     * and unsorted. It returns null on failure and the caller must close the cursor.
     */
    public Cursor uploadNotificationAfterAllImagesOfACategoryUploaded(String applicaitionId, int id, int currentImageSelectedMax) {
        SQLiteDatabase db = null;
        Cursor cursorPending = null;
        try {
            db = this.getReadableDatabase();
            cursorPending = db.query(false, ISSUE_INSURANCE_TABLE, new String[]{ID, IMAGE_PATH, IMAGE_REQUEST_NAME, IMAGE_UPLOAD_STATUS, SUBCATEGORY_ID, APPLICATION_ID, CUSTOMAR_ID, SUBCATEGORY_NAME, UPLOADING_SEQUENCE, TOTAL_IMAGES, PARENT_CAT_ID, PARENT_CAT_NAME},
                    APPLICATION_ID + " = ?"
                            + " and " + ID + " <= " + currentImageSelectedMax /* selection */, new String[]{String.valueOf(applicaitionId)}  /* selection args */, null  /*groupby in string */, null /* having string */, null/* orderby string */, null /*limit string */);
        } catch (SQLiteDatabaseCorruptException e) {
            recreateDb(db);
        } catch (Exception e) {
        }
        return cursorPending;
    }

    /**
     * Runs the same filter as uploadNotificationWhenImagesOfACategoryInProgress: same application,
     * id at most currentImageSelectedMax, parent category other than parentCatId.
     */
    public Cursor pendingNotificationWhenImagesOfACategoryInProgress(String applicaitionId, int parentCatId, int id, int currentImageSelectedMax) {
        SQLiteDatabase db = null;
        Cursor cursorAll = null;
        try {
            db = this.getReadableDatabase();
            cursorAll = db.query(false, ISSUE_INSURANCE_TABLE, new String[]{ID, IMAGE_PATH, IMAGE_REQUEST_NAME, IMAGE_UPLOAD_STATUS, SUBCATEGORY_ID, APPLICATION_ID, CUSTOMAR_ID, SUBCATEGORY_NAME, UPLOADING_SEQUENCE, TOTAL_IMAGES, PARENT_CAT_ID, PARENT_CAT_NAME},
                    APPLICATION_ID + " = ?" + " and " + ID + " <=" + currentImageSelectedMax + " and " + PARENT_CAT_ID + " <> " + parentCatId/* selection */,
                    new String[]{String.valueOf(applicaitionId)} /* selection args */,
                    null /*groupby in string */,
                    null /* having string */,
                    null/* orderby string */,
                    null /*limit string */);
        } catch (SQLiteDatabaseCorruptException e) {
            recreateDb(db);
        } catch (Exception e) {
        }
        return cursorAll;
    }

    /**
     * Runs the same filter as uploadNotificationAfterAllImagesOfACategoryUploaded. On a corrupt
     * database it recreates the file and returns null.
     */
    public Cursor pendingNotificationAfterAllImagesOfACategoryUploaded(String applicaitionId, int id, int currentImageSelectedMax) {
        SQLiteDatabase db = null;
        Cursor cursorPending = null;
        try {
            db = this.getReadableDatabase();
            cursorPending = db.query(false, ISSUE_INSURANCE_TABLE, new String[]{ID, IMAGE_PATH, IMAGE_REQUEST_NAME, IMAGE_UPLOAD_STATUS, SUBCATEGORY_ID, APPLICATION_ID, CUSTOMAR_ID, SUBCATEGORY_NAME, UPLOADING_SEQUENCE, TOTAL_IMAGES, PARENT_CAT_ID, PARENT_CAT_NAME},
                    APPLICATION_ID + " = ?"
                            + " and " + ID + " <= " + currentImageSelectedMax /* selection */, new String[]{String.valueOf(applicaitionId)}  /* selection args */, null  /*groupby in string */, null /* having string */, null/* orderby string */, null /*limit string */);
        } catch (SQLiteDatabaseCorruptException e) {
            recreateDb(db);
        } catch (Exception e) {
        }
        return cursorPending;
    }
}
