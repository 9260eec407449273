/*
 * Creates, opens and migrates the app's local SQLite database file through Android's
 * SQLiteOpenHelper, and publishes the SELECT strings that other code runs against it. All SQL is
 * built by string concatenation from the names in ClubDBContract, so a name change there flows
 * into both the CREATE and the SELECT text. The framework calls onCreate for a new file, onUpgrade
 * or onDowngrade when the stored version differs from DATABASE_VERSION, and onOpen after either;
 * the class keeps no state of its own beyond what SQLiteOpenHelper holds. Each public SELECT names
 * its columns explicitly, so callers that read a cursor by index depend on the order written here,
 * not on the table's column order.
 */
package clubs.zerotwo.com.miclubapp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ClubDBHelper extends SQLiteOpenHelper {

    /**
     * Stored in the file as its user version; a file at a lower version makes SQLiteOpenHelper
     * call onUpgrade with that value as oldVersion, and a higher one calls onDowngrade. Because
     * versions 10 and up migrate step by step rather than rebuilding, a schema change made
     * together with a raise here has to be matched by a step in onUpgrade.
     */
    public static final int DATABASE_VERSION = 12;
    public static final String DATABASE_NAME = "clubszerotwo.db";

    /**
     * Each fragment starts with a space so it can be appended right after a column name:
     * COLUMN_NAME_NAME + TEXT_TYPE gives "name TEXT".
     */
    private static final String TEXT_TYPE = " TEXT";
    private static final String INTEGER_TYPE = " INTEGER";
    private static final String REAL_TYPE = " REAL";
    private static final String DEFAULT_0 = " DEFAULT 0";
    private static final String NOT_NULL_TYPE = " NOT NULL";
    private static final String UNIQUE_TYPE = " UNIQUE";
    private static final String ON_CONFLICT_REPLACE_TYPE = " ON CONFLICT REPLACE";
    private static final String COMMA_SEP = ",";
    private static final String REFERENCES_TYPE = " REFERENCES ";
    private static final String ON_DELETE_CASCADE = " ON DELETE CASCADE";

    /**
     * _ID is INTEGER PRIMARY KEY, so SQLite fills it from the rowid when an insert leaves it out.
     * With UNIQUE ON CONFLICT REPLACE on id, inserting a second row with an id already present
     * deletes the first row and stores the new one, so the table holds at most one row per id.
     */
    private static final String SQL_CREATE_SPLASH_APP =
            "CREATE TABLE " + ClubDBContract.SplashTable.TABLE_NAME + " (" +
                    ClubDBContract.SplashTable._ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
                    ClubDBContract.SplashTable.COLUMN_NAME_ID + TEXT_TYPE + UNIQUE_TYPE +
                        ON_CONFLICT_REPLACE_TYPE + COMMA_SEP +
                    ClubDBContract.SplashTable.COLUMN_NAME_NAME + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.SplashTable.COLUMN_NAME_URL + TEXT_TYPE +
                    " );";

    /**
     * Every member column is TEXT and none is UNIQUE, so repeated inserts for the same id_member
     * add further rows rather than replacing the earlier one.
     */
    private static final String SQL_CREATE_MEMBER =
            "CREATE TABLE " + ClubDBContract.MemberTable.TABLE_NAME + " (" +
                    ClubDBContract.MemberTable._ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
                    ClubDBContract.MemberTable.COLUMN_MEMBER_ID + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.MemberTable.COLUMN_MEMBER_NAME + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.MemberTable.COLUMN_BENEFICIARY_NAME + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.MemberTable.COLUMN_NUMBER_NAME + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.MemberTable.COLUMN_BAR_CODE_NAME + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.MemberTable.COLUMN_PHOTO_NAME + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.MemberTable.COLUMN_MEMBER_EMAIL + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.MemberTable.COLUMN_MEMBER_TYPE + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.MemberTable.COLUMN_SECURITY_CARD + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.MemberTable.COLUMN_STATE + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.MemberTable.COLUMN_CUSTOM_LABELS + TEXT_TYPE +
                    " );";

    /**
     * One row per (member, family member) pair, as plain TEXT, with no link to the member table
     * enforced by the schema.
     */
    private static final String SQL_CREATE_MEMBER_FAMILY =
            "CREATE TABLE " + ClubDBContract.MemberFamilyTable.TABLE_NAME + " (" +
                    ClubDBContract.MemberFamilyTable._ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
                    ClubDBContract.MemberFamilyTable.COLUMN_MEMBER_ID + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.MemberFamilyTable.COLUMN_MEMBER_FAMILY_ID + TEXT_TYPE +
                    " );";

    /**
     * type_section is the only column with a default, so rows inserted without it hold 0 and match
     * SQL_SELECT_APP_MODULES_TYPE when one of its two arguments is 0. position is INTEGER so
     * sorting on it is numeric, while has_submodules is TEXT and holds whatever form the writer
     * stores.
     */
    private static final String SQL_CREATE_APP_MODULE =
            "CREATE TABLE " + ClubDBContract.AppModuleTable.TABLE_NAME + " (" +
                    ClubDBContract.AppModuleTable._ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
                    ClubDBContract.AppModuleTable.COLUMN_NAME_ID + TEXT_TYPE +  COMMA_SEP +
                    ClubDBContract.AppModuleTable.COLUMN_NAME_NAME + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.AppModuleTable.COLUMN_NAME_ICON + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.AppModuleTable.COLUMN_NAME_ORDER + INTEGER_TYPE +  COMMA_SEP +
                    ClubDBContract.AppModuleTable.COLUMN_NAME_TYPE_SECTION + INTEGER_TYPE + DEFAULT_0 + COMMA_SEP +
                    ClubDBContract.AppModuleTable.COLUMN_NAME_TYPE_MODULE + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.AppModuleTable.COLUMN_NAME_HAS_SUBMODULES + TEXT_TYPE +
                    " );";

    /**
     * Beside the integer _ID there are twelve TEXT columns; hours, dates, periodicity and days are
     * kept as text, so their format is set entirely by the code that writes them.
     */
    private static final String SQL_CREATE_LOCAL_NOTIFICATIONS =
            "CREATE TABLE " + ClubDBContract.LocalNotification.TABLE_NAME + " (" +
                    ClubDBContract.LocalNotification._ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_ID + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_MODULE_ID + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_DETAIL_ID + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_TITLE + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_MESSAGE + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_INIT_HOUR + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_END_HOUR + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_INIT_DATE + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_END_DATE + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_PERIODICITY + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_DAYS + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_ACTION + TEXT_TYPE +
                    " );";

    /**
     * Lookups go through id_reservation in SQL_SELECT_RESERVATION_NOTIFICATION_BY_ID; that column
     * is not unique, so one reservation id can match several rows.
     */
    private static final String SQL_CREATE_LOCAL_RESERVATION_NOTIFICATION =
            "CREATE TABLE " + ClubDBContract.LocalReservationNotification.TABLE_NAME + " (" +
                    ClubDBContract.LocalReservationNotification._ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
                    ClubDBContract.LocalReservationNotification.COLUMN_NAME_ID_RESERVATION + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.LocalReservationNotification.COLUMN_NAME_ID_ALARM_GENERATED + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.LocalReservationNotification.COLUMN_NAME_MESSAGE + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.LocalReservationNotification.COLUMN_NAME_DATE_ALARM + TEXT_TYPE +
                    " );";


    /**
     * Alarms are found either by club_id_generated or by the pair of parent notification id and
     * date, through the SELECTs further down; neither key is unique in the schema.
     */
    private static final String SQL_CREATE_ALARMS =
            "CREATE TABLE " + ClubDBContract.LocalAlarm.TABLE_NAME + " (" +
                    ClubDBContract.LocalAlarm._ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
                    ClubDBContract.LocalAlarm.ID_GENERATED + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.LocalAlarm.COLUMN_NAME_ID_LOCAL_NOTIFICATION + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.LocalAlarm.COLUMN_NAME_DATE + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.LocalAlarm.COLUMN_NAME_CALENDAR + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.LocalAlarm.COLUMN_TYPE + TEXT_TYPE +
                    " );";

    /**
     * extra_data comes before description here, the same order onUpgrade appends them to a version
     * 10 table, so a fresh table and a migrated one share one layout.
     */
    private static final String SQL_CREATE_HISTORY_DIAGNOSIC =
            "CREATE TABLE " + ClubDBContract.DiagnosicHistory.TABLE_NAME + " (" +
                    ClubDBContract.DiagnosicHistory._ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
                    ClubDBContract.DiagnosicHistory.COLUMN_NAME_ID + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.DiagnosicHistory.COLUMN_NAME_DATE + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.DiagnosicHistory.COLUMN_NAME_HOUR + TEXT_TYPE +  COMMA_SEP +
                    ClubDBContract.DiagnosicHistory.COLUMN_NAME_EXTRA_DATA + TEXT_TYPE + COMMA_SEP +
                    ClubDBContract.DiagnosicHistory.COLUMN_NAME_DESCRIPTION + TEXT_TYPE +
                    " );";

    /**
     * Run by onUpgrade only when the stored version is below 11; SQLite rejects ADD COLUMN for a
     * column that already exists, so it must run only on a table without extra_data, and rows
     * already present read NULL for it.
     */
    private static final String SQL_ALTER_TABLE_HISTORY_DIAGNOSIC = "ALTER TABLE " +
            ClubDBContract.DiagnosicHistory.TABLE_NAME + " ADD COLUMN " +
            ClubDBContract.DiagnosicHistory.COLUMN_NAME_EXTRA_DATA + TEXT_TYPE + ";";

    /**
     * Run by onUpgrade only when the stored version is below 12, after the extra_data step when
     * both apply; existing rows read NULL for description.
     */
    private static final String SQL_ALTER_TABLE_HISTORY_DIAGNOSIC_DESCRIPTION = "ALTER TABLE " +
            ClubDBContract.DiagnosicHistory.TABLE_NAME + " ADD COLUMN " +
            ClubDBContract.DiagnosicHistory.COLUMN_NAME_DESCRIPTION + TEXT_TYPE + ";";

    /**
     * Cursor columns come back as index 0 id, 1 name, 2 url, for every row with no filter or
     * ordering.
     */
    public static final String SQL_SELECT_ALL_SPLASH =
            "SELECT " +
                    ClubDBContract.SplashTable.COLUMN_NAME_ID + COMMA_SEP +
                    ClubDBContract.SplashTable.COLUMN_NAME_NAME + COMMA_SEP +
                    ClubDBContract.SplashTable.COLUMN_NAME_URL +
                    " FROM " + ClubDBContract.SplashTable.TABLE_NAME;

    /**
     * There is no WHERE clause, so this returns every member row. The column order differs from
     * the table's: index 1 is email and index 2 is member_name, so a reader must follow this list.
     */
    public static final String SQL_SELECT_MEMBER_BY_ID =
            "SELECT " +
                    ClubDBContract.MemberTable.COLUMN_MEMBER_ID + COMMA_SEP +
                    ClubDBContract.MemberTable.COLUMN_MEMBER_EMAIL + COMMA_SEP +
                    ClubDBContract.MemberTable.COLUMN_MEMBER_NAME + COMMA_SEP +
                    ClubDBContract.MemberTable.COLUMN_BENEFICIARY_NAME + COMMA_SEP +
                    ClubDBContract.MemberTable.COLUMN_PHOTO_NAME + COMMA_SEP +
                    ClubDBContract.MemberTable.COLUMN_BAR_CODE_NAME + COMMA_SEP +
                    ClubDBContract.MemberTable.COLUMN_NUMBER_NAME + COMMA_SEP +
                    ClubDBContract.MemberTable.COLUMN_MEMBER_TYPE + COMMA_SEP +
                    ClubDBContract.MemberTable.COLUMN_SECURITY_CARD + COMMA_SEP +
                    ClubDBContract.MemberTable.COLUMN_STATE + COMMA_SEP +
                    ClubDBContract.MemberTable.COLUMN_CUSTOM_LABELS +
                    " FROM " + ClubDBContract.MemberTable.TABLE_NAME;

    /**
     * Takes one argument, the member id; a member with no pairs stored yields an empty cursor
     * rather than an error.
     */
    public static final String SQL_SELECT_MEMBER_FAMILY_IDS =
            "SELECT " +
                    ClubDBContract.MemberFamilyTable.COLUMN_MEMBER_FAMILY_ID  +
                    " FROM " + ClubDBContract.MemberFamilyTable.TABLE_NAME +
                    " WHERE " + ClubDBContract.MemberFamilyTable.COLUMN_MEMBER_ID + "= ?";

    /**
     * Returns every module with no ORDER BY, so row order is whatever SQLite produces.
     * has_submodules sits at index 5 and type_module at 6, the reverse of the table's order.
     */
    public static final String SQL_SELECT_ALL_APP_MODULES =
            "SELECT " +
                    ClubDBContract.AppModuleTable.COLUMN_NAME_ID + COMMA_SEP +
                    ClubDBContract.AppModuleTable.COLUMN_NAME_NAME + COMMA_SEP +
                    ClubDBContract.AppModuleTable.COLUMN_NAME_ICON + COMMA_SEP +
                    ClubDBContract.AppModuleTable.COLUMN_NAME_ORDER + COMMA_SEP +
                    ClubDBContract.AppModuleTable.COLUMN_NAME_TYPE_SECTION + COMMA_SEP +
                    ClubDBContract.AppModuleTable.COLUMN_NAME_HAS_SUBMODULES + COMMA_SEP +
                    ClubDBContract.AppModuleTable.COLUMN_NAME_TYPE_MODULE +
                    " FROM " + ClubDBContract.AppModuleTable.TABLE_NAME;

    /**
     * Takes two arguments and keeps rows whose type_section equals either one, sorted by position
     * ascending; binding "0" and "2" returns sections 0 and 2 together, and binding the same value
     * twice selects a single section. The INTEGER affinity of type_section makes a bound string
     * such as "2" compare as the number 2.
     */
    public static final String SQL_SELECT_APP_MODULES_TYPE =
            "SELECT " +
                    ClubDBContract.AppModuleTable.COLUMN_NAME_ID + COMMA_SEP +
                    ClubDBContract.AppModuleTable.COLUMN_NAME_NAME + COMMA_SEP +
                    ClubDBContract.AppModuleTable.COLUMN_NAME_ICON + COMMA_SEP +
                    ClubDBContract.AppModuleTable.COLUMN_NAME_ORDER + COMMA_SEP +
                    ClubDBContract.AppModuleTable.COLUMN_NAME_TYPE_SECTION + COMMA_SEP +
                    ClubDBContract.AppModuleTable.COLUMN_NAME_HAS_SUBMODULES + COMMA_SEP +
                    ClubDBContract.AppModuleTable.COLUMN_NAME_TYPE_MODULE +
                    " FROM " + ClubDBContract.AppModuleTable.TABLE_NAME +
                    " WHERE " + ClubDBContract.AppModuleTable.COLUMN_NAME_TYPE_SECTION + " = ?" +
                    " OR " + ClubDBContract.AppModuleTable.COLUMN_NAME_TYPE_SECTION + " = ?" +
                    " ORDER BY " + ClubDBContract.AppModuleTable.COLUMN_NAME_ORDER;

    /**
     * Same twelve columns in the same order as SQL_SELECT_NOTIFICATION_BY_ID, so one
     * cursor-reading routine can handle both results.
     */
    public static final String SQL_SELECT_ALL_NOTIFICATIONS =
            "SELECT " +
                    ClubDBContract.LocalNotification.COLUMN_NAME_ID + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_MODULE_ID + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_DETAIL_ID + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_TITLE + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_MESSAGE + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_INIT_HOUR + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_END_HOUR + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_INIT_DATE + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_END_DATE + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_PERIODICITY + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_DAYS + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_ACTION +
                    " FROM " + ClubDBContract.LocalNotification.TABLE_NAME;

    /**
     * Takes one argument, id_notification; that column is not unique, so several rows can match,
     * and none gives an empty cursor.
     */
    public static final String SQL_SELECT_NOTIFICATION_BY_ID =
            "SELECT " +
                    ClubDBContract.LocalNotification.COLUMN_NAME_ID + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_MODULE_ID + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_DETAIL_ID + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_TITLE + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_MESSAGE + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_INIT_HOUR + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_END_HOUR + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_INIT_DATE + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_END_DATE + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_PERIODICITY + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_DAYS + COMMA_SEP +
                    ClubDBContract.LocalNotification.COLUMN_NAME_ACTION +
                    " FROM " + ClubDBContract.LocalNotification.TABLE_NAME +
                    " WHERE " + ClubDBContract.LocalNotification.COLUMN_NAME_ID + "= ?";

    /**
     * Returns every alarm as index 0 club_id_generated, 1 id_notification_parent, 2 club_not_date,
     * 3 calendar_notification, 4 type_alarm.
     */
    public static final String SQL_SELECT_ALL_ALARMS =
            "SELECT " +
                    ClubDBContract.LocalAlarm.ID_GENERATED + COMMA_SEP +
                    ClubDBContract.LocalAlarm.COLUMN_NAME_ID_LOCAL_NOTIFICATION + COMMA_SEP +
                    ClubDBContract.LocalAlarm.COLUMN_NAME_DATE + COMMA_SEP +
                    ClubDBContract.LocalAlarm.COLUMN_NAME_CALENDAR + COMMA_SEP +
                    ClubDBContract.LocalAlarm.COLUMN_TYPE +
                    " FROM " + ClubDBContract.LocalAlarm.TABLE_NAME;

    /**
     * Takes one argument, club_id_generated, and matches it as exact text.
     */
    public static final String SQL_SELECT_ALARM_BY_ID_GENERATION =
            "SELECT " +
                    ClubDBContract.LocalAlarm.ID_GENERATED + COMMA_SEP +
                    ClubDBContract.LocalAlarm.COLUMN_NAME_ID_LOCAL_NOTIFICATION + COMMA_SEP +
                    ClubDBContract.LocalAlarm.COLUMN_NAME_DATE + COMMA_SEP +
                    ClubDBContract.LocalAlarm.COLUMN_NAME_CALENDAR + COMMA_SEP +
                    ClubDBContract.LocalAlarm.COLUMN_TYPE +
                    " FROM " + ClubDBContract.LocalAlarm.TABLE_NAME +
                    " WHERE " + ClubDBContract.LocalAlarm.ID_GENERATED + "= ?";

    /**
     * Takes two arguments in this order: parent notification id, then date; both must equal the
     * stored text exactly, so a date written in a different format doesn't match.
     */
    public static final String SQL_SELECT_ALARM_BY_ID_NOTIFICATION_DATE =
            "SELECT " +
                    ClubDBContract.LocalAlarm.ID_GENERATED + COMMA_SEP +
                    ClubDBContract.LocalAlarm.COLUMN_NAME_ID_LOCAL_NOTIFICATION + COMMA_SEP +
                    ClubDBContract.LocalAlarm.COLUMN_NAME_DATE + COMMA_SEP +
                    ClubDBContract.LocalAlarm.COLUMN_NAME_CALENDAR + COMMA_SEP +
                    ClubDBContract.LocalAlarm.COLUMN_TYPE +
                    " FROM " + ClubDBContract.LocalAlarm.TABLE_NAME +
                    " WHERE " + ClubDBContract.LocalAlarm.COLUMN_NAME_ID_LOCAL_NOTIFICATION + "= ?" +
                    " AND " + ClubDBContract.LocalAlarm.COLUMN_NAME_DATE + "= ?";

    /**
     * Returns every alarm row ordered by club_not_date ascending; since that column is TEXT,
     * values compare character by character, so "10" comes before "9".
     */
    public static final String SQL_SELECT_ALARM_COUNT_ASCEND =
            "SELECT " +
                    ClubDBContract.LocalAlarm.ID_GENERATED + COMMA_SEP +
                    ClubDBContract.LocalAlarm.COLUMN_NAME_ID_LOCAL_NOTIFICATION + COMMA_SEP +
                    ClubDBContract.LocalAlarm.COLUMN_NAME_DATE + COMMA_SEP +
                    ClubDBContract.LocalAlarm.COLUMN_NAME_CALENDAR + COMMA_SEP +
                    ClubDBContract.LocalAlarm.COLUMN_TYPE +
                    " FROM " + ClubDBContract.LocalAlarm.TABLE_NAME +
                    " ORDER BY " + ClubDBContract.LocalAlarm.COLUMN_NAME_DATE + " ASC ";

    /**
     * Returns every history row with extra_data at index 3 and description at index 4; in a table
     * migrated from version 10 or 11, rows stored before the columns were added read NULL there.
     */
    public static final String SQL_SELECT_ALL_HISTORY_DIAGNOSIC =
            "SELECT " +
                    ClubDBContract.DiagnosicHistory.COLUMN_NAME_ID + COMMA_SEP +
                    ClubDBContract.DiagnosicHistory.COLUMN_NAME_DATE + COMMA_SEP +
                    ClubDBContract.DiagnosicHistory.COLUMN_NAME_HOUR + COMMA_SEP +
                    ClubDBContract.DiagnosicHistory.COLUMN_NAME_EXTRA_DATA + COMMA_SEP +
                    ClubDBContract.DiagnosicHistory.COLUMN_NAME_DESCRIPTION +
                    " FROM " + ClubDBContract.DiagnosicHistory.TABLE_NAME;

    /**
     * Returns every reservation notification as id_reservation, alarm id, message and date, in
     * that index order.
     */
    public static final String SQL_SELECT_ALL_RESERVATION_NOTIFICATION =
            "SELECT " +
                    ClubDBContract.LocalReservationNotification.COLUMN_NAME_ID_RESERVATION + COMMA_SEP +
                    ClubDBContract.LocalReservationNotification.COLUMN_NAME_ID_ALARM_GENERATED + COMMA_SEP +
                    ClubDBContract.LocalReservationNotification.COLUMN_NAME_MESSAGE + COMMA_SEP +
                    ClubDBContract.LocalReservationNotification.COLUMN_NAME_DATE_ALARM +
                    " FROM " + ClubDBContract.LocalReservationNotification.TABLE_NAME;

    /**
     * Takes one argument, id_reservation; more than one row can match because the column is not
     * unique.
     */
    public static final String SQL_SELECT_RESERVATION_NOTIFICATION_BY_ID =
            "SELECT " +
                    ClubDBContract.LocalReservationNotification.COLUMN_NAME_ID_RESERVATION + COMMA_SEP +
                    ClubDBContract.LocalReservationNotification.COLUMN_NAME_ID_ALARM_GENERATED + COMMA_SEP +
                    ClubDBContract.LocalReservationNotification.COLUMN_NAME_MESSAGE + COMMA_SEP +
                    ClubDBContract.LocalReservationNotification.COLUMN_NAME_DATE_ALARM +
                    " FROM " + ClubDBContract.LocalReservationNotification.TABLE_NAME +
                    " WHERE " + ClubDBContract.LocalReservationNotification.COLUMN_NAME_ID_RESERVATION + "= ?";

    /**
     * Bind a table name; the single result is 1 when a table of that name exists in this database
     * and 0 when it doesn't, as sqlite_master holds one row per table and names don't repeat.
     */
    public static final String SQL_CHECK_TABLE_EXISTS =
            "SELECT count(*) FROM sqlite_master WHERE type='table' AND name= ?";

    /**
     * IF EXISTS lets onUpgrade drop every table even in a file that lacks some of them, without an
     * error stopping the rebuild.
     */
    private static final String SQL_DELETE_SPLASH_APP =
            "DROP TABLE IF EXISTS " + ClubDBContract.SplashTable.TABLE_NAME;
    private static final String SQL_DELETE_MEMBER =
            "DROP TABLE IF EXISTS " + ClubDBContract.MemberTable.TABLE_NAME;
    private static final String SQL_DELETE_MEMBER_FAMILY =
            "DROP TABLE IF EXISTS " + ClubDBContract.MemberFamilyTable.TABLE_NAME;
    private static final String SQL_DELETE_APP_MODULE =
            "DROP TABLE IF EXISTS " + ClubDBContract.AppModuleTable.TABLE_NAME;
    private static final String SQL_DELETE_LOCAL_NOTIFICATIONS =
            "DROP TABLE IF EXISTS " + ClubDBContract.LocalNotification.TABLE_NAME;
    private static final String SQL_DELETE_LOCAL_RESERVATION_NOTIFICATIONS =
            "DROP TABLE IF EXISTS " + ClubDBContract.LocalReservationNotification.TABLE_NAME;
    private static final String SQL_DELETE_LOCAL_ALARMS =
            "DROP TABLE IF EXISTS " + ClubDBContract.LocalAlarm.TABLE_NAME;
    private static final String SQL_DELETE_HISTORY_DIAGNOSIC =
            "DROP TABLE IF EXISTS " + ClubDBContract.DiagnosicHistory.TABLE_NAME;

    /**
     * Opens nothing yet: SQLiteOpenHelper creates or opens DATABASE_NAME on the first
     * getWritableDatabase or getReadableDatabase call, and the null factory gives default cursors.
     */
    public ClubDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Foreign key enforcement is a per-connection setting that SQLite leaves off, so it is
        // issued on every open; read-only connections skip it and open without it.
        if (!db.isReadOnly()) {
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    /**
     * SQLiteOpenHelper calls this inside a transaction when the file has no version yet; if any
     * statement throws, the whole creation rolls back and no version is recorded, so the next open
     * tries again. onUpgrade also calls it after dropping every table. No table refers to another,
     * so the order of the eight statements is free.
     */
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_SPLASH_APP);
        db.execSQL(SQL_CREATE_MEMBER);
        db.execSQL(SQL_CREATE_MEMBER_FAMILY);
        db.execSQL(SQL_CREATE_APP_MODULE);
        db.execSQL(SQL_CREATE_LOCAL_NOTIFICATIONS);
        db.execSQL(SQL_CREATE_LOCAL_RESERVATION_NOTIFICATION);
        db.execSQL(SQL_CREATE_ALARMS);
        db.execSQL(SQL_CREATE_HISTORY_DIAGNOSIC);
    }

    /**
     * Chooses between two paths on the stored version. Below 10, all eight tables are dropped and
     * rebuilt by onCreate, so every stored row is lost; from 10 upward only diagnosic_history
     * changes, one ALTER per version step. Traced: a file at 10 opened with version 12 runs both
     * ALTERs, and a file at 11 runs only the description one. SQLiteOpenHelper wraps this in a
     * transaction and records newVersion only after it returns normally.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(oldVersion < 10) {
                db.execSQL(SQL_DELETE_SPLASH_APP);
                db.execSQL(SQL_DELETE_MEMBER);
                db.execSQL(SQL_DELETE_MEMBER_FAMILY);
                db.execSQL(SQL_DELETE_APP_MODULE);
                db.execSQL(SQL_DELETE_LOCAL_NOTIFICATIONS);
                db.execSQL(SQL_DELETE_LOCAL_RESERVATION_NOTIFICATIONS);
                db.execSQL(SQL_DELETE_LOCAL_ALARMS);
                db.execSQL(SQL_DELETE_HISTORY_DIAGNOSIC);
                onCreate(db);
        }else{
            // The two conditions make a step run only when the move crosses from below its version
            // to it or above, so 10→12 takes this step and 11→12 skips it.
            if (oldVersion < 11 && newVersion >= 11) {
                db.execSQL(SQL_ALTER_TABLE_HISTORY_DIAGNOSIC);
            }
            if (oldVersion < 12 && newVersion >= 12) {
                db.execSQL(SQL_ALTER_TABLE_HISTORY_DIAGNOSIC_DESCRIPTION);
            }
        }
    }

    /**
     * Passes the same versions to onUpgrade, where oldVersion is now the higher one. Traced for
     * 12→11: 12 is not below 10, 11 or 12, so no SQL runs and the tables stay as they are; a move
     * down from below 10 would still drop and rebuild every table. Overriding this also replaces
     * SQLiteOpenHelper's default, which throws on a downgrade.
     */
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

}
