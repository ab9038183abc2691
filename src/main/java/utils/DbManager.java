/*
 * Keeps the app's own SQLite store of ControlItem rows (t_a), ButtonItem rows (t_b) and LoveItem
 * rows (t_c), and also reads and writes per-category code databases kept as files on external
 * storage. The helper-managed store is opened through getWritableDatabase and closed again before
 * each method returns, so no connection is held between calls. The category databases are opened
 * directly with openOrCreateDatabase at the path built by getPath. A t_b row belongs to a t_a row
 * through gid matching the t_a id, but the schema does not link them, so removing a control takes
 * ADelete and BDelete(String) both. SQLException is printed and swallowed throughout, so failures
 * show up as empty or default results.
 */
package utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.obrovel.rinfrared.R;
import com.obrovel.rinfrared.activities.MainActivity;
import com.obrovel.rinfrared.entity.ButtonItem;
import com.obrovel.rinfrared.entity.ButtonValue;
import com.obrovel.rinfrared.entity.ControlItem;
import com.obrovel.rinfrared.entity.LoveItem;
import com.obrovel.rinfrared.entity.ModelAndC3;
import com.obrovel.rinfrared.entity.ModelIds;
import com.obrovel.rinfrared.utils.GetIndexUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * The constructor only records the context for getPath. SQLiteOpenHelper opens or creates
 * control.db lazily on the first getWritableDatabase and runs onCreate or onUpgrade at that
 * moment.
 */
public class DbManager extends SQLiteOpenHelper {
    public static DbManager ma;
    /**
     * Read only by getPath, which passes it to SP_Util to choose which external folder holds a
     * category database.
     */
    private Context mContext;

    public DbManager(Context context) {
        // DATABASE_VERSION 3 is compared with the version stored in control.db on first open. A
        // lower stored version leads to onUpgrade, which drops everything.
        super(context, DbManager.DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    /**
     * 数据库版本
     */
    private static final int DATABASE_VERSION = 3;
    /**
     * 数据库名称control.db
     */
    private static final String DATABASE_NAME = "control.db";
    /**
     * 第一个表--t_a表
     * 包含id、n、t1、t2、t3、c、t、Qn、Qd、Et、St、SC、state字段
     */
    // table name
    public static final String TABLE_A_NAME = "t_a";

    /**
     * Column names for t_a. AGetList spells its column list as literal text, so renaming one of
     * these constants does not change that query.
     */
    private static final String FIELD_A_GUID = "id";
    private static final String FIELD_A_NAME = "n";
    private static final String FIELD_A_TYPE1 = "t1";
    private static final String FIELD_A_TYPE2 = "t2";
    private static final String FIELD_A_TYPE3 = "t3";
    private static final String FIELD_A_COMMENT = "c";
    private static final String FIELD_A_TIMESTAMP = "t";
    private static final String FIELD_A_Q_NAME = "Qn";// 快捷控制的名称
    private static final String FIELD_A_Q_DIGITAL = "Qd";// 快捷控制的值
    private static final String FIELD_A_EDITTIME = "Et";// 编辑时间
    private static final String FIELD_A_SHARETIME = "St";// 分享时间
    private static final String FIELD_A_SCENE = "SC";//场景模式
    private static final String FIELD_A_STATE = "state";
    /**
     * 第二个表--t_b表
     * 包含id、n、gid、l、t、w、h、r、d、tm、tp、ifd、lt字段
     */
    // table name
    public static final String TABLE_B_NAME = "t_b";

    /**
     * Column names for t_b. Insert(ArrayList) writes by position with REPLACE INTO ... VALUES, so
     * the column order in onCreate's sqlB must stay id, n, gid, l, t, w, h, r, d, tm, tp, ifd, lt.
     */
    private static final String FIELD_B_INDEX = "id";
    private static final String FIELD_B_NAME = "n";
    private static final String FIELD_B_GUID = "gid";
    private static final String FIELD_B_LEFT = "l";
    private static final String FIELD_B_TOP = "t";
    private static final String FIELD_B_WIDTH = "w";
    private static final String FIELD_B_HEIGHT = "h";
    private static final String FIELD_B_RESICON = "r";
    private static final String FIELD_B_DATA = "d";
    private static final String FIELD_B_TIMESTAMP = "tm";
    private static final String FIELD_B_TYPE = "tp";
    private static final String FIELD_B_IFDELETE = "ifd";
    /* 是在主界面，还是详情界面 */
    private static final String FIELD_B_LOCATIONTYPE = "lt";
    /**
     * 爱心数据库
     */
    /* table name */
    public static final String TABLE_C_NAME = "t_c";

    /**
     * t_c is keyed by channel, and InsertLove writes positional values in the order channel, name,
     * channeldigital.
     */
    private static final String FIELD_C_INDEX = "channel";
    private static final String FIELD_C_NAME = "name";
    private static final String FIELD_C_CHANNELDIGITAL = "channeldigital";

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key of t_a, so a second Insert(ControlItem) with the same id is
        // rejected rather than stored twice.
        String sqlA = "Create table " + DbManager.TABLE_A_NAME
                + "(" + DbManager.FIELD_A_GUID + " TEXT primary key " + ","
                + DbManager.FIELD_A_NAME + " TEXT" + ","
                + DbManager.FIELD_A_TYPE1 + " TEXT" + ","
                + DbManager.FIELD_A_TYPE2 + " TEXT" + ","
                + DbManager.FIELD_A_TYPE3 + " TEXT" + ","
                + DbManager.FIELD_A_COMMENT + " TEXT" + ","
                + DbManager.FIELD_A_TIMESTAMP + " INTEGER " + ","
                + DbManager.FIELD_A_Q_NAME + " TEXT" + ","
                + DbManager.FIELD_A_Q_DIGITAL + " TEXT" + ","
                + DbManager.FIELD_A_EDITTIME + " TEXT" + ","
                + DbManager.FIELD_A_SHARETIME + " TEXT" + ","
                + DbManager.FIELD_A_SCENE + " TEXT" + ","
                + DbManager.FIELD_A_STATE + " TEXT" + ")";

        // The table-level PRIMARY KEY on id makes REPLACE INTO in Insert(ArrayList) overwrite a
        // button with the same id instead of adding a row.
        String sqlB = "Create table " + DbManager.TABLE_B_NAME
                + "(" + DbManager.FIELD_B_INDEX + " TEXT" + ","
                + DbManager.FIELD_B_NAME + " TEXT" + ","
                + DbManager.FIELD_B_GUID + " TEXT" + ","
                + DbManager.FIELD_B_LEFT + " INTEGER" + ","
                + DbManager.FIELD_B_TOP + " INTEGER" + ","
                + DbManager.FIELD_B_WIDTH + " INTEGER" + ","
                + DbManager.FIELD_B_HEIGHT + " INTEGER" + ","
                + DbManager.FIELD_B_RESICON + " TEXT" + ","
                + DbManager.FIELD_B_DATA + " TEXT" + ","
                + DbManager.FIELD_B_TIMESTAMP + " INTEGER" + ","
                + DbManager.FIELD_B_TYPE + " TEXT" + ","
                + DbManager.FIELD_B_IFDELETE + " TEXT" + ","
                + DbManager.FIELD_B_LOCATIONTYPE + " TEXT" + ","
                + " PRIMARY KEY (" + DbManager.FIELD_B_INDEX + "" + ")" + ")";

        String sqlC = "CREATE table " + DbManager.TABLE_C_NAME
                + "(" + DbManager.FIELD_C_INDEX + " TEXT" + ","
                + DbManager.FIELD_C_NAME + " TEXT" + ","
                + DbManager.FIELD_C_CHANNELDIGITAL + " TEXT" + ","
                + "PRIMARY KEY (" + DbManager.FIELD_C_INDEX + ")" + ")";
        // All three statements share one try. If creating t_a fails, t_b and t_c are not
        // attempted, and the error is only printed.
        try {
            db.execSQL(sqlA);
            db.execSQL(sqlB);
            db.execSQL(sqlC);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every upgrade, whatever the older version, drops all three tables and rebuilds them
        // through onCreate, so stored t_a, t_b and t_c rows are lost.
        String sqlA = " DROP TABLE IF EXISTS " + DbManager.TABLE_A_NAME;
        String sqlB = " DROP TABLE IF EXISTS " + DbManager.TABLE_B_NAME;
        String sqlC = " DROP TABLE IF EXISTS " + DbManager.TABLE_C_NAME;
        try {
            db.execSQL(sqlA);
            db.execSQL(sqlB);
            db.execSQL(sqlC);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // onCreate runs outside the try, so the tables are recreated even when a DROP reported an
        // error.
        onCreate(db);
    }




    /**
     * Fills the caller's list in place, or a new one when null, with every t_a row ordered by t
     * ascending. It returns that same list, so a caller holding the old reference sees the
     * refreshed contents.
     */
    public ArrayList<ControlItem> AGetList(ArrayList<ControlItem> vecItem) {
        if (vecItem == null) {
            vecItem = new ArrayList<>();
        }
        // Cleared before the query, so after a SQLException the caller gets an empty list rather
        // than stale entries.
        vecItem.clear();
        try {
            // The getString indices 0 to 12 below follow the column order of this literal list, so
            // the two must change together.
            String strQuery = "SELECT id,n,t1,t2,t3,c,t,Qn,Qd,Et,St,SC,state FROM "
                    + DbManager.TABLE_A_NAME + " ORDER BY " + DbManager.FIELD_A_TIMESTAMP + " ASC ";
            // A writable handle is used even for reads; closing it at the end means the next call
            // opens the database again.
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor result = db.rawQuery(strQuery, null);

            // moveToFirst on an empty result leaves the cursor after the last row, so the loop
            // does not run and the list stays empty.
            result.moveToFirst();
            while (!result.isAfterLast()) {
                ControlItem cp = new ControlItem();
                cp.setId(result.getString(0));
                cp.setN(result.getString(1));
                cp.setT1(result.getString(2));
                cp.setT2(result.getString(3));
                cp.setT3(result.getString(4));
                cp.setC(result.getString(5));
                cp.setT(result.getLong(6));
                cp.setQn(result.getString(7));
                cp.setQd(result.getString(8));
                cp.setEt(result.getString(9));
                cp.setSt(result.getString(10));
                cp.setScene(result.getString(11));
                cp.setState(result.getString(12));

                vecItem.add(cp);
                result.moveToNext();
            }
            result.close();
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return vecItem;
    }

    /**
     * Counts t_a rows whose t1 equals type by taking the cursor's row count. String.valueOf turns
     * a null type into the text "null", which only matches rows holding that text. 0 is also
     * returned when the query fails.
     */
    public int AGetCount(String type) {
        int size = 0;
        String strQuery = "SELECT * FROM " + DbManager.TABLE_A_NAME + " WHERE "
                + DbManager.FIELD_A_TYPE1 + " " + "=?";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor result = db.rawQuery(strQuery, new String[]{String.valueOf(type)});
            size = result.getCount();

            result.close();
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 查看是否已存在该遥控
     */
    public Boolean CheckIfHasThisControl(String id) {
        // Starts false and becomes true only when the id lookup returns at least one row, so a
        // failed query reads as not present.
        Boolean b = false;
        String strQuery = "SELECT * FROM " + DbManager.TABLE_A_NAME + " WHERE "
                + DbManager.FIELD_A_GUID + " " + "=?";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor result = db.rawQuery(strQuery, new String[]{String.valueOf(id)});
            int size = result.getCount();
            if (size > 0) {
                b = true;
            }

            result.close();
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Returns a fresh ControlItem filled from the row with this id, or left unfilled when no such
     * row exists. Only the first nine columns are selected, so Et, St, SC and state are never set
     * on the returned object, unlike in AGetList.
     */
    public ControlItem AGetItem(String id) {
        ControlItem cp = new ControlItem();
        String strQuery = "SELECT " + DbManager.FIELD_A_GUID + ","
                + DbManager.FIELD_A_NAME + "," + DbManager.FIELD_A_TYPE1
                + "," + DbManager.FIELD_A_TYPE2 + ","
                + DbManager.FIELD_A_TYPE3 + "," + DbManager.FIELD_A_COMMENT
                + "," + DbManager.FIELD_A_TIMESTAMP + ","
                + DbManager.FIELD_A_Q_NAME + "," + DbManager.FIELD_A_Q_DIGITAL + " FROM " + DbManager.TABLE_A_NAME + " WHERE " + DbManager.FIELD_A_GUID + " " + "=?";
        try {
            SQLiteDatabase db = getWritableDatabase();
            Cursor result = db.rawQuery(strQuery, new String[]{String.valueOf(id)});

            result.moveToFirst();
            // id is the primary key, so at most one row comes back and the loop copies it once.
            while (!result.isAfterLast()) {
                cp.setId(result.getString(0));
                cp.setN(result.getString(1));
                cp.setT1(result.getString(2));
                cp.setT2(result.getString(3));
                cp.setT3(result.getString(4));
                cp.setC(result.getString(5));
                cp.setT(result.getLong(6));
                cp.setQn(result.getString(7));
                cp.setQd(result.getString(8));
                result.moveToNext();
            }
            result.close();
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return cp;
    }

    /**
     * 学习
     */
    public int IfFinishedStudy(String id) {
        // Counts the buttons of control id, excluding those with tp 'r', whose d holds no comma.
        // Example: three such rows with d "1,2", "A" and "B" give 2. Rows written by
        // Insert(ArrayList) with a null d hold the text "null", which has no comma, so they count.
        int count = 0;
        String strQuery = "SELECT " + DbManager.FIELD_B_DATA + " FROM " + DbManager.TABLE_B_NAME + " WHERE " + DbManager.FIELD_B_GUID + " = ? AND " + DbManager.FIELD_B_TYPE + "!='r'";
        try {
            SQLiteDatabase db = getWritableDatabase();
            Cursor result = db.rawQuery(strQuery, new String[]{String.valueOf(id)});

            result.moveToFirst();
            while (!result.isAfterLast()) {
                // contains is called on the stored d directly, so this expects d to be non-NULL on
                // every matched row; only SQLException is caught.
                if (!result.getString(0).contains(",")) {
                    count++;
                }
                result.moveToNext();
            }

            result.close();
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 获取type
     */
    public String AGetType(String id) {
        // Returns t1 of the row with this id. It returns "" when there is no row, and null when
        // the row exists but t1 is NULL, since getString gives null for NULL.
        String type = "";
        String strQuery = "SELECT " + DbManager.FIELD_A_TYPE1 + " FROM " + DbManager.TABLE_A_NAME + " WHERE " + DbManager.FIELD_A_GUID + " =? ";
        try {
            SQLiteDatabase db = getWritableDatabase();
            Cursor result = db.rawQuery(strQuery, new String[]{String.valueOf(id)});

            result.moveToFirst();
            while (!result.isAfterLast()) {
                type = result.getString(0);
                result.moveToNext();
            }

            result.close();
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * Same lookup as AGetType for column Qn: "" when no row matches, null when the stored value is
     * NULL.
     */
    public String AGetQname(String id) {
        String name = "";
        String strQuery = "SELECT " + DbManager.FIELD_A_Q_NAME + " FROM " + DbManager.TABLE_A_NAME + " WHERE " + DbManager.FIELD_A_GUID + " =? ";
        try {
            SQLiteDatabase db = getWritableDatabase();
            Cursor result = db.rawQuery(strQuery, new String[]{String.valueOf(id)});

            result.moveToFirst();
            while (!result.isAfterLast()) {
                name = result.getString(0);
                result.moveToNext();
            }

            result.close();
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Same lookup as AGetType for column Qd: "" when no row matches, null when the stored value is
     * NULL.
     */
    public String AGetQdigital(String id) {
        String digital = "";
        String strQuery = "SELECT " + DbManager.FIELD_A_Q_DIGITAL + " FROM " + DbManager.TABLE_A_NAME + " WHERE " + DbManager.FIELD_A_GUID + " =? ";
        try {
            SQLiteDatabase db = getWritableDatabase();
            Cursor result = db.rawQuery(strQuery, new String[]{String.valueOf(id)});

            result.moveToFirst();
            while (!result.isAfterLast()) {
                digital = result.getString(0);
                result.moveToNext();
            }

            result.close();
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return digital;
    }

    /**
     * Returns every t_b row whose gid equals strGUID, oldest tm first. Insert(ArrayList) stamps tm
     * with the save time, so rows saved in one batch can share a millisecond and then have no
     * fixed order among themselves.
     */
    public ArrayList<ButtonItem> BGetList(String strGUID) {
        ArrayList<ButtonItem> vecObj = new ArrayList<ButtonItem>();
        String strQuery = "SELECT"
                + " " + DbManager.FIELD_B_INDEX + ","
                + DbManager.FIELD_B_NAME + ","
                + DbManager.FIELD_B_GUID + ","
                + DbManager.FIELD_B_LEFT + ","
                + DbManager.FIELD_B_TOP + ","
                + DbManager.FIELD_B_WIDTH + ","
                + DbManager.FIELD_B_HEIGHT + ","
                + DbManager.FIELD_B_RESICON + ","
                + DbManager.FIELD_B_DATA + ","
                + DbManager.FIELD_B_TIMESTAMP + ","
                + DbManager.FIELD_B_TYPE + ","
                + DbManager.FIELD_B_IFDELETE + ","
                + DbManager.FIELD_B_LOCATIONTYPE
                + " FROM " + DbManager.TABLE_B_NAME + " WHERE " + DbManager.FIELD_B_GUID + " " + "=? " + "ORDER BY "
                + DbManager.FIELD_B_TIMESTAMP + " ASC";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor result = db.rawQuery(strQuery, new String[]{String.valueOf(strGUID)});

            result.moveToFirst();
            while (!result.isAfterLast()) {
                ButtonItem cp = new ButtonItem();
                cp.id = result.getString(0);
                cp.n = result.getString(1);
                cp.gid = result.getString(2);
                cp.l = result.getInt(3);
                // t is read with getFloat while l, w and h use getInt, so an INTEGER stored in t
                // comes back as its float equivalent.
                cp.t = result.getFloat(4);
                cp.w = result.getInt(5);
                cp.h = result.getInt(6);
                cp.r = result.getString(7);
                cp.d = result.getString(8);
                cp.tm = result.getLong(9);
                cp.tp = result.getString(10);
                cp.ifd = result.getString(11);
                cp.lt = result.getString(12);
                vecObj.add(cp);

                result.moveToNext();
            }

            result.close();
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return vecObj;
    }

    /**
     * Same as BGetList but also requires lt to equal the given value, which splits one control's
     * buttons into groups by their lt text. A null lt is bound as the text "null".
     */
    public ArrayList<ButtonItem> BGetShowList(String strGUID, String lt) {
        ArrayList<ButtonItem> vecObj = new ArrayList<ButtonItem>();
        String strQuery = "SELECT"
                + " " + DbManager.FIELD_B_INDEX + ","
                + DbManager.FIELD_B_NAME + ","
                + DbManager.FIELD_B_GUID + ","
                + DbManager.FIELD_B_LEFT + ","
                + DbManager.FIELD_B_TOP + ","
                + DbManager.FIELD_B_WIDTH + ","
                + DbManager.FIELD_B_HEIGHT + ","
                + DbManager.FIELD_B_RESICON + ","
                + DbManager.FIELD_B_DATA + ","
                + DbManager.FIELD_B_TIMESTAMP + ","
                + DbManager.FIELD_B_TYPE + ","
                + DbManager.FIELD_B_IFDELETE + ","
                + DbManager.FIELD_B_LOCATIONTYPE
                + " FROM " + DbManager.TABLE_B_NAME + " WHERE " + DbManager.FIELD_B_GUID + " " + "=? AND "
                + DbManager.FIELD_B_LOCATIONTYPE + " " + "= ? " + "ORDER BY "
                + DbManager.FIELD_B_TIMESTAMP + " ASC";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor result = db.rawQuery(strQuery, new String[]{String.valueOf(strGUID), String.valueOf(lt)});

            result.moveToFirst();
            while (!result.isAfterLast()) {
                ButtonItem cp = new ButtonItem();
                cp.id = result.getString(0);
                cp.n = result.getString(1);
                cp.gid = result.getString(2);
                cp.l = result.getInt(3);
                cp.t = result.getFloat(4);
                cp.w = result.getInt(5);
                cp.h = result.getInt(6);
                cp.r = result.getString(7);
                cp.d = result.getString(8);
                cp.tm = result.getLong(9);
                cp.tp = result.getString(10);
                cp.ifd = result.getString(11);
                cp.lt = result.getString(12);
                vecObj.add(cp);

                result.moveToNext();
            }

            result.close();
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return vecObj;
    }

    //根据名称获取Object
    public ButtonItem BGetInfObject(String strGUID, String name) {
        // Looks a button up by gid and n. If several rows match, each overwrites the fields in
        // turn, so the last row returned wins. With no match the caller gets an unfilled
        // ButtonItem.
        ButtonItem cp = new ButtonItem();
        String strQuery = "SELECT"
                + " " + DbManager.FIELD_B_INDEX + ","
                + DbManager.FIELD_B_NAME + ","
                + DbManager.FIELD_B_GUID + ","
                + DbManager.FIELD_B_LEFT + ","
                + DbManager.FIELD_B_TOP + ","
                + DbManager.FIELD_B_WIDTH + ","
                + DbManager.FIELD_B_HEIGHT + ","
                + DbManager.FIELD_B_RESICON + ","
                + DbManager.FIELD_B_DATA + ","
                + DbManager.FIELD_B_TIMESTAMP + ","
                + DbManager.FIELD_B_TYPE + ","
                + DbManager.FIELD_B_IFDELETE + ","
                + DbManager.FIELD_B_LOCATIONTYPE
                + " FROM " + DbManager.TABLE_B_NAME + " WHERE " + DbManager.FIELD_B_GUID + " " + "=? AND "
                + DbManager.FIELD_B_NAME + " = ?";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor result = db.rawQuery(strQuery, new String[]{String.valueOf(strGUID), String.valueOf(name)});

            result.moveToFirst();
            while (!result.isAfterLast()) {
                cp.id = result.getString(0);
                cp.n = result.getString(1);
                cp.gid = result.getString(2);
                cp.l = result.getInt(3);
                cp.t = result.getFloat(4);
                cp.w = result.getInt(5);
                cp.h = result.getInt(6);
                cp.r = result.getString(7);
                cp.d = result.getString(8);
                cp.tm = result.getLong(9);
                cp.tp = result.getString(10);
                cp.ifd = result.getString(11);
                cp.lt = result.getString(12);
                result.moveToNext();
            }

            result.close();
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return cp;
    }

    /**
     * Adds one t_a row through ContentValues, which keeps Java nulls as SQL NULL.
     * SQLiteDatabase.insert reports a failure such as a duplicate id by returning -1 instead of
     * throwing. That return value is ignored here, so an existing row with the same id stays
     * unchanged.
     */
    public void Insert(ControlItem item) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(DbManager.FIELD_A_GUID, item.getId());
            cv.put(DbManager.FIELD_A_NAME, item.getN());
            cv.put(DbManager.FIELD_A_TYPE1, item.getT1());
            cv.put(DbManager.FIELD_A_TYPE2, item.getT2());
            cv.put(DbManager.FIELD_A_TYPE3, item.getT3());
            cv.put(DbManager.FIELD_A_COMMENT, item.getC());
            cv.put(DbManager.FIELD_A_TIMESTAMP, item.getT());
            cv.put(DbManager.FIELD_A_Q_NAME, item.getQn());
            cv.put(DbManager.FIELD_A_Q_DIGITAL, item.getQd());
            cv.put(DbManager.FIELD_A_EDITTIME, item.getEt());
            cv.put(DbManager.FIELD_A_SHARETIME, item.getSt());
            cv.put(DbManager.FIELD_A_SCENE, item.getScene());
            cv.put(DbManager.FIELD_A_STATE, item.getState());

            db.insert(DbManager.TABLE_A_NAME, null, cv);
            db.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites every t_a column of the row whose id equals item's id. When no row has that id
     * nothing changes, so a new control has to be added with Insert first. Each value passes
     * through String.valueOf, so a null field is stored as the text "null", and t is bound as text
     * that the INTEGER column converts back to a number.
     */
    public void Update(ControlItem item) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            String sqlB = "UPDATE " + DbManager.TABLE_A_NAME + " SET " + DbManager.FIELD_A_GUID
                    + "=?, " + DbManager.FIELD_A_NAME
                    + "=?, " + DbManager.FIELD_A_TYPE1
                    + "=?, " + DbManager.FIELD_A_TYPE2
                    + "=?, " + DbManager.FIELD_A_TYPE3
                    + "=?, " + DbManager.FIELD_A_COMMENT
                    + "=?, " + DbManager.FIELD_A_TIMESTAMP
                    + "=?," + DbManager.FIELD_A_Q_NAME + "= ?"
                    + "," + DbManager.FIELD_A_Q_DIGITAL + "= ?"
                    + "," + DbManager.FIELD_A_EDITTIME + "= ?"
                    + "," + DbManager.FIELD_A_SHARETIME + "= ?"
                    + "," + DbManager.FIELD_A_SCENE + "= ?"
                    + "," + DbManager.FIELD_A_STATE + "= ?"
                    + " WHERE " + DbManager.FIELD_A_GUID + "=?"
                    + " ";
            // Fourteen arguments: the thirteen SET values in column order, then the id again for
            // the WHERE clause.
            db.execSQL(sqlB, new Object[]{
                    String.valueOf(item.getId()), String.valueOf(item.getN()),
                    String.valueOf(item.getT1()), String.valueOf(item.getT2()),
                    String.valueOf(item.getT3()), String.valueOf(item.getC()),
                    String.valueOf(item.getT()), String.valueOf(item.getQn()),
                    String.valueOf(item.getQd()), String.valueOf(item.getEt()),
                    String.valueOf(item.getSt()), String.valueOf(item.getScene()),
                    String.valueOf(item.getState()), String.valueOf(item.getId())});
            db.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes only state for the given id and leaves every other t_a column as it is.
     */
    public void UpdateAirState(String id, String state) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            String sqlB = "UPDATE " + DbManager.TABLE_A_NAME + " SET " + DbManager.FIELD_A_STATE
                    + "=? WHERE " + DbManager.FIELD_A_GUID + "=?"
                    + " ";
            db.execSQL(sqlB, new Object[]{String.valueOf(state), String.valueOf(id)});
            db.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Changes only Et for the given id. The value is stored as given, with no format check.
     */
    public void UpdateEdittime(String id, String edittime) {
        try {
            String sql = "UPDATE " + DbManager.TABLE_A_NAME + " SET " + DbManager.FIELD_A_EDITTIME + " = ? WHERE " + DbManager.FIELD_A_GUID + " =? ";
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(sql, new Object[]{String.valueOf(edittime), String.valueOf(id)});
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes only St for the given id, in the same way UpdateEdittime changes Et.
     */
    public void UpdateSharetime(String id, String sharetime) {
        try {
            String sql = "UPDATE " + DbManager.TABLE_A_NAME + " SET " + DbManager.FIELD_A_SHARETIME + " = ? WHERE " + DbManager.FIELD_A_GUID + " =? ";
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(sql, new Object[]{String.valueOf(sharetime), String.valueOf(id)});
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets Qn and Qd in one statement, so both always come from the same call.
     */
    public void UpdateQuickData(String id, String name, String digital) {
        try {
            String sql = "UPDATE " + DbManager.TABLE_A_NAME + " SET " + DbManager.FIELD_A_Q_NAME + " = ?,"
                    + DbManager.FIELD_A_Q_DIGITAL + "=?"
                    + " WHERE " + DbManager.FIELD_A_GUID + " =? ";
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(sql, new Object[]{String.valueOf(name), String.valueOf(digital), String.valueOf(id)});
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only d is replaced, located by the button's id alone. Since id is t_b's primary key, this
     * touches at most one row whatever its gid.
     */
    public void UpdateBData(ButtonItem obj) {// 更新b表中按钮的数据
        try {
            String sql = "UPDATE " + DbManager.TABLE_B_NAME + " SET " + DbManager.FIELD_B_DATA + " = ?" +
                    " WHERE " + DbManager.FIELD_B_INDEX + " =? ";
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(sql, new Object[]{String.valueOf(obj.d), String.valueOf(obj.id)});
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a batch of buttons inside one transaction with REPLACE INTO, so a button whose id
     * already exists is replaced as a whole row. null or empty input returns before the database
     * is opened.
     */
    public void Insert(ArrayList<ButtonItem> objs) {
        if (objs == null || objs.size() == 0)
            return;
        SQLiteDatabase sd = getWritableDatabase();
        try {
            sd.beginTransaction();
            int size = objs.size();
            for (int i = 0; i < size; i++) {
                ButtonItem obj = objs.get(i);
                // Positional VALUES rely on the column order created in onCreate. Every value, l,
                // t, w and h included, is passed as text and converted by the INTEGER columns.
                String setsql = "REPLACE INTO " + DbManager.TABLE_B_NAME
                        + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
                // tm is not taken from obj but set to the current time, so each save moves the
                // button to the end of BGetList's tm ordering.
                sd.execSQL(setsql, new Object[]{
                        String.valueOf(obj.id), String.valueOf(obj.n), String.valueOf(obj.gid),
                        String.valueOf(obj.l), String.valueOf(obj.t), String.valueOf(obj.w),
                        String.valueOf(obj.h), String.valueOf(obj.r), String.valueOf(obj.d),
                        String.valueOf(System.currentTimeMillis()), String.valueOf(obj.tp),
                        String.valueOf(obj.ifd), String.valueOf(obj.lt)});
            }
            // Reached only when every row executed. After a SQLException the catch skips this
            // line, and endTransaction in finally rolls the whole batch back.
            sd.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // finally ends the transaction and closes the database on both the success and failure
            // paths.
            sd.endTransaction();
            sd.close();
        }
    }

    /**
     * Deletes the button row by id. When its tp is "r", it also deletes every row whose tp column
     * equals this button's id. obj.tp must not be null, since equals is called on it and only
     * SQLException is caught.
     */
    public void BDelete(ButtonItem obj) {
        String strQuery = "DELETE FROM " + DbManager.TABLE_B_NAME + " WHERE " + DbManager.FIELD_B_INDEX + " =? ";
        String strQuery1 = "DELETE FROM " + DbManager.TABLE_B_NAME + " WHERE " + DbManager.FIELD_B_TYPE + " =? ";//删除其他图标
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(strQuery, new Object[]{String.valueOf(obj.id)});
            if (obj.tp.equals("r")) {
                db.execSQL(strQuery1, new Object[]{String.valueOf(obj.id)});
            }
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据guid删除.b里面的内容
     */
    public void BDelete(String strGUID) {
        // Deletes all of a control's buttons by gid. A SQLException leads to another attempt, up
        // to five in all; after the fifth failure the method returns with the rows still present
        // and only printed traces.
        String strQuery = "DELETE FROM " + DbManager.TABLE_B_NAME + " WHERE " + DbManager.FIELD_B_GUID + " =? ";
        int iRetry = 0;
        while (iRetry < 5) {
            try {
                SQLiteDatabase db = this.getWritableDatabase();
                db.execSQL(strQuery, new Object[]{String.valueOf(strGUID)});
                db.close();
                // break leaves the loop after the first success, so the delete runs once.
                break;
            } catch (SQLException e) {
                e.printStackTrace();
                iRetry++;
            }
        }
    }

    /**
     * 删除.a中相应的主键
     */
    public void ADelete(String strGUID) {
        // Deletes the t_a row with this id, using the same five-attempt loop as BDelete(String).
        // t_b rows with a matching gid are not touched here.
        String strQuery = "DELETE FROM " + DbManager.TABLE_A_NAME + " WHERE " + DbManager.FIELD_A_GUID + " =? ";
        int iRetry = 0;
        while (iRetry < 5) {
            try {
                SQLiteDatabase db = this.getWritableDatabase();
                db.execSQL(strQuery, new Object[]{String.valueOf(strGUID)});
                db.close();
                break;
            } catch (SQLException e) {
                e.printStackTrace();
                iRetry++;
            }
        }
    }

    /**
     * Sets n, t2 and t3 from name, brand and type, in that order, for the given id, retrying up to
     * five times like ADelete. t1 and all other columns keep their values.
     */
    public void RenameA(String name, String brand, String type, String strGUID) {

        String strQuery = "UPDATE " + DbManager.TABLE_A_NAME + " SET " + DbManager.FIELD_A_NAME + " = ?,"
                + DbManager.FIELD_A_TYPE2 + "=?," + DbManager.FIELD_A_TYPE3 + "=?  WHERE " + DbManager.FIELD_A_GUID + " =? ";

        int iRetry = 0;
        while (iRetry < 5) {
            try {
                SQLiteDatabase db = this.getWritableDatabase();
                db.execSQL(strQuery, new Object[]{String.valueOf(name), String.valueOf(brand),
                        String.valueOf(type), String.valueOf(strGUID)});
                db.close();
                break;
            } catch (SQLException e) {
                e.printStackTrace();
                iRetry++;
            }
        }
    }

    //爱心的数据库操作
    public void CGetList(Vector<LoveItem> vecItem) {
        // vecItem must be non-null, because clear runs before the try. The query has no ORDER BY,
        // so rows come back in whatever order SQLite returns them.
        vecItem.clear();
        try {
            String strQuery = "SELECT " + FIELD_C_INDEX + ","
                    + FIELD_C_NAME + ","
                    + FIELD_C_CHANNELDIGITAL +
                    " FROM " + TABLE_C_NAME;
            SQLiteDatabase db = getWritableDatabase();
            Cursor result = db.rawQuery(strQuery, null);
            result.moveToFirst();
            while (!result.isAfterLast()) {
                LoveItem cp = new LoveItem();
                cp.channel = result.getString(0);
                cp.name = result.getString(1);
                cp.channeldigital = result.getString(2);
                vecItem.add(cp);
                result.moveToNext();
            }
            result.close();
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * REPLACE INTO is keyed on channel, so saving an existing channel overwrites its name and
     * channeldigital. A null field is stored as the text "null" because of String.valueOf.
     */
    public void InsertLove(LoveItem item) {
        SQLiteDatabase sd = getWritableDatabase();
        try {
            String setsql = "REPLACE INTO " + TABLE_C_NAME
                    + " VALUES (?,?,?)";
            sd.execSQL(setsql, new Object[]{String.valueOf(item.channel), String.valueOf(item.name),
                    String.valueOf(item.channeldigital)});
            sd.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the row for item.channel; the other fields of item are not used.
     */
    public void DeleteLove(LoveItem item) {
        SQLiteDatabase sd = getWritableDatabase();
        try {
            String setsql = "DELETE FROM " + TABLE_C_NAME + " WHERE "
                    + FIELD_C_INDEX + " = ?";
            sd.execSQL(setsql, new Object[]{String.valueOf(item.channel)});
            sd.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Argument order is digital first, then channel. Swapping them would update the row whose
     * channel equals the digital value, if one exists.
     */
    public void UpdateLoveDigital(String digital, String channel) {
        SQLiteDatabase sd = getWritableDatabase();
        try {
            String setsql = "UPDATE " + TABLE_C_NAME + " SET " + FIELD_C_CHANNELDIGITAL
                    + " = ? WHERE " + FIELD_C_INDEX + " = ?";
            sd.execSQL(setsql, new Object[]{String.valueOf(digital), String.valueOf(channel)});
            sd.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes code values into the codes table of the category database found by getPath, all in
     * one transaction. Each row's id comes from GetIndexUtil.getId on the item's type and index
     * and is inlined as a number, while the value is bound as text. REPLACE INTO overwrites a code
     * with the same id.
     */
    public void InsertButtonValue(ArrayList<ButtonValue> objs, String categary) {
        if (objs == null || objs.size() == 0)
            return;
        // openOrCreateDatabase creates an empty file when none exists, and the first REPLACE then
        // fails for lack of a codes table, rolling the batch back. This open is outside the try,
        // so a failure to open reaches the caller.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(getPath(categary), null);
        try {
            db.beginTransaction();
            int size = objs.size();
            for (int i = 0; i < size; i++) {
                ButtonValue item = objs.get(i);
                int id = GetIndexUtil.getId(item.getType(), item.getIndex());
                String setsql = "REPLACE INTO codes" + " VALUES (" + id + ",?)";
                db.execSQL(setsql, new Object[]{String.valueOf(item.getValue())});
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }


    /**
     * Returns brandname values taken from the distinct (brandname, brandnames) pairs, ordered by
     * brandnames, skipping null or blank brandname. A brandname paired with two different
     * brandnames values is listed twice: rows (X, a) and (X, b) give [X, X].
     */
    public ArrayList<String> SearchBrands(String categary) {
        ArrayList<String> v = new ArrayList<String>();
        String strQuery = "SELECT brandname,brandnames FROM brands group by brandname,brandnames order by brandnames";
        try {
            // A failure to open the file arrives as a SQLException, is printed, and leaves the
            // list empty.
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(getPath(categary), null);
            if (db != null) {
                Cursor result = db.rawQuery(strQuery, null);
                result.moveToFirst();
                while (!result.isAfterLast()) {
                    String brandname = result.getString(0);
                    if (brandname != null && !brandname.trim().equals("")) {
                        v.add(brandname);
                    }
                    result.moveToNext();
                }
                result.close();
                db.close();
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Maps brandname to brandnames over the same grouped query, keeping only pairs whose
     * brandnames is non-blank; unlike SearchBrands, the blank check is on the second column. A
     * repeated brandname keeps the pair that comes last in brandnames order, and the HashMap does
     * not keep any order.
     */
    public HashMap<String, String> SearchBrandsFirst(String categary) {
        HashMap<String, String> v = new HashMap<String, String>();
        String strQuery = "SELECT brandname,brandnames FROM brands group by brandname,brandnames order by brandnames";
        try {
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(getPath(categary), null);
            if (db != null) {
                Cursor result = db.rawQuery(strQuery, null);
                result.moveToFirst();
                while (!result.isAfterLast()) {
                    String brandname = result.getString(0);
                    String brandnames = result.getString(1);
                    if (brandnames != null && !brandnames.trim().equals("")) {
                        v.put(brandname, brandnames);
                    }
                    result.moveToNext();
                }
                result.close();
                db.close();
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return v;
    }


    /**
     * Same shape as SearchBrands for area and areas: areas sets the order, area is returned, and
     * null or blank area is skipped.
     */
    public ArrayList<String> SearchPlaces(String categary) {
        ArrayList<String> v = new ArrayList<String>();
        String strQuery = "SELECT area,areas FROM brands group by area,areas order by areas";
        try {
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(getPath(categary), null);
            if (db != null) {
                Cursor result = db.rawQuery(strQuery, null);
                result.moveToFirst();
                while (!result.isAfterLast()) {
                    String place = result.getString(0);
                    if (place != null && !place.trim().equals("")) {
                        v.add(place);
                    }
                    result.moveToNext();

                }
                result.close();
                db.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Maps area to areas. The blank check is on area, the key, so a null or blank areas is still
     * stored as the value.
     */
    public HashMap<String, String> SearchPlacesFirst(String categary) {
        HashMap<String, String> v = new HashMap<String, String>();
        String strQuery = "SELECT area,areas FROM brands group by area,areas order by areas";
        try {
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(getPath(categary), null);
            if (db != null) {
                Cursor result = db.rawQuery(strQuery, null);
                result.moveToFirst();
                while (!result.isAfterLast()) {
                    String place = result.getString(0);
                    String places = result.getString(1);
                    if (place != null && !place.trim().equals("")) {
                        v.put(place, places);
                    }
                    result.moveToNext();

                }
                result.close();
                db.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Sets mc's model to formats.format_string for modelId, reading only the first row; when no
     * row matches, mc is left unchanged. modelId is an int and is inlined into the SQL text rather
     * than bound.
     */
    public void SearchModelValue(ModelAndC3 mc, String categary, int modelId) {//获取模式
        String strQuery = "SELECT format_string FROM formats WHERE id = " + modelId;
        try {
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(getPath(categary), null);
            if (db != null) {
                Cursor result = db.rawQuery(strQuery, null);

                result.moveToFirst();
                if (!result.isAfterLast()) {
                    mc.setModel(result.getString(0));
                }

                result.close();
                db.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the model row whose m_code equals type and copies m_format_id into modelId and
     * m_key_squency into totalLength, first row only. mi is left as it was when nothing matches.
     */
    public void SearchModelIds(ModelIds mi, String categary, String type) {//根据type找modelid
        String strQuery = "SELECT m_format_id,m_key_squency FROM model WHERE m_code =?";
        try {
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(getPath(categary), null);
            if (db != null) {
                Cursor result = db.rawQuery(strQuery, new String[]{String.valueOf(type)});

                result.moveToFirst();
                if (!result.isAfterLast()) {
                    mi.setModelId(result.getInt(0));
                    mi.setTotalLength(result.getInt(1));
                }

                result.close();
                db.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the category text into a file key by comparing it with string resources read through
     * MainActivity.ma's application, so categary must equal the localized text exactly and must
     * not be null. Example: the text of R.string.air gives key "ac" and the file ac_brand.db.
     */
    public String getPath(String categary) {

        // Default key, kept when none of the comparisons below match.
        String key = "tv";
        if (categary.equals(MainActivity.ma.getApplication()
                .getString(R.string.air))) {
            key = "ac";
        } else if (categary.equals(MainActivity.ma
                .getApplication().getString(R.string.tv))) {
            key = "tv";
        } else if (categary.equals(MainActivity.ma
                .getApplication().getString(R.string.stb))) {
            key = "stb";
        } else if (categary.equals(MainActivity.ma
                .getApplication().getString(R.string.dvd))) {
            key = "dvd";
        } else if (categary.equals(MainActivity.ma
                .getApplication().getString(R.string.fan))) {
            key = "fan";
        } else if (categary.equals(MainActivity.ma
                .getApplication().getString(R.string.hezi))) {
            key = "hz";
        } else if (categary.equals(MainActivity.ma
                .getApplication().getString(R.string.projector))) {
            key = "tyy";
        }

        // Every category uses the pattern key + "_brand.db", e.g. "hz_brand.db" for the
        // R.string.hezi text.
        String fileName = key + "_brand.db";
        String folder = "";
        // The folder is chosen per key, so one category can read from /control_air/ while another
        // reads from /control_air1/.
        if (SP_Util.isUseOriginalDb(mContext, key)) {
            folder = "/control_air/";
        } else {
            folder = "/control_air1/";
        }
        // The path is built from Environment.getExternalStorageDirectory, so each category method
        // depends on that file existing there.
        return Environment.getExternalStorageDirectory()
                .getAbsolutePath() + folder + fileName;
    }

    /**
     * Returns codes.content for the given id from the category database, "" when no row exists or
     * the query fails, and null when the stored content is NULL. The int id is inlined into the
     * SQL.
     */
    public String SearchButtonValue(int id, String categary) {
        String value = "";
        String strQuery = "SELECT content FROM codes WHERE id = " + id;
        try {
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(getPath(categary), null);
            if (db == null) {
                return "";
            }
            Cursor result = db.rawQuery(strQuery, null);

            result.moveToFirst();
            if (!result.isAfterLast()) {
                value = result.getString(0);
                result.moveToNext();
            }

            result.close();
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Concatenates model_list from every row for this brand with no separator. A NULL model_list
     * adds nothing.
     */
    public String SearchTypesByBrand(String categary, String brand) {
        String value = "";
        // brand is bound as a parameter. Pieces are appended untrimmed, so "A1 " and "B2" give "A1
        // B2".
        String strQuery = "SELECT model_list FROM brands WHERE brandname = ?";
        try {
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(getPath(categary), null);
            if (db == null) {
                return "";
            }
            Cursor result = db.rawQuery(strQuery, new String[]{String.valueOf(brand)});
            result.moveToFirst();
            while (!result.isAfterLast()) {
                if (result.getString(0) != null)
                    value += result.getString(0);
                result.moveToNext();
            }

            result.close();
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Like SearchTypesByBrand but filters on area and trims each model_list before appending,
     * again with no separator: pieces " a1,b2 " and "c3" give "a1,b2c3".
     */
    public String SearchTypesByPlace(String categary, String place) {
        // If the query fails partway, whatever was appended before the failure is still returned.
        StringBuilder sb = new StringBuilder();
        String strQuery = "SELECT model_list FROM brands WHERE area = ?";
        try {
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(getPath(categary), null);
            if (db == null) {
                return "";
            }
            Cursor result = db.rawQuery(strQuery, new String[]{String.valueOf(place)});
            result.moveToFirst();
            while (!result.isAfterLast()) {
                if (result.getString(0) != null)
                    sb.append(result.getString(0).trim());
                result.moveToNext();
            }
            result.close();
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }


}
