/*
 * Gives the app typed access to a SQLite database reached through DatabaseHelper, whose database
 * name is passed to the constructor. A caller builds the adapter, runs createDatabase, then open,
 * which stores the handle in mDb. Every query and write method reads mDb, so calling one before
 * open fails with a NullPointerException. Most readers run one SELECT over tbl_prempatre,
 * Rangoli_Cat, Prempatra_Cat or tbl_status, walk the cursor and copy a single column into a list.
 * The per-category readers share one filter and SrId ordering, so their lists can be read side by
 * side by index.
 */
package selvevik.marathi.prempatra;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class TestAdapter {
	/**
	 * Log tag for the list readers and the open and create errors; other methods log under their
	 * own tags or print to standard output.
	 */
	protected static final String TAG = "DataAdapter";

	private final Context mContext;
	/**
	 * Handle used by every query and write; set by open and replaced by a writable handle in
	 * deleteImages.
	 */
	private SQLiteDatabase mDb;
	/**
	 * Created once in the constructor and used for creating, opening and closing the database, and
	 * in deleteImages for a writable handle.
	 */
	private DatabaseHelper mDbHelper;
	private String dbName;

	/**
	 * Only builds the helper; no database is created or opened until createDatabase or open runs.
	 */
	public TestAdapter(Context context,String DB_NAME) {
		this.mContext = context;
		this.dbName = DB_NAME;
		mDbHelper = new DatabaseHelper(mContext,DB_NAME);
	}
	/**
	 * Delegates to the helper. An IOException is logged and turned into an Error, which is not an
	 * Exception, so a caller's catch (Exception) block will not intercept it. Returns this so it
	 * can be chained, as in new TestAdapter(ctx, name).createDatabase().open().
	 */
	public TestAdapter createDatabase() throws SQLException {
		try {
			mDbHelper.createDatabase();
		} catch (IOException mIOException) {
			Log.e(TAG, mIOException.toString() + "  UnableToCreateDatabase");
			throw new Error("UnableToCreateDatabase");
		}
		return this;
	}
	/**
	 * The helper is asked to open the database and is then closed before the readable handle is
	 * fetched, so mDb ends up as the handle returned by getReadableDatabase. An SQLException is
	 * logged and rethrown unchanged. This must run before any query or write method.
	 */
	public TestAdapter open() throws SQLException {
		try {
			mDbHelper.openDataBase();
			mDbHelper.close();
			mDb = mDbHelper.getReadableDatabase();
		} catch (SQLException mSQLException) {
			Log.e(TAG, "open >>" + mSQLException.toString());
			throw mSQLException;
		}
		return this;
	}
	/**
	 * Closes through the helper only; call open again before reusing the adapter.
	 */
	public void close() {
		mDbHelper.close();

	}
	/**
	 * value[i] is written to column columnNames[i] through createContentValues. Returns the new
	 * row id from SQLiteDatabase.insert, which is -1 when the insert fails.
	 */
	public long insert(String value[],String columnNames[],String tableName){

	    ContentValues updateContent = createContentValues(value,columnNames);

	    return mDb.insert(tableName, null, updateContent);
	}
	/**
	 * Any exception is caught and printed to standard output, so the caller gets no signal. The
	 * row id returned by insert is not kept.
	 */
	public void insertValues(ContentValues values, String TABLE_NAME) {

		try {
			mDb.insert(TABLE_NAME, null, values);
			System.out.print("data Insert in table" + TABLE_NAME);
		} catch (Exception e) {
			System.out.println(e.toString());
			System.out.print("error while data Insert in table" + TABLE_NAME);
		}

	}

	/**
	 * Returns one English category name per Rangoli_Cat row, in whatever order SQLite scans the
	 * table, since the query has no ORDER BY. An empty table gives an empty list. An SQLException
	 * is logged and rethrown.
	 */
	public  ArrayList<String> GetRangoliCategoriesInEnglish() {
		ArrayList<String> CategoryStringlist = new ArrayList<String>();
		Cursor cur;
		try {
			String selectQuery = "select eng_cat_name from Rangoli_Cat";
			cur = mDb.rawQuery(selectQuery, null);

			if (cur != null) {
				// moveToFirst returns false on an empty result, so the loop body never runs and
				// the list stays empty.
				if (cur.moveToFirst() && cur.getCount() > 0) {

					do {
						String Str_CategoryCnt = cur.getString(cur.getColumnIndex("eng_cat_name"));
						CategoryStringlist.add(Str_CategoryCnt);
					} while (cur.moveToNext());
					cur.close();
				}
			}
			else
			{
				// When rawQuery hands back no cursor, the list carries one null entry. Callers
				// then get a list of size one whose element is null.
				CategoryStringlist.add(null);
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "CategoryName>>" + mSQLException.toString());
			throw mSQLException;
		}
		return CategoryStringlist;
	}
	/**
	 * Returns Marathi names from Prempatra_Cat without ordering. GetEachCatCount reads the same
	 * table with the same unordered scan, so matching the two lists by index relies on SQLite
	 * returning the rows in the same order both times.
	 */
	public  ArrayList<String> GetPrempatraCategories() {
		ArrayList<String> CategoryStringlist = new ArrayList<String>();
		Cursor cur;
		try {
			String selectQuery = "select marathi_cat_name from Prempatra_Cat";
			cur = mDb.rawQuery(selectQuery, null);

			if (cur != null) {
				if (cur.moveToFirst() && cur.getCount() > 0) {

					do {
						String Str_CategoryCnt = cur.getString(cur.getColumnIndex("marathi_cat_name"));
						CategoryStringlist.add(Str_CategoryCnt);
					} while (cur.moveToNext());
					cur.close();
				}
			}
			else
			{
				CategoryStringlist.add(null);
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "CategoryName>>" + mSQLException.toString());
			throw mSQLException;
		}
		return CategoryStringlist;
	}

	/**
	 * Same shape as GetRangoliCategoriesInEnglish, but reads hindi_cat_name.
	 */
	public  ArrayList<String> GetRangoliCategoriesInHindi() {
		ArrayList<String> CategoryStringlist = new ArrayList<String>();
		Cursor cur;
		try {
			String selectQuery = "select hindi_cat_name from Rangoli_Cat";
			cur = mDb.rawQuery(selectQuery, null);

			if (cur != null) {
				if (cur.moveToFirst() && cur.getCount() > 0) {

					do {
						String Str_CategoryCnt = cur.getString(cur.getColumnIndex("hindi_cat_name"));
						CategoryStringlist.add(Str_CategoryCnt);
					} while (cur.moveToNext());
					cur.close();
				}
			}
			else
			{
				CategoryStringlist.add(null);
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "CategoryName>>" + mSQLException.toString());
			throw mSQLException;
		}
		return CategoryStringlist;
	}

	/**
	 * Reads gujarati_cat_name. The three Rangoli readers scan Rangoli_Cat the same way, so their
	 * lists have equal length.
	 */
	public  ArrayList<String> GetRangoliCategoriesGujarati() {
		ArrayList<String> CategoryStringlist = new ArrayList<String>();
		Cursor cur;
		try {
			String selectQuery = "select gujarati_cat_name from Rangoli_Cat";
			cur = mDb.rawQuery(selectQuery, null);

			if (cur != null) {
				if (cur.moveToFirst() && cur.getCount() > 0) {

					do {
						String Str_CategoryCnt = cur.getString(cur.getColumnIndex("gujarati_cat_name"));
						CategoryStringlist.add(Str_CategoryCnt);
					} while (cur.moveToNext());
					cur.close();
				}
			}
			else
			{
				CategoryStringlist.add(null);
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "CategoryName>>" + mSQLException.toString());
			throw mSQLException;
		}
		return CategoryStringlist;
	}

	/**
	 * Collects TotalPrempatra as Integer values; these totals are written by SetPrempatraCatTotal.
	 * In the null-cursor branch the list holds a null Integer, so unboxing that element to int
	 * would throw.
	 */
	public ArrayList<Integer> GetEachCatCount() {
		ArrayList<Integer> CategoryStringlist = new ArrayList<Integer>();
		Cursor cur;
		try {
			String selectQuery = "select TotalPrempatra from Prempatra_Cat";
			cur = mDb.rawQuery(selectQuery, null);

			if (cur != null) {
				if (cur.moveToFirst() && cur.getCount() > 0) {

					do {
						int total = cur.getInt(cur.getColumnIndex("TotalPrempatra"));
						CategoryStringlist.add(total);
					} while (cur.moveToNext());
					cur.close();
				}
			}
			else
			{
				CategoryStringlist.add(null);
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "TotalQues>>" + mSQLException.toString());
			throw mSQLException;
		}
		return CategoryStringlist;

	}

	/**
	 * A categoryId of 0 selects every row whose cat_id is not 8; any other value selects rows with
	 * exactly that cat_id. Both order by SrId. A row with a NULL cat_id appears in neither case,
	 * because NOT IN yields NULL for it. The other per-category list readers use the same two
	 * queries with a different column, so entry i of each list describes the same row when SrId
	 * values are distinct.
	 */
	public  ArrayList<String> GetImagesList(int categoryId) {
		ArrayList<String> CategoryStringlist = new ArrayList<String>();
		Cursor cur;
		try {
			String selectQuery = "";
			if (categoryId == 0) {
				selectQuery = "select image_file_name from tbl_prempatre  where cat_id NOT IN (8) order by SrId";
			} else {
				selectQuery = "select image_file_name from tbl_prempatre where cat_id = "
						+ categoryId + " order by SrId";
			}

			cur = mDb.rawQuery(selectQuery, null);

			if (cur != null) {
				if (cur.moveToFirst() && cur.getCount() > 0) {
					do {
						String Str_CategoryCnt = cur.getString(cur
								.getColumnIndex("image_file_name"));
						CategoryStringlist.add(Str_CategoryCnt);
					} while (cur.moveToNext());
					cur.close();
				}
			}
			else
			{
				CategoryStringlist.add(null);
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "GetImagesList>>" + mSQLException.toString());
			throw mSQLException;
		}
		return CategoryStringlist;
	}
	/**
	 * Returns the is_downloaded flag for each row, with the same filter and order as
	 * GetImagesList, so index i pairs with the image name at index i.
	 */
	public  ArrayList<String> GetIsDownloaded(int categoryId) {
		ArrayList<String> CategoryStringlist = new ArrayList<String>();
		Cursor cur;
		try {
			String selectQuery = "";
			if (categoryId == 0) {
				selectQuery = "select is_downloaded from tbl_prempatre where cat_id NOT IN (8) order by SrId";
			} else {
				selectQuery = "select is_downloaded from tbl_prempatre where cat_id = "
						+ categoryId + " order by SrId";
			}

			cur = mDb.rawQuery(selectQuery, null);

			if (cur != null) {
				if (cur.moveToFirst() && cur.getCount() > 0) {
					do {
						String Str_CategoryCnt = cur.getString(cur
								.getColumnIndex("is_downloaded"));
						CategoryStringlist.add(Str_CategoryCnt);
					} while (cur.moveToNext());
					cur.close();
				}
			}
			else
			{
				CategoryStringlist.add(null);
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "GetImagesList>>" + mSQLException.toString());
			throw mSQLException;
		}
		return CategoryStringlist;
	}

	/**
	 * Reads is_new. SetAllImageOld resets it to "N" on every row, and the insert methods set it
	 * from their isImageNew argument.
	 */
	public  ArrayList<String> GetIsLatestDownloaded(int categoryId) {
		ArrayList<String> CategoryStringlist = new ArrayList<String>();
		Cursor cur;
		try {
			String selectQuery = "";
			if (categoryId == 0) {
				selectQuery = "select is_new from tbl_prempatre  where cat_id NOT IN (8) order by SrId";
			} else {
				selectQuery = "select is_new from tbl_prempatre where cat_id = "
						+ categoryId + " order by SrId";
			}

			cur = mDb.rawQuery(selectQuery, null);

			if (cur != null) {
				if (cur.moveToFirst() && cur.getCount() > 0) {
					do {
						String Str_CategoryCnt = cur.getString(cur
								.getColumnIndex("is_new"));
						CategoryStringlist.add(Str_CategoryCnt);
					} while (cur.moveToNext());
					cur.close();
				}
			}
			else
			{
				CategoryStringlist.add(null);
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "GetImagesList>>" + mSQLException.toString());
			throw mSQLException;
		}
		return CategoryStringlist;
	}

	/**
	 * Returns true when at least one tbl_prempatre row has this server_image_id, because
	 * moveToFirst succeeds only on a non-empty result. The cursor is closed on both paths.
	 */
	public boolean IsNewsIdExist(int imageServerId) {
		try {
			String selectQuery = "select image_file_name from tbl_prempatre where server_image_id = "
					+ imageServerId;
			Cursor cur = mDb.rawQuery(selectQuery, null);
			if (cur.moveToFirst()) {
				cur.close();
				return true;
			}
			cur.close();
		} catch (SQLException mSQLException) {
			throw mSQLException;
		}
		return false;
	}

	/**
	 * Binds all ten values through placeholders, each converted with String.valueOf. A null String
	 * argument is therefore stored as the four-character text "null" rather than SQL NULL, and
	 * ints arrive as text. An SQLException is logged and rethrown, so the method returns true
	 * whenever it returns at all.
	 */
	public boolean InsertData(int serverId, String imageFileName,
			String imageUrl, String dateTime, int cat_id, String isDownloaded,
			String isImageNew, String FromColorCode, String ToColorCode,
			String DisplayName) {
		String insertQuery = "";
		try {
			insertQuery = "INSERT INTO tbl_prempatre (server_image_id, image_file_name, image_url, image_date_time, cat_id, is_downloaded, is_new,"
					+
					"FromColorCode,ToColorCode,DisplayImageName) "
					+ "VALUES (?,?,?,?,?,?,?,?,?,?)";
			mDb.execSQL(insertQuery, new Object[] {
					String.valueOf(serverId), String.valueOf(imageFileName),
					String.valueOf(imageUrl), String.valueOf(dateTime),
					String.valueOf(cat_id), String.valueOf(isDownloaded),
					String.valueOf(isImageNew), String.valueOf(FromColorCode),
					String.valueOf(ToColorCode), String.valueOf(DisplayName) });
		} catch (SQLException mSQLException) {
			Log.e(TAG, "Error in InsertData  >>" + mSQLException.toString());
			throw mSQLException;
		}
		return true;
	}

	/**
	 * With an empty table the aggregate still yields one row holding NULL, so moveToFirst succeeds
	 * and the method returns null.
	 */
	public String GetImageMaxDate() {
		Cursor cur = mDb.rawQuery(
				"SELECT Max(image_date_time) FROM tbl_prempatre", null);
		cur.moveToFirst();
		String MaxDate = cur.getString(0);
		cur.close();
		return MaxDate;
	}

	/**
	 * A null where clause updates every row, marking all images as not new.
	 */
	public void SetAllImageOld() {
		ContentValues newValue = new ContentValues();
		newValue.put("is_new", "N");
		mDb.update("tbl_prempatre", newValue, null, null);
	}

	/**
	 * count(cat_id) skips NULL cat_id values. A catNo of 0 counts all rows except those with
	 * cat_id 8; any other value counts exactly that category, so catNo 3 builds "where cat_id =3".
	 * An aggregate without GROUP BY returns one row, so moveToFirst and getInt(0) work even on an
	 * empty table and give 0.
	 */
	public int GetPrempatraCatTotal(int catNo) {
		int CategoryTotal = 0;
		String SQL_STATEMENT = "";

		if (catNo == 0) {
			SQL_STATEMENT = "select count(cat_id) from tbl_prempatre where cat_id NOT IN (8)";
			Cursor mCount = mDb.rawQuery(SQL_STATEMENT, null);
			mCount.moveToFirst();
			CategoryTotal = mCount.getInt(0);
			mCount.close();
		} else {
			SQL_STATEMENT = "select count(cat_id) from tbl_prempatre where cat_id ="
					+ catNo;

			Cursor mCount = mDb.rawQuery(SQL_STATEMENT, null);
			mCount.moveToFirst();
			CategoryTotal = mCount.getInt(0);
			mCount.close();
		}

		return CategoryTotal;
	}
	/**
	 * index is zero-based and mapped to the one-based id column: index 0 updates the row with id
	 * 1, and index 4 the row with id 5. An id with no matching row updates nothing and raises no
	 * error.
	 */
	public void SetPrempatraCatTotal(int index,int total) {
		ContentValues value = new ContentValues();
		value.put("TotalPrempatra", total);

		mDb.update("Prempatra_Cat", value, "id = "+(index+1), null);
	}

	/**
	 * Counts the tbl_status rows whose sStatus is not NULL.
	 */
	public int GetPrempatraMsgTotal() {
		int CategoryTotal = 0;
		String SQL_STATEMENT = "";

		SQL_STATEMENT = "select count(sStatus) from tbl_status";
		Cursor mCount = mDb.rawQuery(SQL_STATEMENT, null);
		mCount.moveToFirst();
		CategoryTotal = mCount.getInt(0);
		mCount.close();

		return CategoryTotal;
	}

	/**
	 * Switches mDb to a writable handle before deleting by server_image_id. All later calls keep
	 * using that handle.
	 */
	public void deleteImages(int id) {
		mDb = mDbHelper.getWritableDatabase();
		mDb.delete("tbl_prempatre", "server_image_id = " + id, null);
	}

	/**
	 * Returns DisplayImageName values in the shared per-category order. InsertImageData does not
	 * write this column, so rows it adds hold the column's default.
	 */
	public  ArrayList<String> GetDisplayImageNames(int categoryId) {
		ArrayList<String> CategoryStringlist = new ArrayList<String>();
		Cursor cur;
		try {
			String selectQuery = "";
			if (categoryId == 0) {
				selectQuery = "select DisplayImageName from tbl_prempatre  where cat_id NOT IN (8) order by SrId";
			} else {
				selectQuery = "select DisplayImageName from tbl_prempatre where cat_id = "
						+ categoryId + " order by SrId";
			}

			cur = mDb.rawQuery(selectQuery, null);

			if (cur != null) {
				if (cur.moveToFirst() && cur.getCount() > 0) {
					do {
						String Str_CategoryCnt = cur.getString(cur
								.getColumnIndex("DisplayImageName"));
						CategoryStringlist.add(Str_CategoryCnt);
					} while (cur.moveToNext());
					cur.close();
				}
			}
			else
			{
				CategoryStringlist.add(null);
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "GetDisplayImageNames>>" + mSQLException.toString());
			throw mSQLException;
		}
		return CategoryStringlist;
	}

	/**
	 * Unlike the overload below, applies no category filter, so cat_id 8 is included, and sorts by
	 * SrId descending. Its entries therefore do not line up with the per-category lists.
	 */
	public  ArrayList<String> GetCatArray() {
		ArrayList<String> CategoryStringlist = new ArrayList<String>();
		Cursor cur;
		try {
			String selectQuery = "";

			selectQuery = "select cat_id from tbl_prempatre order by SrId desc";

			cur = mDb.rawQuery(selectQuery, null);

			if (cur != null) {
				if (cur.moveToFirst() && cur.getCount() > 0) {
					do {
						String Str_CategoryCnt = cur.getString(cur
								.getColumnIndex("cat_id"));
						CategoryStringlist.add(Str_CategoryCnt);
					} while (cur.moveToNext());
					cur.close();
				}
			}
			else
			{
				CategoryStringlist.add(null);
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "GetCatArray>>" + mSQLException.toString());
			throw mSQLException;
		}
		return CategoryStringlist;
	}

	/**
	 * Uses the same filter and order as GetImagesList and returns cat_id as strings, matching
	 * GetCatIdList row for row.
	 */
	public  ArrayList<String> GetCatArray(int categoryId) {
		ArrayList<String> CategoryStringlist = new ArrayList<String>();
		Cursor cur;
		try {
			String selectQuery = "";
			if (categoryId == 0) {
				selectQuery = "select cat_id from tbl_prempatre  where cat_id NOT IN (8) order by SrId";
			} else {
				selectQuery = "select cat_id from tbl_prempatre where cat_id = "
						+ categoryId + " order by SrId";
			}

			cur = mDb.rawQuery(selectQuery, null);

			if (cur != null) {
				if (cur.moveToFirst() && cur.getCount() > 0) {
					do {
						String Str_CategoryCnt = cur.getString(cur
								.getColumnIndex("cat_id"));
						CategoryStringlist.add(Str_CategoryCnt);
					} while (cur.moveToNext());
					cur.close();
				}
			}
			else
			{
				CategoryStringlist.add(null);
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "FromColorCode>>" + mSQLException.toString());
			throw mSQLException;
		}
		return CategoryStringlist;
	}

	/**
	 * Returns the start colour code of each row in the shared order; it pairs with GetToColorCode
	 * by index.
	 */
	public  ArrayList<String> GetFromColorCode(int categoryId) {
		ArrayList<String> CategoryStringlist = new ArrayList<String>();
		Cursor cur;
		try {
			String selectQuery = "";
			if (categoryId == 0) {
				selectQuery = "select FromColorCode from tbl_prempatre  where cat_id NOT IN (8) order by SrId";
			} else {
				selectQuery = "select FromColorCode from tbl_prempatre where cat_id = "
						+ categoryId + " order by SrId";
			}

			cur = mDb.rawQuery(selectQuery, null);

			if (cur != null) {
				if (cur.moveToFirst() && cur.getCount() > 0) {
					do {
						String Str_CategoryCnt = cur.getString(cur
								.getColumnIndex("FromColorCode"));
						CategoryStringlist.add(Str_CategoryCnt);
					} while (cur.moveToNext());
					cur.close();
				}
			}
			else
			{
				CategoryStringlist.add(null);
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "FromColorCode>>" + mSQLException.toString());
			throw mSQLException;
		}
		return CategoryStringlist;
	}
	/**
	 * Returns the end colour codes, pairing index by index with GetFromColorCode.
	 */
	public  ArrayList<String> GetToColorCode(int categoryId) {
		ArrayList<String> CategoryStringlist = new ArrayList<String>();
		Cursor cur;
		try {
			String selectQuery = "";
			if (categoryId == 0) {
				selectQuery = "select ToColorCode from tbl_prempatre where cat_id NOT IN (8) order by SrId";
			} else {
				selectQuery = "select ToColorCode from tbl_prempatre where cat_id = "
						+ categoryId + " order by SrId";
			}

			cur = mDb.rawQuery(selectQuery, null);

			if (cur != null) {
				if (cur.moveToFirst() && cur.getCount() > 0) {
					do {
						String Str_CategoryCnt = cur.getString(cur
								.getColumnIndex("ToColorCode"));
						CategoryStringlist.add(Str_CategoryCnt);
					} while (cur.moveToNext());
					cur.close();
				}
			}
			else
			{
				CategoryStringlist.add(null);
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "ToColorCode>>" + mSQLException.toString());
			throw mSQLException;
		}
		return CategoryStringlist;
	}

	/**
	 * For tbl_status, a categoryId of 0 returns every row with no exclusion, unlike the image
	 * queries. Any other value selects rows whose Cat matches. Both are ordered by SrId.
	 */
	public  ArrayList<String> GetMessageArray(int categoryId) {
		ArrayList<String> CategoryStringlist = new ArrayList<String>();
		Cursor cur;
		try {
			String selectQuery = "";
			if (categoryId == 0) {
				selectQuery = "select sStatus from tbl_status order by SrId";
			} else {
				selectQuery = "select sStatus from tbl_status where Cat="
						+ categoryId + " order by SrId";
			}

			cur = mDb.rawQuery(selectQuery, null);

			if (cur != null) {
				if (cur.moveToFirst() && cur.getCount() > 0) {
					do {
						String Str_CategoryCnt = cur.getString(cur
								.getColumnIndex("sStatus"));
						CategoryStringlist.add(Str_CategoryCnt);
					} while (cur.moveToNext());
					cur.close();
				}
			}
			else
			{
				CategoryStringlist.add(null);
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "GetMessageArray>>" + mSQLException.toString());
			throw mSQLException;
		}
		return CategoryStringlist;
	}

	/**
	 * Updates rows where columnName equals the bound columnValue. Exceptions are caught and
	 * printed, so a failed update shows only on standard output, and the count of updated rows is
	 * discarded.
	 */
	public void updatevalues(String tableName, ContentValues values, String columnName, String columnValue) {
		try {
			mDb.update(tableName, values, columnName + "=?", new String[] { String.valueOf(columnValue) });
			System.out.println("Update Succesfull");
		} catch (Exception e) {
			System.out.println("Fail To Update");
		}

	}
	/**
	 * Passes the caller's clause and arguments through unchanged; a null whereClause updates every
	 * row of the table.
	 */
	public void updateWIthCondtion(String table, ContentValues values, String whereClause, String[] whereArgs) {
		try {
			mDb.update(table, values, whereClause, whereArgs);
			System.out.println("Update Succesfull");
		} catch (Exception e) {
			System.out.println("Fail To Update");
		}

	}

	/**
	 * The argument order differs from the four-argument overload: values first, then the
	 * app_formno value, then the table.
	 */
	public void updatevalues(ContentValues updateVal,String FormNo,String TableName) {
		mDb.update(TableName, updateVal, "app_formno = ?", new String[] { String.valueOf(FormNo) });
	}
	/**
	 * There is no where clause, so every row of lnt_data_table receives the values.
	 */
	public void updateValues(ContentValues updateVal) {
		mDb.update("lnt_data_table", updateVal, null, null);
	}
	/**
	 * The table and column names go into the SQL text, and only the condition value is bound.
	 * Returns the column from the first matching row, or "" when nothing matches; a NULL column
	 * value comes back as null, not "".
	 */
	public String fetchvalue(String table,String value,String condtionCol,String columnName) {
		String str="";
		Cursor cursor1;
    	String selectQuery = "select "+columnName+" from "+table+" where "+condtionCol+"= ?";
        cursor1 = mDb.rawQuery(selectQuery, new String[] { String.valueOf(value) });
        if ((cursor1 != null) && (cursor1.getCount() > 0)) {

            // getCount above is positive, so moveToFirst lands on a row here.
            cursor1.moveToFirst();
            str = cursor1.getString(cursor1.getColumnIndex(columnName));
        }
        else
        {
        	str="";
        }
        cursor1.close();
        return str;
	}

	/**
	 * Writes the current local time as yyyy/MM/dd HH:mm:ss into column LMD of the single row with
	 * the largest rowid in the table named by SchemeCode. If that table is empty, the subquery
	 * yields NULL and no row is updated. The printed value and the stored value come from the same
	 * Calendar instance, so they show the same moment. Exceptions are printed and swallowed.
	 */
	public void updateDate(String SchemeCode) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Calendar calendar = Calendar.getInstance();

		System.out.println(sdf.format(calendar.getTime()));

		try {
			ContentValues values1 = new ContentValues();
			values1.put("LMD", sdf.format(calendar.getTime()));

			int i = mDb.update(SchemeCode, values1, "rowid= (select max(rowid) from " + SchemeCode + ")", null);

			Log.e("result", String.valueOf(i));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Updates the rows whose PKColumnName equals SenderNo, storing value[i] in columnName[i].
	 * Returns the number of rows changed, which is 0 when no row matches.
	 */
	public long upMaster(String table,String columnName[],String value[],String SenderNo,String PKColumnName) {


		ContentValues updateContent = createContentValues(value,columnName);
		long insertResult = mDb.update(table, updateContent, PKColumnName+"=?", new String[] { String.valueOf(SenderNo) });

		Log.d("Updated :", String.valueOf(insertResult));
		return insertResult;
	}

	/**
	 * Deletes the rows whose PKColumnName equals the bound SenderNo and returns how many were
	 * removed.
	 */
	public int delMaster(String table, String SenderNo,String PKColumnName) {
		int delstatus = mDb.delete(table, PKColumnName+" = ?", new String[] { String.valueOf(SenderNo) });
		Log.d("Rows Deleted :", String.valueOf(delstatus));
		return delstatus;
	}

	/**
	 * Inserts one row. The row id, or -1 if the insert failed, is only logged.
	 */
	public void masterSync(String insertMasterTableName, String columnNames[], String values[]) {
		ContentValues updateContent = createContentValues(values,columnNames);
		long result = mDb.insert(insertMasterTableName, null, updateContent);


    	Log.e("syncResult", String.valueOf(result));
	}

	/**
	 * There is no where clause, so every row of tablename is overwritten with these column values.
	 * The count of changed rows is logged.
	 */
	public void updateM(String tablename, String colunms[], String values[]) {

		ContentValues updateContent = createContentValues(values,colunms);
		long result = mDb.update(tablename, updateContent, null, null);


    	Log.e("syncUpdateFlag",  String.valueOf(result));
	}


	/**
	 * Loops over values, so columnNames must have at least as many entries. For example, values
	 * {"a","b"} with columns {"x","y","z"} yields x=a and y=b and ignores z, while a shorter
	 * columnNames array throws ArrayIndexOutOfBoundsException. A repeated column name keeps the
	 * later value.
	 */
	private ContentValues createContentValues(String values[], String columnNames[]) {
		ContentValues vals = new ContentValues();
		for (int i = 0; i < values.length; i++) {
			vals.put(columnNames[i], values[i]);
		}
		return vals;
	}

	/**
	 * Returns the is_saved flag of each row in the shared per-category order; SetGifIsSaved sets
	 * these flags to "Y".
	 */
	public  ArrayList<String> IsSavedFlagList(int categoryId) {
		ArrayList<String> CategoryStringlist = new ArrayList<String>();
		Cursor cur;
		try {
			String selectQuery = "";
			if (categoryId == 0) {
				selectQuery = "select is_saved from tbl_prempatre  where cat_id NOT IN (8) order by SrId";
			} else {
				selectQuery = "select is_saved from tbl_prempatre where cat_id = "
						+ categoryId + " order by SrId";
			}

			cur = mDb.rawQuery(selectQuery, null);


			if (cur != null) {
				if (cur.moveToFirst() && cur.getCount() > 0) {
					do {
						String Str_CategoryCnt = cur.getString(cur.getColumnIndex("is_saved"));
						CategoryStringlist.add(Str_CategoryCnt);
					} while (cur.moveToNext());
					cur.close();
				}
			}
			else
			{
				CategoryStringlist.add(null);
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "IsSavedFlagList>>" + mSQLException.toString());
			throw mSQLException;
		}
		return CategoryStringlist;
	}

	/**
	 * Returns image_url per row. SetGifLoaclUrl can replace a stored url with a local path, so an
	 * entry may hold either one.
	 */
	public  ArrayList<String> GetLocalUrlList(int categoryId) {
		ArrayList<String> CategoryStringlist = new ArrayList<String>();
		Cursor cur;
		try {
			String selectQuery = "";
			if (categoryId == 0) {
				selectQuery = "select image_url from tbl_prempatre where cat_id NOT IN (8) order by SrId";
			} else {
				selectQuery = "select image_url from tbl_prempatre where cat_id = "
						+ categoryId + " order by SrId";
			}

			cur = mDb.rawQuery(selectQuery, null);

			if (cur != null) {
				if (cur.moveToFirst() && cur.getCount() > 0) {
					do {
						String Str_CategoryCnt = cur.getString(cur.getColumnIndex("image_url"));
						CategoryStringlist.add(Str_CategoryCnt);
					} while (cur.moveToNext());
					cur.close();
				}
			}
			else
			{
				CategoryStringlist.add(null);
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "GetImgLocalUrlList>>" + mSQLException.toString());
			throw mSQLException;
		}
		return CategoryStringlist;
	}

	/**
	 * Returns server_image_id values as strings in the shared per-category order.
	 */
	public  ArrayList<String> GetServerIdList(int categoryId) {
		ArrayList<String> CategoryStringlist = new ArrayList<String>();
		Cursor cur;
		try {
			String selectQuery = "";
			if (categoryId == 0) {
				selectQuery = "select server_image_id from tbl_prempatre  where cat_id NOT IN (8) order by SrId";
			} else {
				selectQuery = "select server_image_id from tbl_prempatre where cat_id = "
						+ categoryId + " order by SrId";
			}

			cur = mDb.rawQuery(selectQuery, null);

			if (cur != null) {
				if (cur.moveToFirst() && cur.getCount() > 0) {
					do {
						String Str_CategoryCnt = cur.getString(cur.getColumnIndex("server_image_id"));
						CategoryStringlist.add(Str_CategoryCnt);
					} while (cur.moveToNext());
					cur.close();
				}
			}
			else
			{
				CategoryStringlist.add(null);
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "GetImgLocalUrlList>>" + mSQLException.toString());
			throw mSQLException;
		}
		return CategoryStringlist;
	}

	/**
	 * Returns the same rows in the same order as GetCatArray(int), with the same cat_id strings.
	 */
	public  ArrayList<String> GetCatIdList(int categoryId) {
		ArrayList<String> CategoryStringlist = new ArrayList<String>();
		Cursor cur;
		try {
			String selectQuery = "";
			if (categoryId == 0) {
				selectQuery = "select cat_id from tbl_prempatre  where cat_id NOT IN (8) order by SrId";
			} else {
				selectQuery = "select cat_id from tbl_prempatre where cat_id = "
						+ categoryId + " order by SrId";
			}

			cur = mDb.rawQuery(selectQuery, null);

			if (cur != null) {
				if (cur.moveToFirst() && cur.getCount() > 0) {
					do {
						String Str_CategoryCnt = cur.getString(cur.getColumnIndex("cat_id"));
						CategoryStringlist.add(Str_CategoryCnt);
					} while (cur.moveToNext());
					cur.close();
				}
			}
			else
			{
				CategoryStringlist.add(null);
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "GetImgLocalUrlList>>" + mSQLException.toString());
			throw mSQLException;
		}
		return CategoryStringlist;
	}

	/**
	 * Runs the same query as GetServerIdList and returns an identical list.
	 */
	public  ArrayList<String> GetTestingServerId(int categoryId) {
		ArrayList<String> CategoryStringlist = new ArrayList<String>();
		Cursor cur;
		try {
			String selectQuery = "";
			if (categoryId == 0) {
				selectQuery = "select server_image_id from tbl_prempatre  where cat_id NOT IN (8) order by SrId";
			} else {
				selectQuery = "select server_image_id from tbl_prempatre where cat_id = "
						+ categoryId + " order by SrId";
			}

			cur = mDb.rawQuery(selectQuery, null);

			if (cur != null) {
				if (cur.moveToFirst() && cur.getCount() > 0) {
					do {
						String Str_CategoryCnt = cur.getString(cur.getColumnIndex("server_image_id"));
						CategoryStringlist.add(Str_CategoryCnt);
					} while (cur.moveToNext());
					cur.close();
				}
			}
			else
			{
				CategoryStringlist.add(null);
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "GetImagesList>>" + mSQLException.toString());
			throw mSQLException;
		}
		return CategoryStringlist;
	}

	/**
	 * Marks every row with this file name as "Y"; a name that matches nothing changes no rows.
	 */
	public void SetGifIsSaved(String fileName) {
		ContentValues newValue = new ContentValues();
		newValue.put("is_saved", "Y");
		mDb.update("tbl_prempatre", newValue,
				"image_file_name = ?", new String[] { String.valueOf(fileName) });
	}

	/**
	 * Overwrites image_url for the rows with this file name. InsertImageData stores the url as the
	 * file name, so for those rows the lookup key is the original url.
	 */
	public void SetGifLoaclUrl(String fileName, String localPath) {
		ContentValues newValue = new ContentValues();
		newValue.put("image_url", localPath);
		mDb.update("tbl_prempatre", newValue,
				"image_file_name = ?", new String[] { String.valueOf(fileName) });
	}

	// The url is stored both as the file name and as the url.
	public boolean InsertImageData(int serverId, String imageFileName,
			String imageUrl, String dateTime, int cat_id, String isDownloaded,
			String isImageNew, String FromColorCode, String ToColorCode) {
		// Binds nine columns. DisplayImageName is not listed, so it takes the table default. As in
		// InsertData, String.valueOf turns a null argument into the text "null". An SQLException
		// is logged and rethrown, so the method returns true whenever it returns at all.
		String insertQuery = "";
		try {
			insertQuery = "INSERT INTO tbl_prempatre (server_image_id, image_file_name, "
					+
					"image_url, image_date_time, cat_id, is_downloaded, is_new, FromColorCode, ToColorCode) "
					+ "VALUES "
					+ "(?,?,?,?,?,?,?,?,?)";
			mDb.execSQL(insertQuery, new Object[] {
					String.valueOf(serverId), String.valueOf(imageUrl),
					String.valueOf(imageUrl), String.valueOf(dateTime),
					String.valueOf(cat_id), String.valueOf(isDownloaded),
					String.valueOf(isImageNew), String.valueOf(FromColorCode),
					String.valueOf(ToColorCode) });

		} catch (SQLException mSQLException) {
			Log.e(TAG, "Error in InsertData  >>" + mSQLException.toString());
			throw mSQLException;
		}
		return true;
	}
}
