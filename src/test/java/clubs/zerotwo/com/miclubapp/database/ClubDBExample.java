/*
 * Opens the app database through ClubDBHelper in a Robolectric-hosted test, stores one splash row,
 * one member and two app modules with plain inserts, then prints what three of the helper's SELECT
 * constants return. Each result cursor goes through print, which closes it, and the helper itself
 * is closed last.
 */
package clubs.zerotwo.com.miclubapp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example of the app's part, hosted by Robolectric: run with `mvn -q test -Dtest=ClubDBExample`.
 * It stores a few rows under ClubDBContract's names and prints what the helper's SELECTs return.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubDBExample {

    @Test
    public void storeAndRead() {
        // Robolectric's application context gives the helper a database path; the first
        // getWritableDatabase call builds the schema when no file exists yet.
        ClubDBHelper helper = new ClubDBHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues splash = new ContentValues();
        splash.put(ClubDBContract.SplashTable.COLUMN_NAME_ID, "s1");
        splash.put(ClubDBContract.SplashTable.COLUMN_NAME_NAME, "Welcome");
        splash.put(ClubDBContract.SplashTable.COLUMN_NAME_URL, "https://example.org/welcome.png");
        db.insert(ClubDBContract.SplashTable.TABLE_NAME, null, splash);

        ContentValues member = new ContentValues();
        member.put(ClubDBContract.MemberTable.COLUMN_MEMBER_ID, "M-100");
        member.put(ClubDBContract.MemberTable.COLUMN_MEMBER_NAME, "Ana Gomez");
        member.put(ClubDBContract.MemberTable.COLUMN_MEMBER_EMAIL, "ana@example.org");
        member.put(ClubDBContract.MemberTable.COLUMN_NUMBER_NAME, "100");
        db.insert(ClubDBContract.MemberTable.TABLE_NAME, null, member);

        String[][] modules = {{"m1", "Reservations", "10"}, {"m2", "News", "2"}};
        for (String[] module : modules) {
            ContentValues values = new ContentValues();
            values.put(ClubDBContract.AppModuleTable.COLUMN_NAME_ID, module[0]);
            values.put(ClubDBContract.AppModuleTable.COLUMN_NAME_NAME, module[1]);
            values.put(ClubDBContract.AppModuleTable.COLUMN_NAME_ORDER, Integer.parseInt(module[2]));
            db.insert(ClubDBContract.AppModuleTable.TABLE_NAME, null, values);
        }

        print(db.rawQuery(ClubDBHelper.SQL_SELECT_ALL_SPLASH, null), "Splash");
        // This query takes no arguments and returns every stored member, not one picked by id.
        print(db.rawQuery(ClubDBHelper.SQL_SELECT_MEMBER_BY_ID, null), "Member");
        // Modules stored without a section read back as section 0, as ClubDBHelperTest checks, so
        // both match the arguments 0 and 0 and come out by position: News (2) before Reservations
        // (10).
        print(db.rawQuery(ClubDBHelper.SQL_SELECT_APP_MODULES_TYPE, new String[]{"0", "0"}),
                "Modules of section 0");
        helper.close();
    }

    /**
     * Prints each remaining row as name=value pairs on one line, then closes the cursor, so a
     * caller must not use it afterwards; a NULL column prints as null because getString returns
     * null and StringBuilder appends that word.
     */
    private static void print(Cursor cursor, String title) {
        System.out.println(title + ":");
        while (cursor.moveToNext()) {
            StringBuilder row = new StringBuilder(" ");
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                row.append(' ').append(cursor.getColumnName(i)).append('=').append(cursor.getString(i));
            }
            System.out.println(row);
        }
        cursor.close();
    }
}
