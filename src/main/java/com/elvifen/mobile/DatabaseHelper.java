/*
 * Supplies the app's SQLite database by copying a prebuilt file from the assets into the app's
 * databases directory, then reading and writing card, diver and button rows in it. Callers run
 * createDataBase first; it copies the asset only when no openable database exists at the path.
 * Then they run openDataBase, which opens the file read-write, keeps that connection in myDataBase
 * and adds any missing tables and columns. Most query, insert and delete methods use myDataBase,
 * so they need openDataBase to have run first. insertECardCardInfo and selectECardByLevelId use
 * the helper's own managed connection instead, and close shuts both.
 */
package com.elvifen.mobile;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.util.Log;

import com.elvifen.mobile.model.ECardModel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Passed to the SQLiteOpenHelper constructor, so the helper's managed connection compares it
     * with the file's stored version to decide whether onUpgrade runs.
     */
    private static int DATABASE_VERSION = 4;
    // Storage Path, 생성자에서 앱의 데이터 디렉터리 기준으로 다시 설정된다.
    private static String DB_PATH = "/data/data/com.elvifen.mobile/databases/";
    // 데이터베이스 명
    private static String DB_NAME = "PADI";
    /**
     * Used for opening the assets when the prebuilt database is copied.
     */
    private final Context myContext;
    /**
     * Connection opened by openDataBase and used by most query and insert methods. It stays null
     * until openDataBase runs, so those methods need that call first.
     */
    private SQLiteDatabase myDataBase;
    /**
     * Table that insertECardCardInfo and selectECardByLevelId name directly; it is the same
     * tblECardCardInfo that the raw SQL strings spell out.
     */
    public static String TABLE_ECARDS = "tblECardCardInfo";

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);

        // From API 17 the path comes from the application's data directory. Older devices build it
        // from the package name. Because DB_PATH is static, every instance shares whichever value
        // the last constructor set.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }
        this.myContext = context;
    }

    /**
     * Copies the asset database into place when no openable file exists at DB_PATH + DB_NAME. An
     * existing file is left untouched, so data written earlier survives later launches.
     */
    public void createDataBase() throws IOException {
        // 데이터베이스가 없다면 이 메소드로 데이터베이스를 만든다.

        boolean dbExist = checkDataBase(); // 데이터베이스가 이미 있다면 true otherwise false.

        if (dbExist) {
            // 데이터베이스를 이미 만듬
            Log.d("PADI", "database already exists");
        } else {
            // Closes any open connections before the helper is asked to open its own.
            close();

            // Opening through the helper creates an empty database file, and the databases
            // directory with it, so that the FileOutputStream in copyDataBase has a folder to
            // write into. onCreate does nothing, so the file stays empty until the copy overwrites
            // it.
            getReadableDatabase();
            // The helper's connection is closed again before the copy replaces the file under it.
            close();
            // 데이터베이스 파일을 assets 폴더에서 복사한다.
            try {
                copyDataBase();
            } catch (IOException e) {

                // The IOException is turned into an unchecked Error, so the throws IOException
                // clause is never reached through this path.
                throw new Error("Error copying database");

            }
        }
    }

    /**
     * Any file that fails to open read-only counts as absent, so a missing file and a corrupt one
     * both lead to a fresh copy.
     */
    private boolean checkDataBase() {
        // 데이터베이스가 존재하면 true를 없다면 false를 돌려준다.

        SQLiteDatabase checkDB = null;

        try {
            String myPath = DB_PATH + DB_NAME;
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);

        } catch (SQLiteException e) {
            // 해당 db는 아직 존재하지 않습니다.
        }

        if (checkDB != null) {

            checkDB.close();

        }

        // checkDB is non-null only when openDatabase returned without throwing. The connection is
        // closed first, so this probe leaves no handle open.
        return checkDB != null;
    }

    /**
     * Writes the asset named DB_NAME byte for byte over the file at DB_PATH + DB_NAME, replacing
     * the empty file that createDataBase made.
     */
    private void copyDataBase() throws IOException {

        // assets/DB명 으로된 데이터베이스파일로부터
        // input stream을 연다.
        InputStream myInput = myContext.getAssets().open(DB_NAME);

        // 기본 데이터베이스 경로를 이용해서 만들어진 빈 데이터베이스와 output stream을 연다.
        String outFileName = DB_PATH + DB_NAME;

        OutputStream myOutput = new FileOutputStream(outFileName);

        // 위에서 output 스트림이 output 파일이랑 묶였다./ 그 output파일은 빈 상태.
        // so 이제 assets에서 옮겨진 데이터베이스 파일로 바이트 스트림을 옮김.
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop. For example, a 2500-byte asset is
        // copied as chunks of 1024, 1024 and 452 bytes.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        // Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    /**
     * Opens the copied file read-write into myDataBase and brings its schema up to what the other
     * methods expect.
     */
    public void openDataBase() throws SQLException {

        // 데이터베이스를 연다.
        String myPath = DB_PATH + DB_NAME;
        Log.d("PADI", "before open database");
        myDataBase = SQLiteDatabase.openDatabase(myPath, null,
                SQLiteDatabase.OPEN_READWRITE);
        myDataBase.setVersion(3);

        // 누락된 테이블과 컬럼을 만들고, 새 컬럼의 NULL 값을 빈 문자열로 채운다.
        try {
            // Each schema step runs in its own try block with the exception ignored. A failing
            // step therefore never stops the ones after it, and the method can run on every open.
            myDataBase.compileStatement("CREATE TABLE IF NOT EXISTS tblECardButtons (ID TEXT, Name TEXT, Description TEXT, URL TEXT)").execute();
        } catch (Exception ex) {
        }
        try {
            // CREATE TABLE IF NOT EXISTS makes no change when the table already exists, so a
            // database copied with these tables keeps its rows.
            myDataBase.compileStatement("CREATE TABLE IF NOT EXISTS tblECardDiverInfo (VersionNumber text, AffiliateID text, Name text, BirthDate text, Photo text);").execute();
        } catch (Exception ex) {
        }
        try {
            // StoreEmail is declared NOT NULL, so inserting a card with a null store email is
            // rejected by SQLite in a table created here.
            myDataBase.compileStatement("CREATE TABLE IF NOT EXISTS tblECardCardInfo (VersionNumber text, AffiliateTypeID text, LevelID text, DiverLine1 text, DiverLine2 text, DiverLine3 text, InstructorLevel1 text, InstructorLevel2 text, InstructorLevel3 text, PADINumber text, CertDate text, InstructorNumber text, InstructorName text, StoreNumber text, StoreName text, StoreWebSite text, StorePhoneNumber text, StoreAddressLine1 text, StoreAddressLine2 text, MemberSince text, LastRenewed text, CredLine1 text, CredLine2 text, CredLine3 text, CredLine4 text, QRCode text, FooterLine1 text, FooterLine2 text, FooterLine3 text, FooterLine4 text, FooterLine5 text, FooterLine6 text, CardExpirationDate text, ButtonID1 text, ButtonID2 text, ButtonID3 text, ButtonID4 text, ButtonID5 text, StoreEmail text NOT NULL)").execute();
        } catch (Exception ex) {
        }
        try {
            // SQLite rejects ADD for a column that already exists. On every open after the first,
            // each ALTER throws and the empty catch skips it, which leaves the schema unchanged.
            myDataBase.compileStatement("ALTER TABLE tblECardCardInfo ADD eCardStockID TEXT").execute();
        } catch (Exception ex) {
        }
        try {
            myDataBase.compileStatement("ALTER TABLE tblECardCardInfo ADD CardTitle TEXT").execute();
        } catch (Exception ex) {
        }
        try {
            myDataBase.compileStatement("ALTER TABLE tblECardCardInfo ADD ShowPhoto TEXT").execute();
        } catch (Exception ex) {
        }
        try {
            myDataBase.compileStatement("ALTER TABLE tblECardCardInfo ADD StoreLogo TEXT").execute();
        } catch (Exception ex) {
        }
        try {
            myDataBase.compileStatement("ALTER TABLE tblECardCardInfo ADD ShowStoreLogo TEXT").execute();
        } catch (Exception ex) {
        }
        try {
            // Rows that existed before a column was added hold NULL in it. These updates turn
            // those NULLs into empty strings, so the string replace in selectCardListTitle and
            // other reads get a value. Running them again changes nothing, because the WHERE
            // clause only matches NULL.
            myDataBase.compileStatement("UPDATE tblECardCardInfo SET eCardStockID='' WHERE eCardStockID IS NULL").execute();
        } catch (Exception ex) {
        }
        try {
            myDataBase.compileStatement("UPDATE tblECardCardInfo SET CardTitle='' WHERE CardTitle IS NULL").execute();
        } catch (Exception ex) {
        }
        try {
            myDataBase.compileStatement("UPDATE tblECardCardInfo SET ShowPhoto='' WHERE ShowPhoto IS NULL").execute();
        } catch (Exception ex) {
        }
        try {
            myDataBase.compileStatement("UPDATE tblECardCardInfo SET StoreLogo='' WHERE StoreLogo IS NULL").execute();
        } catch (Exception ex) {
        }
        try {
            myDataBase.compileStatement("UPDATE tblECardCardInfo SET ShowStoreLogo='' WHERE ShowStoreLogo IS NULL").execute();
        } catch (Exception ex) {
        }
    }

    @Override
    public synchronized void close() {
        // Closes the connection opened by openDataBase, then lets the superclass close the
        // connection it manages itself. The two are separate handles to the same file.
        if (myDataBase != null)
            myDataBase.close();

        super.close();
    }

    /**
     * Left empty because the schema comes from the copied asset and from openDataBase, not from
     * the helper's create step.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Only logs. No schema change happens here; columns are added by the ALTER steps in
     * openDataBase.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("PADI", "onUpgrade");
        if (oldVersion < newVersion) {
            Log.d("PADI", "upgradeDB");
        }
    }

    /**
     * Returns the URL of the first row whose ID matches, or the empty string when no row matches.
     * If the matching URL column is NULL, getString gives null.
     */
    public String selectButtonURL(String id) {
        String result = "";
        Log.d("PADI", "passed button id: " + id);
        String[] args = new String[1];
        args[0] = id;
        Cursor c = myDataBase.rawQuery("select distinct URL from tblECardButtons where ID = ?", args);
        if (c != null) {
            if (c.moveToFirst()) {
                result = c.getString(0);
            }
            c.close();
        }
        return result;
    }

    /**
     * Removes every row from the table. Used with insertECardDiverInfo to replace the stored diver
     * data as a whole.
     */
    public void deleteECardDiverInfo() {
        myDataBase.compileStatement("delete from tblECardDiverInfo").execute();
    }

    public void deleteECardCardInfo() {
        myDataBase.compileStatement("delete from tblECardCardInfo").execute();
    }

    /**
     * Each bindString call binds one value to a placeholder, numbered from 1. executeInsert
     * returns the new row ID, or -1 if the insert fails.
     */
    public long insertECardButtons(String idString, String nameString, String descString, String urlString) {

        SQLiteStatement stmt = myDataBase.compileStatement("insert into tblECardButtons(ID, Name, Description, URL) Values(?, ?, ?, ?)");
        stmt.bindString(1, idString);
        stmt.bindString(2, nameString);
        stmt.bindString(3, descString);
        stmt.bindString(4, urlString);

        long result = stmt.executeInsert();
        return result;
    }

    /**
     * Copies each ECardModel field into ContentValues under its column-name constant from
     * ECardModel. Keys for fields left null are put with null values, so those columns are written
     * as NULL.
     */
    public ContentValues eCardToCv(ECardModel ecard){
        ContentValues cv = new ContentValues();
        cv.put(ECardModel.VERSION_NUMBER, ecard.versionNumber);
        cv.put(ECardModel.AFFILIATE_TYPE_ID, ecard.affiliateTypeID);
        cv.put(ECardModel.LEVEL_ID, ecard.levelID);
        cv.put(ECardModel.DIVER_LINE1, ecard.diverLine1);
        cv.put(ECardModel.DIVER_LINE2, ecard.diverLine2);
        cv.put(ECardModel.DIVER_LINE3, ecard.diverLine3);
        cv.put(ECardModel.INSTRUCTOR_LINE1, ecard.instructorLine1);
        cv.put(ECardModel.INSTRUCTOR_LINE2, ecard.instructorLine2);
        cv.put(ECardModel.INSTRUCTOR_LINE3, ecard.instructorLine3);
        cv.put(ECardModel.PADI_NUMBER, ecard.diverNumber);
        cv.put(ECardModel.CERT_DATE, ecard.certDate);
        cv.put(ECardModel.INSTRUCTOR_NUMBER, ecard.instructorNumber);
        cv.put(ECardModel.INSTRUCTOR_NAME, ecard.instructorName);
        cv.put(ECardModel.STORE_NUMBER, ecard.storeNumber);
        cv.put(ECardModel.STORE_NAME, ecard.storeName);
        cv.put(ECardModel.STORE_WEBSITE, ecard.storeWebsite);
        cv.put(ECardModel.STORE_PHONE_NUMBER, ecard.storePhoneNumber);
        cv.put(ECardModel.STORE_ADDRESS_LINE1, ecard.storeAddressLine1);
        cv.put(ECardModel.STORE_ADDRESS_LINE2, ecard.storeAddressLine2);
        cv.put(ECardModel.STORE_EMAIL, ecard.storeEmail);
        cv.put(ECardModel.MEMBER_SINCE, ecard.memberSince);
        cv.put(ECardModel.LAST_RENEWED, ecard.lastRenewed);
        cv.put(ECardModel.CREDIT_LINE1, ecard.credLine1);
        cv.put(ECardModel.CREDIT_LINE2, ecard.credLine2);
        cv.put(ECardModel.CREDIT_LINE3, ecard.credLine3);
        cv.put(ECardModel.CREDIT_LINE4, ecard.credLine4);
        cv.put(ECardModel.QR_CODE, ecard.qrCode);
        cv.put(ECardModel.FOOTER_LINE1, ecard.footerLine1);
        cv.put(ECardModel.FOOTER_LINE2, ecard.footerLine2);
        cv.put(ECardModel.FOOTER_LINE3, ecard.footerLine3);
        cv.put(ECardModel.FOOTER_LINE4, ecard.footerLine4);
        cv.put(ECardModel.FOOTER_LINE5, ecard.footerLine5);
        cv.put(ECardModel.FOOTER_LINE6, ecard.footerLine6);
        cv.put(ECardModel.CARD_EXP_DATE, ecard.cardExpDate);
        cv.put(ECardModel.BUTTON1, ecard.button1);
        cv.put(ECardModel.BUTTON2, ecard.button2);
        cv.put(ECardModel.BUTTON3, ecard.button3);
        cv.put(ECardModel.BUTTON4, ecard.button4);
        cv.put(ECardModel.BUTTON5, ecard.button5);
        cv.put(ECardModel.SHOW_PHOTO, ecard.showPhoto);
        cv.put(ECardModel.SHOW_STORE_LOGO, ecard.showStoreLogo);
        cv.put(ECardModel.ECARD_STOCK_ID, ecard.eCardStockID);
        cv.put(ECardModel.STORE_LOGO, ecard.storeLogo);
        cv.put(ECardModel.CARD_TITLE, ecard.cardTitle);

        return cv;
    }

    public long insertECardCardInfo(ECardModel ecard) {
        // Goes through the helper's writable connection rather than myDataBase, so it works even
        // before openDataBase has run. SQLiteDatabase.insert returns -1 instead of throwing when a
        // constraint such as NOT NULL fails.
        return getWritableDatabase().insert(TABLE_ECARDS, null, eCardToCv(ecard));
    }

    public long insertECardDiverInfo(String versionNumString, String affiliateIDString, String nameString, String birthDateString, String photoString) {
        SQLiteStatement stmt = myDataBase.compileStatement("insert into tblECardDiverInfo(VersionNumber,AffiliateID,Name,BirthDate,Photo) Values(?, ?, ?, ?, ?)");
        stmt.bindString(1, versionNumString);
        stmt.bindString(2, affiliateIDString);
        stmt.bindString(3, nameString);
        stmt.bindString(4, birthDateString);
        stmt.bindString(5, photoString);

        long result = stmt.executeInsert();
        return result;
    }

    /**
     * Returns every card title sorted by CardTitle. An empty table gives a zero-length array.
     */
    public String[] selectCardListTitle() {

        Cursor cursor = myDataBase.rawQuery("select CardTitle as name from tblECardCardInfo order by CardTitle", null);

        String[] cardTitles = new String[cursor.getCount()];

        Log.d("result count", String.valueOf(cursor.getCount()));

        if (cursor.moveToFirst()) {
            int i = 0;
            do {
                // Turns the HTML entity "&amp;" back into "&" for display. For example, "A &amp;
                // B" becomes "A & B".
                cardTitles[i] = cursor.getString(0).replace("&amp;", "&");
                i++;
            } while (cursor.moveToNext());
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return cardTitles;
    }

    /**
     * Uses the same ORDER BY as selectCardListTitle, so index i here lines up with index i there.
     * Rows with equal CardTitle have no defined order in SQL, so their level IDs may swap places.
     */
    public String[] selectCardListID() {

        Cursor cursor = myDataBase.rawQuery("select LevelID from tblECardCardInfo order by CardTitle", null);

        String[] cardIDList = new String[cursor.getCount()];

        if (cursor.moveToFirst()) {
            int i = 0;
            do {
                cardIDList[i] = cursor.getString(0);
                i++;
            } while (cursor.moveToNext());
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return cardIDList;
    }

    /**
     * Reads only the first row whose LevelID matches. If no row matches, it returns a new
     * ECardModel with no fields set rather than null.
     */
    public ECardModel selectECardByLevelId(String levelId) {
        String selection = ECardModel.LEVEL_ID + "= ?";
        Cursor cursor = getReadableDatabase().query(
                TABLE_ECARDS,
                null,
                selection,
                new String[]{levelId},
                null,
                null,
                null);

        ECardModel ecard = null;

        if (cursor != null) {
            ecard = new ECardModel();
            if (cursor.moveToFirst()) {
                // getColumnIndex returns -1 for a column the table lacks, so every column read
                // here must exist, including those added by openDataBase.
                ecard.versionNumber = cursor.getString(cursor.getColumnIndex(ECardModel.VERSION_NUMBER));
                ecard.affiliateTypeID = cursor.getString(cursor.getColumnIndex(ECardModel.AFFILIATE_TYPE_ID));
                ecard.levelID = cursor.getString(cursor.getColumnIndex(ECardModel.LEVEL_ID));
                ecard.diverLine1 = cursor.getString(cursor.getColumnIndex(ECardModel.DIVER_LINE1));
                ecard.diverLine2 = cursor.getString(cursor.getColumnIndex(ECardModel.DIVER_LINE2));
                ecard.diverLine3 = cursor.getString(cursor.getColumnIndex(ECardModel.DIVER_LINE3));
                ecard.instructorLine1 = cursor.getString(cursor.getColumnIndex(ECardModel.INSTRUCTOR_LINE1));
                ecard.instructorLine2 = cursor.getString(cursor.getColumnIndex(ECardModel.INSTRUCTOR_LINE2));
                ecard.instructorLine3 = cursor.getString(cursor.getColumnIndex(ECardModel.INSTRUCTOR_LINE3));
                ecard.diverNumber = cursor.getString(cursor.getColumnIndex(ECardModel.PADI_NUMBER));
                ecard.certDate = cursor.getString(cursor.getColumnIndex(ECardModel.CERT_DATE));
                ecard.instructorNumber = cursor.getString(cursor.getColumnIndex(ECardModel.INSTRUCTOR_NUMBER));
                ecard.instructorName = cursor.getString(cursor.getColumnIndex(ECardModel.INSTRUCTOR_NAME));
                ecard.storeNumber = cursor.getString(cursor.getColumnIndex(ECardModel.STORE_NUMBER));
                ecard.storeName = cursor.getString(cursor.getColumnIndex(ECardModel.STORE_NAME));
                ecard.storeWebsite = cursor.getString(cursor.getColumnIndex(ECardModel.STORE_WEBSITE));
                ecard.storePhoneNumber = cursor.getString(cursor.getColumnIndex(ECardModel.STORE_PHONE_NUMBER));
                ecard.storeAddressLine1 = cursor.getString(cursor.getColumnIndex(ECardModel.STORE_ADDRESS_LINE1));
                ecard.storeAddressLine2 = cursor.getString(cursor.getColumnIndex(ECardModel.STORE_ADDRESS_LINE2));
                ecard.storeEmail = cursor.getString(cursor.getColumnIndex(ECardModel.STORE_EMAIL));
                ecard.memberSince = cursor.getString(cursor.getColumnIndex(ECardModel.MEMBER_SINCE));
                ecard.lastRenewed = cursor.getString(cursor.getColumnIndex(ECardModel.LAST_RENEWED));
                ecard.credLine1 = cursor.getString(cursor.getColumnIndex(ECardModel.CREDIT_LINE1));
                ecard.credLine2 = cursor.getString(cursor.getColumnIndex(ECardModel.CREDIT_LINE2));
                ecard.credLine3 = cursor.getString(cursor.getColumnIndex(ECardModel.CREDIT_LINE3));
                ecard.credLine4 = cursor.getString(cursor.getColumnIndex(ECardModel.CREDIT_LINE4));
                ecard.qrCode = cursor.getString(cursor.getColumnIndex(ECardModel.QR_CODE));
                ecard.footerLine1 = cursor.getString(cursor.getColumnIndex(ECardModel.FOOTER_LINE1));
                ecard.footerLine2 = cursor.getString(cursor.getColumnIndex(ECardModel.FOOTER_LINE2));
                ecard.footerLine3 = cursor.getString(cursor.getColumnIndex(ECardModel.FOOTER_LINE3));
                ecard.footerLine4 = cursor.getString(cursor.getColumnIndex(ECardModel.FOOTER_LINE4));
                ecard.footerLine5 = cursor.getString(cursor.getColumnIndex(ECardModel.FOOTER_LINE5));
                ecard.footerLine6 = cursor.getString(cursor.getColumnIndex(ECardModel.FOOTER_LINE6));
                ecard.cardExpDate = cursor.getString(cursor.getColumnIndex(ECardModel.CARD_EXP_DATE));
                ecard.button1 = cursor.getString(cursor.getColumnIndex(ECardModel.BUTTON1));
                ecard.button2 = cursor.getString(cursor.getColumnIndex(ECardModel.BUTTON2));
                ecard.button3 = cursor.getString(cursor.getColumnIndex(ECardModel.BUTTON3));
                ecard.button4 = cursor.getString(cursor.getColumnIndex(ECardModel.BUTTON4));
                ecard.button5 = cursor.getString(cursor.getColumnIndex(ECardModel.BUTTON5));
                ecard.showPhoto = cursor.getString(cursor.getColumnIndex(ECardModel.SHOW_PHOTO));
                ecard.showStoreLogo = cursor.getString(cursor.getColumnIndex(ECardModel.SHOW_STORE_LOGO));
                ecard.eCardStockID = cursor.getString(cursor.getColumnIndex(ECardModel.ECARD_STOCK_ID));
                ecard.storeLogo = cursor.getString(cursor.getColumnIndex(ECardModel.STORE_LOGO));
                ecard.cardTitle = cursor.getString(cursor.getColumnIndex(ECardModel.CARD_TITLE));
            }
            cursor.close();
        }

        return ecard;
    }

    /**
     * Walks every row but keeps only the last one, since each pass overwrites the same five slots.
     * Prefixing with the empty string turns a NULL column into the text "null". An empty table
     * leaves all five entries null.
     */
    public String[] selectDiverInfo() {
        String query = "select VersionNumber,AffiliateID,Name,BirthDate,Photo from tblECardDiverInfo";
        Cursor cursor = myDataBase.rawQuery(query, null);
        String[] diverinfo = new String[5];
        if (cursor.moveToFirst()) {
            do {
                diverinfo[0] = "" + cursor.getString(0);
                diverinfo[1] = "" + cursor.getString(1);
                diverinfo[2] = "" + cursor.getString(2);
                diverinfo[3] = "" + cursor.getString(3);
                diverinfo[4] = "" + cursor.getString(4);

            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return diverinfo;
    }
}
