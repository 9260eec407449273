/*
 * Holds the table and column names of the app's local SQLite database as string constants, one
 * nested class per table, so the SQL built in ClubDBHelper and any code that reads cursors use the
 * same names. Each nested class implements BaseColumns and so inherits _ID, which ClubDBHelper
 * declares as the INTEGER PRIMARY KEY of every table; the other columns are the ones listed here.
 * Changing a constant's value affects only freshly created tables, because ClubDBHelper.onUpgrade
 * keeps existing tables for stored versions 10 and above.
 */
package clubs.zerotwo.com.miclubapp.database;

import android.provider.BaseColumns;

public class ClubDBContract {

    /* Inner class that defines the table constants */
    public static abstract class MemberTable implements BaseColumns {
        public static final String TABLE_NAME = "member";

        /**
         * Stored as TEXT beside the integer _ID key, with no UNIQUE constraint, so the same member
         * id can appear in more than one row.
         */
        public static final String COLUMN_MEMBER_ID = "id_member";
        public static final String COLUMN_MEMBER_NAME = "member_name";
        public static final String COLUMN_BENEFICIARY_NAME = "beneficiary";
        public static final String COLUMN_NUMBER_NAME = "number";
        public static final String COLUMN_BAR_CODE_NAME = "bar_code";
        public static final String COLUMN_PHOTO_NAME = "photo";
        public static final String COLUMN_MEMBER_EMAIL = "email";
        public static final String COLUMN_MEMBER_TYPE = "type_member";
        public static final String COLUMN_SECURITY_CARD = "security_card";
        public static final String COLUMN_STATE = "state_covid";
        public static final String COLUMN_CUSTOM_LABELS = "custom_labels";
    }

    /**
     * Pairs a member id with a family member id, one row per pair, both TEXT;
     * ClubDBHelper.SQL_SELECT_MEMBER_FAMILY_IDS reads every family id stored for one member id.
     */
    public static abstract class MemberFamilyTable implements BaseColumns {
        public static final String TABLE_NAME = "member_family";

        public static final String COLUMN_MEMBER_ID = "id_member";
        public static final String COLUMN_MEMBER_FAMILY_ID = "id_member_family";
    }

    public static abstract class AppModuleTable implements BaseColumns {
        public static final String TABLE_NAME = "app_module";

        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_ICON = "icon";
        /**
         * The column is named position rather than order, which is an SQL keyword and would need
         * quoting; it is INTEGER, so ORDER BY on it sorts numerically.
         */
        public static final String COLUMN_NAME_ORDER = "position";
        /**
         * Declared INTEGER DEFAULT 0 in ClubDBHelper, so a row inserted without this value reads
         * back 0.
         */
        public static final String COLUMN_NAME_TYPE_SECTION = "type_section";
        public static final String COLUMN_NAME_TYPE_MODULE = "type_module";
        public static final String COLUMN_NAME_HAS_SUBMODULES = "has_submodules";

    }

    public static abstract class SplashTable implements BaseColumns {
        public static final String TABLE_NAME = "splash";

        /**
         * Declared UNIQUE ON CONFLICT REPLACE, so inserting a splash whose id is already stored
         * replaces that row instead of adding a second one.
         */
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_URL = "url";

    }

    public static abstract class LocalNotification implements BaseColumns {
        public static final String TABLE_NAME = "club_local_notification";

        public static final String COLUMN_NAME_ID = "id_notification";
        public static final String COLUMN_NAME_MODULE_ID = "module_id";
        public static final String COLUMN_NAME_DETAIL_ID = "detail_id";
        public static final String COLUMN_NAME_TITLE = "title";
        public static final String COLUMN_NAME_MESSAGE = "message";
        public static final String COLUMN_NAME_INIT_HOUR = "init_hour";
        public static final String COLUMN_NAME_END_HOUR = "end_hour";
        public static final String COLUMN_NAME_INIT_DATE = "init_date";
        public static final String COLUMN_NAME_END_DATE = "end_date";
        public static final String COLUMN_NAME_PERIODICITY = "periodicity";
        public static final String COLUMN_NAME_DAYS = "days";
        public static final String COLUMN_NAME_ACTION = "action";
    }

    public static abstract class LocalReservationNotification implements BaseColumns {
        public static final String TABLE_NAME = "club_local_reservation_notification";

        public static final String COLUMN_NAME_ID_RESERVATION = "id_reservation";
        public static final String COLUMN_NAME_ID_ALARM_GENERATED = "club_id_alarm_generated";
        public static final String COLUMN_NAME_MESSAGE = "message";
        public static final String COLUMN_NAME_DATE_ALARM = "date_notification";
    }

    public static abstract class LocalAlarm implements BaseColumns {
        public static final String TABLE_NAME = "club_local_alarm";

        /**
         * The key that SQL_SELECT_ALARM_BY_ID_GENERATION searches on; it is TEXT like every
         * non-_ID column here.
         */
        public static final String ID_GENERATED = "club_id_generated";
        public static final String COLUMN_NAME_ID_LOCAL_NOTIFICATION = "id_notification_parent";
        /**
         * Stored as TEXT, and SQL_SELECT_ALARM_COUNT_ASCEND sorts on it, so ascending means string
         * order of the stored values.
         */
        public static final String COLUMN_NAME_DATE = "club_not_date";
        public static final String COLUMN_NAME_CALENDAR = "calendar_notification";
        public static final String COLUMN_TYPE = "type_alarm";

    }

    /**
     * Table to save date history diagnosic's.
     */
    public static abstract class DiagnosicHistory implements BaseColumns {
        /**
         * onUpgrade appends extra_data at version 11 and then description at version 12, the same
         * column order a fresh create uses.
         */
        public static final String TABLE_NAME = "diagnosic_history";

        public static final String COLUMN_NAME_ID = "id_diagnosic";
        public static final String COLUMN_NAME_DATE = "date_diagnosic";
        public static final String COLUMN_NAME_HOUR = "hour_diagnosic";
        public static final String COLUMN_NAME_DESCRIPTION = "description";
        public static final String COLUMN_NAME_EXTRA_DATA = "extra_data";
    }
}
