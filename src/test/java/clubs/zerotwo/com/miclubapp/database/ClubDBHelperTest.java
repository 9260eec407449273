/*
 * Robolectric tests for ClubDBHelper that check the schema built on a first open, the upgrade
 * paths from versions 9, 10 and 11, the downgrade from 13, and the column order, filters and sort
 * of each SELECT constant. Each test opens the shared helper field, writes rows through insert and
 * reads them back through rows, which flattens every row to a '|'-joined string so a whole result
 * compares as one list. Tests that simulate an earlier or later app write the database file with
 * oldFile first, while the helper has no open connection.
 */
package clubs.zerotwo.com.miclubapp.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import clubs.zerotwo.com.miclubapp.database.ClubDBContract.AppModuleTable;
import clubs.zerotwo.com.miclubapp.database.ClubDBContract.DiagnosicHistory;
import clubs.zerotwo.com.miclubapp.database.ClubDBContract.LocalAlarm;
import clubs.zerotwo.com.miclubapp.database.ClubDBContract.LocalNotification;
import clubs.zerotwo.com.miclubapp.database.ClubDBContract.LocalReservationNotification;
import clubs.zerotwo.com.miclubapp.database.ClubDBContract.MemberFamilyTable;
import clubs.zerotwo.com.miclubapp.database.ClubDBContract.MemberTable;
import clubs.zerotwo.com.miclubapp.database.ClubDBContract.SplashTable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClubDBHelperTest {

    /**
     * JUnit builds a new instance for every test method, so each test gets its own helper, closed
     * again after the test by close.
     */
    private final ClubDBHelper helper = new ClubDBHelper(RuntimeEnvironment.getApplication());

    @After
    public void close() {
        helper.close();
    }

    /** Inserts one row; pairs are column, value, column, value, ...; a null value leaves its column out. */
    private static void insert(SQLiteDatabase db, String table, String... pairs) {
        // The pairs array must have even length: with an odd count, pairs[i + 1] reads past the
        // end and throws. A column left out gets whatever the table supplies, as with the section
        // that reads back as 0 in the app-module test.
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                values.put(pairs[i], pairs[i + 1]);
            }
        }
        // SQLiteDatabase.insert returns -1 when the row is rejected, so a missing column or a
        // constraint failure fails the test here instead of showing up later as an absent row.
        assertNotEquals(-1, db.insert(table, null, values));
    }

    /** Each row read in the cursor's column order, its values joined with '|'. */
    private static List<String> rows(SQLiteDatabase db, String sql, String... args) {
        // A NULL column comes back from getString as null, which String.join writes as the word
        // null; that is why expected rows such as d2|null|null|x|y contain it. The cursor is
        // closed by try-with-resources even when a read throws.
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                String[] row = new String[cursor.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = cursor.getString(i);
                }
                rows.add(String.join("|", row));
            }
        }
        return rows;
    }

    /** Writes a file at an older or newer version, as an earlier or later app left it. */
    private static void oldFile(int version, String... statements) {
        // Uses the same path the helper opens, so the next getWritableDatabase call finds this
        // file and compares its stored version with 12, upgrading or downgrading it.
        File file = RuntimeEnvironment.getApplication().getDatabasePath(ClubDBHelper.DATABASE_NAME);
        // The databases directory may not exist yet when no helper has opened a database earlier
        // in the test.
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String statement : statements) {
            db.execSQL(statement);
        }
        // setVersion writes the number SQLiteOpenHelper reads on open; with no statements, as in
        // the downgrade test, only the version changes and the existing tables and rows stay.
        db.setVersion(version);
        db.close();
    }

    @Test
    public void firstOpenBuildsVersion12WithForeignKeysOn() {
        SQLiteDatabase db = helper.getWritableDatabase();
        assertEquals(12, db.getVersion());
        // android_metadata and sqlite_sequence are bookkeeping tables kept by Android and SQLite
        // rather than app tables, so they are excluded; the remaining eight names are sorted
        // alphabetically.
        assertEquals(Arrays.asList("app_module", "club_local_alarm", "club_local_notification",
                        "club_local_reservation_notification", "diagnosic_history", "member",
                        "member_family", "splash"),
                rows(db, "SELECT name FROM sqlite_master WHERE type='table'"
                        + " AND name NOT IN ('android_metadata', 'sqlite_sequence') ORDER BY name"));
        assertEquals(Arrays.asList("_id", "id_diagnosic", "date_diagnosic", "hour_diagnosic",
                        "extra_data", "description"),
                rows(db, "SELECT name FROM pragma_table_info('diagnosic_history')"));
        assertEquals(Arrays.asList("1"), rows(db, "PRAGMA foreign_keys"));
    }

    @Test
    public void upgradeFromBefore10RebuildsEmpty() {
        // A version-9 file holding one splash row: after opening, the row is gone and both queried
        // tables exist and are empty, so an upgrade from 9 is expected to drop and recreate the
        // tables.
        oldFile(9, "CREATE TABLE splash (_id INTEGER PRIMARY KEY, id TEXT, name TEXT)",
                "INSERT INTO splash (id, name) VALUES ('old', 'Old')");
        SQLiteDatabase db = helper.getWritableDatabase();
        assertEquals(12, db.getVersion());
        assertEquals(Arrays.asList(), rows(db, ClubDBHelper.SQL_SELECT_ALL_SPLASH));
        assertEquals(Arrays.asList(), rows(db, ClubDBHelper.SQL_SELECT_ALL_HISTORY_DIAGNOSIC));
    }

    @Test
    public void upgradeFrom10AddsExtraDataAndDescriptionKeepingRows() {
        // The version-10 table lacks extra_data and description. After the upgrade, d1 keeps its
        // date and hour with NULL in both new columns, and d2 can be inserted with both filled, so
        // the columns are added in place rather than the table being rebuilt.
        oldFile(10, "CREATE TABLE diagnosic_history (_id INTEGER PRIMARY KEY, id_diagnosic TEXT,"
                        + " date_diagnosic TEXT, hour_diagnosic TEXT)",
                "INSERT INTO diagnosic_history (id_diagnosic, date_diagnosic, hour_diagnosic)"
                        + " VALUES ('d1', '2020-05-01', '08:00')");
        SQLiteDatabase db = helper.getWritableDatabase();
        insert(db, DiagnosicHistory.TABLE_NAME, DiagnosicHistory.COLUMN_NAME_ID, "d2",
                DiagnosicHistory.COLUMN_NAME_EXTRA_DATA, "x", DiagnosicHistory.COLUMN_NAME_DESCRIPTION, "y");
        assertEquals(Arrays.asList("d1|2020-05-01|08:00|null|null", "d2|null|null|x|y"),
                rows(db, ClubDBHelper.SQL_SELECT_ALL_HISTORY_DIAGNOSIC));
    }

    @Test
    public void upgradeFrom11AddsDescriptionOnly() {
        // Version 11 already has extra_data, so only description is added; the stored x stays and
        // the new column reads null.
        oldFile(11, "CREATE TABLE diagnosic_history (_id INTEGER PRIMARY KEY, id_diagnosic TEXT,"
                        + " date_diagnosic TEXT, hour_diagnosic TEXT, extra_data TEXT)",
                "INSERT INTO diagnosic_history (id_diagnosic, extra_data) VALUES ('d1', 'x')");
        SQLiteDatabase db = helper.getWritableDatabase();
        assertEquals(12, db.getVersion());
        assertEquals(Arrays.asList("d1|null|null|x|null"),
                rows(db, ClubDBHelper.SQL_SELECT_ALL_HISTORY_DIAGNOSIC));
    }

    @Test
    public void downgradeFrom13KeepsTablesAndRows() {
        // Creates a current file with one splash row, then closes the helper so oldFile can reopen
        // the file and set version 13 with no other change.
        insert(helper.getWritableDatabase(), SplashTable.TABLE_NAME, SplashTable.COLUMN_NAME_ID, "s1");
        helper.close();
        oldFile(13);
        SQLiteDatabase db = helper.getWritableDatabase();
        assertEquals(12, db.getVersion());
        // Reopening must bring the version back to 12 while keeping s1; its name and URL were
        // never set, hence the two nulls.
        assertEquals(Arrays.asList("s1|null|null"), rows(db, ClubDBHelper.SQL_SELECT_ALL_SPLASH));
    }

    @Test
    public void splashRowWithStoredIdReplacesIt() {
        SQLiteDatabase db = helper.getWritableDatabase();
        insert(db, SplashTable.TABLE_NAME, SplashTable.COLUMN_NAME_ID, "s1",
                SplashTable.COLUMN_NAME_NAME, "Old", SplashTable.COLUMN_NAME_URL, "u1");
        insert(db, SplashTable.TABLE_NAME, SplashTable.COLUMN_NAME_ID, "s2",
                SplashTable.COLUMN_NAME_NAME, "Other", SplashTable.COLUMN_NAME_URL, "u2");
        insert(db, SplashTable.TABLE_NAME, SplashTable.COLUMN_NAME_ID, "s1",
                SplashTable.COLUMN_NAME_NAME, "New", SplashTable.COLUMN_NAME_URL, "u3");
        // Inserting s1 again passes insert's -1 check and still leaves two rows, with the new s1
        // after s2, so the earlier s1 row is removed and a new one written rather than the old one
        // updated in place.
        assertEquals(Arrays.asList("s2|Other|u2", "s1|New|u3"), rows(db, ClubDBHelper.SQL_SELECT_ALL_SPLASH));
    }

    @Test
    public void memberCardReadsColumnsInListedOrder() {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (String id : new String[]{"M1", "M2"}) {
            insert(db, MemberTable.TABLE_NAME, MemberTable.COLUMN_MEMBER_ID, id,
                    MemberTable.COLUMN_MEMBER_NAME, "name" + id, MemberTable.COLUMN_BENEFICIARY_NAME, "ben",
                    MemberTable.COLUMN_NUMBER_NAME, "num", MemberTable.COLUMN_BAR_CODE_NAME, "bar",
                    MemberTable.COLUMN_PHOTO_NAME, "photo", MemberTable.COLUMN_MEMBER_EMAIL, "mail",
                    MemberTable.COLUMN_MEMBER_TYPE, "type", MemberTable.COLUMN_SECURITY_CARD, "card",
                    MemberTable.COLUMN_STATE, "state", MemberTable.COLUMN_CUSTOM_LABELS, "labels");
        }
        // No argument is passed and both members come back, so this SELECT does not filter by id;
        // its column order (id, email, name, beneficiary, photo, bar code, number, type, card,
        // state, labels) differs from the order used to insert.
        assertEquals(Arrays.asList("M1|mail|nameM1|ben|photo|bar|num|type|card|state|labels",
                        "M2|mail|nameM2|ben|photo|bar|num|type|card|state|labels"),
                rows(db, ClubDBHelper.SQL_SELECT_MEMBER_BY_ID));
    }

    @Test
    public void memberFamilyIdsOfOneMember() {
        SQLiteDatabase db = helper.getWritableDatabase();
        String[][] links = {{"M1", "F1"}, {"M2", "F9"}, {"M1", "F2"}};
        for (String[] link : links) {
            insert(db, MemberFamilyTable.TABLE_NAME, MemberFamilyTable.COLUMN_MEMBER_ID, link[0],
                    MemberFamilyTable.COLUMN_MEMBER_FAMILY_ID, link[1]);
        }
        // One argument, the member id: M2's F9 is excluded and only the family-id column comes
        // back, F1 then F2.
        assertEquals(Arrays.asList("F1", "F2"), rows(db, ClubDBHelper.SQL_SELECT_MEMBER_FAMILY_IDS, "M1"));
    }

    @Test
    public void appModulesAllAndBySectionOrderedByPosition() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Module d has a null section, so insert leaves that column out; the first query shows it
        // reads back as 0.
        String[][] modules = {{"a", "1", "10"}, {"b", "1", "2"}, {"c", "2", "7"}, {"d", null, "3"}};
        for (String[] module : modules) {
            insert(db, AppModuleTable.TABLE_NAME, AppModuleTable.COLUMN_NAME_ID, module[0],
                    AppModuleTable.COLUMN_NAME_NAME, "n" + module[0], AppModuleTable.COLUMN_NAME_ICON, "i",
                    AppModuleTable.COLUMN_NAME_ORDER, module[2], AppModuleTable.COLUMN_NAME_TYPE_MODULE, "t",
                    AppModuleTable.COLUMN_NAME_HAS_SUBMODULES, "h", AppModuleTable.COLUMN_NAME_TYPE_SECTION, module[1]);
        }
        // The all-modules query keeps insertion order and returns id, name, icon, order, section,
        // submodule flag and type.
        assertEquals(Arrays.asList("a|na|i|10|1|h|t", "b|nb|i|2|1|h|t", "c|nc|i|7|2|h|t", "d|nd|i|3|0|h|t"),
                rows(db, ClubDBHelper.SQL_SELECT_ALL_APP_MODULES));
        // Both arguments 1 select section 1, sorted by position as numbers: b (2) before a (10),
        // where a text sort would put 10 first.
        assertEquals(Arrays.asList("b|nb|i|2|1|h|t", "a|na|i|10|1|h|t"),
                rows(db, ClubDBHelper.SQL_SELECT_APP_MODULES_TYPE, "1", "1"));
        // With 0 and 2, d (section 0) and c (section 2) match but a and b (section 1) do not, so
        // the two arguments are matched as separate sections, not as a range; d (3) comes before c
        // (7).
        assertEquals(Arrays.asList("d|nd|i|3|0|h|t", "c|nc|i|7|2|h|t"),
                rows(db, ClubDBHelper.SQL_SELECT_APP_MODULES_TYPE, "0", "2"));
    }

    @Test
    public void localNotificationsAllAndById() {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (String id : new String[]{"n1", "n2"}) {
            insert(db, LocalNotification.TABLE_NAME, LocalNotification.COLUMN_NAME_ID, id,
                    LocalNotification.COLUMN_NAME_MODULE_ID, "mod", LocalNotification.COLUMN_NAME_DETAIL_ID, "det",
                    LocalNotification.COLUMN_NAME_TITLE, "t" + id, LocalNotification.COLUMN_NAME_MESSAGE, "msg",
                    LocalNotification.COLUMN_NAME_INIT_HOUR, "ih", LocalNotification.COLUMN_NAME_END_HOUR, "eh",
                    LocalNotification.COLUMN_NAME_INIT_DATE, "id", LocalNotification.COLUMN_NAME_END_DATE, "ed",
                    LocalNotification.COLUMN_NAME_PERIODICITY, "per", LocalNotification.COLUMN_NAME_DAYS, "days",
                    LocalNotification.COLUMN_NAME_ACTION, "act");
        }
        // Column order: id, module, detail, title, message, start and end hour, start and end
        // date, periodicity, days, action.
        assertEquals(Arrays.asList("n1|mod|det|tn1|msg|ih|eh|id|ed|per|days|act",
                        "n2|mod|det|tn2|msg|ih|eh|id|ed|per|days|act"),
                rows(db, ClubDBHelper.SQL_SELECT_ALL_NOTIFICATIONS));
        assertEquals(Arrays.asList("n2|mod|det|tn2|msg|ih|eh|id|ed|per|days|act"),
                rows(db, ClubDBHelper.SQL_SELECT_NOTIFICATION_BY_ID, "n2"));
    }

    @Test
    public void reservationNotificationsAllAndById() {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (String id : new String[]{"r1", "r2"}) {
            insert(db, LocalReservationNotification.TABLE_NAME, LocalReservationNotification.COLUMN_NAME_ID_RESERVATION, id,
                    LocalReservationNotification.COLUMN_NAME_ID_ALARM_GENERATED, "a" + id,
                    LocalReservationNotification.COLUMN_NAME_MESSAGE, "msg",
                    LocalReservationNotification.COLUMN_NAME_DATE_ALARM, "date");
        }
        // Columns come back as reservation id, generated alarm id, message and alarm date.
        assertEquals(Arrays.asList("r1|ar1|msg|date", "r2|ar2|msg|date"),
                rows(db, ClubDBHelper.SQL_SELECT_ALL_RESERVATION_NOTIFICATION));
        assertEquals(Arrays.asList("r1|ar1|msg|date"),
                rows(db, ClubDBHelper.SQL_SELECT_RESERVATION_NOTIFICATION_BY_ID, "r1"));
    }

    @Test
    public void alarmsAllByIdByNotificationDateAndAscending() {
        SQLiteDatabase db = helper.getWritableDatabase();
        String[][] alarms = {{"g1", "n1", "2021-03-02"}, {"g2", "n1", "2021-01-15"}, {"g3", "n2", "2021-02-20"}};
        for (String[] alarm : alarms) {
            insert(db, LocalAlarm.TABLE_NAME, LocalAlarm.ID_GENERATED, alarm[0],
                    LocalAlarm.COLUMN_NAME_ID_LOCAL_NOTIFICATION, alarm[1], LocalAlarm.COLUMN_NAME_DATE, alarm[2],
                    LocalAlarm.COLUMN_NAME_CALENDAR, "cal", LocalAlarm.COLUMN_TYPE, "type");
        }
        assertEquals(Arrays.asList("g1|n1|2021-03-02|cal|type", "g2|n1|2021-01-15|cal|type",
                "g3|n2|2021-02-20|cal|type"), rows(db, ClubDBHelper.SQL_SELECT_ALL_ALARMS));
        assertEquals(Arrays.asList("g2|n1|2021-01-15|cal|type"),
                rows(db, ClubDBHelper.SQL_SELECT_ALARM_BY_ID_GENERATION, "g2"));
        // Both arguments must match: n1 with g1's date finds only g1, while n2 has no alarm on
        // that date, so the next query is empty.
        assertEquals(Arrays.asList("g1|n1|2021-03-02|cal|type"),
                rows(db, ClubDBHelper.SQL_SELECT_ALARM_BY_ID_NOTIFICATION_DATE, "n1", "2021-03-02"));
        assertEquals(Arrays.asList(),
                rows(db, ClubDBHelper.SQL_SELECT_ALARM_BY_ID_NOTIFICATION_DATE, "n2", "2021-03-02"));
        // Sorted by date ascending; the dates are year-month-day text, so text order equals date
        // order and gives g2, g3, g1.
        assertEquals(Arrays.asList("g2|n1|2021-01-15|cal|type", "g3|n2|2021-02-20|cal|type",
                "g1|n1|2021-03-02|cal|type"), rows(db, ClubDBHelper.SQL_SELECT_ALARM_COUNT_ASCEND));
    }

    @Test
    public void diagnosisHistoryAll() {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (String id : new String[]{"d1", "d2"}) {
            insert(db, DiagnosicHistory.TABLE_NAME, DiagnosicHistory.COLUMN_NAME_ID, id,
                    DiagnosicHistory.COLUMN_NAME_DATE, "date", DiagnosicHistory.COLUMN_NAME_HOUR, "hour",
                    DiagnosicHistory.COLUMN_NAME_DESCRIPTION, "desc" + id, DiagnosicHistory.COLUMN_NAME_EXTRA_DATA, "extra");
        }
        // Extra data comes before description in the result, the reverse of the order used to
        // insert.
        assertEquals(Arrays.asList("d1|date|hour|extra|descd1", "d2|date|hour|extra|descd2"),
                rows(db, ClubDBHelper.SQL_SELECT_ALL_HISTORY_DIAGNOSIC));
    }

    @Test
    public void tableCheckCountsOneForATableAndZeroForAnotherName() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The query takes a table name and returns a single row whose count is 1 for an existing
        // table and 0 otherwise.
        assertEquals(Arrays.asList("1"), rows(db, ClubDBHelper.SQL_CHECK_TABLE_EXISTS, MemberTable.TABLE_NAME));
        assertEquals(Arrays.asList("0"), rows(db, ClubDBHelper.SQL_CHECK_TABLE_EXISTS, "no_such_table"));
    }
}
