/*
 * Keeps two local SQLite tables behind one shared helper returned by getInstance: patient users,
 * and accounts holding a name, card number and card type. Each insert first loads the whole table
 * and skips the write, returning 0, when a row with the same ID card number (users) or card number
 * (accounts) already exists. Reads build new model objects from a cursor. Accounts carry their row
 * ID so they can later be updated or deleted by it, while users are deleted by ID card number.
 */
package cn.garnotra.ilife.android.hospital.datebase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.garnotra.ilife.android.chip_life.pojo.BroadCastAccount;
import cn.garnotra.ilife.android.hospital.model.My3PatientUser;

import java.util.ArrayList;
import java.util.List;

public class PalmDB extends SQLiteOpenHelper {
	/**
	 * Created lazily on the first getInstance call. The context passed on that first call is the
	 * one kept.
	 */
	public static PalmDB instance = null;

	public static PalmDB getInstance(Context context){
		if(null==instance){
			instance = new PalmDB(context);
		}
		return instance;
	}
	
	/**
	 * Raising this number triggers onUpgrade, which discards all stored rows in both tables.
	 */
	private static final int DATABASE_VERSION = 2;
	private static final String Tag = "UserDB";
	private static final String DATABASE_NAME = "User.db";
	private static final String TABLE_NAME = "User_table";
	private static final String TABLE_NAME_BROAD_CAST = "broadcast_account";

	private static final String ID = "_id";
	private static final String NAME = "name";
	private static final String TMH = "tmh";
	private static final String MEDCARD = "medCard";
	private static final String SEX = "sex";
	private static final String IDCARD = "iDCard";
	private static final String MOBPHONENUM = "mobPhoneNum";
	private static final String ADDR = "addr";
	
	private static final String CARD_NO = "cardNo";
	private static final String CARD_TYPE = "cardType";
	
	private PalmDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Both tables use autoincrement _id columns that SQLite assigns, so neither value builder sets
	 * them. Exceptions are caught and printed rather than passed on.
	 */
	public void onCreate(SQLiteDatabase db) {
		try {
			String DATABASE_CREATE = "CREATE TABLE " + TABLE_NAME + " ("
					+ ID + " INTEGER" + " primary key autoincrement, " + NAME
					+ " text, " + TMH + " text, "+ MEDCARD + " text, " + SEX + " text, "
					+ IDCARD + " text, " + MOBPHONENUM + " text, " + ADDR + " text" + ");";
			String DATABASE_CREATE_BROADCAST = "CREATE TABLE " + TABLE_NAME_BROAD_CAST + " ("
					+ ID + " INTEGER" + " primary key autoincrement, " + NAME
					+ " text, " + CARD_NO + " text, " + CARD_TYPE + " text" + ");";
			
			db.execSQL(DATABASE_CREATE);
			db.execSQL(DATABASE_CREATE_BROADCAST);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Drops both tables and then calls onCreate, so every version change loses all stored users
	 * and accounts.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String DATABASE_ALTER = "DROP TABLE IF EXISTS " + TABLE_NAME;
		String DATABASE_ALTER_BROADCAST_ALTER = "DROP TABLE IF EXISTS " + TABLE_NAME_BROAD_CAST;
		db.execSQL(DATABASE_ALTER);
		db.execSQL(DATABASE_ALTER_BROADCAST_ALTER);
		onCreate(db);

	}

	/**
	 * Maps the seven user fields to their columns. _id is left out so that SQLite assigns it.
	 */
	private ContentValues getValues(My3PatientUser paramPlant) {
		ContentValues cv = new ContentValues();
		cv.put(NAME, paramPlant.getName());
		cv.put(MEDCARD, paramPlant.getMedCard());
		cv.put(SEX, paramPlant.getSex());
		cv.put(IDCARD, paramPlant.getiDCard());
		cv.put(MOBPHONENUM, paramPlant.getMobPhoneNum());
		cv.put(ADDR, paramPlant.getAddr());
		cv.put(TMH, paramPlant.getTmh());

		return cv;
	}

	/**
	 * Returns 0 when a stored user has an equal ID card number. Otherwise it returns the result of
	 * SQLiteDatabase.insert, which is the new row ID, or -1 on error. The duplicate check scans
	 * every stored row.
	 */
	public long insert(My3PatientUser paramPlant) {
		long row = 0;

		boolean isExist = false;
		List<My3PatientUser> Plantuser = findAll();
		if (Plantuser != null)
		for (int i = 0; i < Plantuser.size(); i++) {
			My3PatientUser person = Plantuser.get(i);
			if ((person.getiDCard().equals(paramPlant.getiDCard()))) {
				isExist = true;
			}
		}

		if (isExist == false) {
			SQLiteDatabase db1 = getWritableDatabase();
			row = db1.insert(TABLE_NAME, null, getValues(paramPlant));
		}
		return row;

	}

	/**
	 * Removes every user row whose ID card column equals cardId. The value is bound as a query
	 * argument rather than joined into the SQL.
	 */
	public void delete(String cardId) {

		SQLiteDatabase db = getWritableDatabase();
		String where = IDCARD + "=?";
		String[] whereValue = { cardId };
		db.delete(TABLE_NAME, where, whereValue);
	}

	/**
	 * Returns an empty list when the table has no rows, and null only if query gives no cursor.
	 * The _id column is not copied into the model objects.
	 */
	public List<My3PatientUser> findAll() {
		List<My3PatientUser> Plantuser = null;

		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.query(TABLE_NAME, null, null, null, null, null, null);
		if (c != null) {
			Plantuser = new ArrayList<My3PatientUser>();
			while (c.moveToNext()) {
				My3PatientUser localPlant = new My3PatientUser();

				c.getInt(c.getColumnIndex(ID));
				String strName = c.getString(c.getColumnIndex(NAME));
				String strTmh = c.getString(c.getColumnIndex(TMH));
				
				String strMedCard = c.getString(c.getColumnIndex(MEDCARD));
				
				String strSEX = c.getString(c.getColumnIndex(SEX));
				String strNum = c.getString(c.getColumnIndex(IDCARD));
				String strPhone = c.getString(c
						.getColumnIndex(MOBPHONENUM));
				String strAddr = c.getString(c.getColumnIndex(ADDR));
				
				localPlant.setName(strName);
				localPlant.setTmh(strTmh);
				localPlant.setiDCard(strNum);
				localPlant.setMobPhoneNum(strPhone);
				localPlant.setAddr(strAddr);
				localPlant.setSex(strSEX);
				
				localPlant.setMedCard(strMedCard);
				
				Plantuser.add(localPlant);
			}
			c.close();
		}

		return Plantuser;
	}
	
	/**
	 * Returns null for a null account. Only the name, card number and card type are written, so an
	 * update never changes a row's _id.
	 */
	private ContentValues getAccountValues(BroadCastAccount paramValue){
		ContentValues value = null;
		if (null == paramValue) {
			value = null;
		} else {
			value = new ContentValues();
			value.put(NAME, paramValue.getName());
			value.put(CARD_NO, paramValue.getCardNo());
			value.put(CARD_TYPE, paramValue.getCardType());
		}
		return value;
	}
	
	/**
	 * Follows the same pattern as insert: it returns 0 when an account with the same card number
	 * exists, otherwise the new row ID, or -1 on error.
	 */
	public long insertAccount(BroadCastAccount paramAccount) {
		long id = 0;
		boolean isExist = false;
		List<BroadCastAccount> localAccounts = findAllAccount();
		if (null != localAccounts) {
			for (int i = 0; i < localAccounts.size(); i++) {
				BroadCastAccount account = localAccounts.get(i);
				if (account.getCardNo().equals(paramAccount.getCardNo())) {
					isExist = true;
				}
			}
		}
		if (!isExist) {
			SQLiteDatabase db = getWritableDatabase();
			id = db.insert(TABLE_NAME_BROAD_CAST, null, getAccountValues(paramAccount));
		}
		return id;
		
	}
	
	/**
	 * Deletes by row ID passed as text. For example, "5" removes the account whose _id is 5.
	 */
	public void deleteAccount(String id) {
		SQLiteDatabase db = getWritableDatabase();
		String whereClause = "_id" + "=?";
		String[] whereValue = {id};
		db.delete(TABLE_NAME_BROAD_CAST, whereClause, whereValue);
	}
	
	/**
	 * Matches the row by the account's ID, turned into text by concatenation. A null account does
	 * nothing, and an ID with no matching row changes nothing.
	 */
	public void updateAccount(BroadCastAccount paramAccount) {
		if (null != paramAccount) {
			SQLiteDatabase db = getWritableDatabase();
			String whereClause = ID + "=?";
			String[] whereValue = {paramAccount.getId() + ""};
			ContentValues values = getAccountValues(paramAccount);
			db.update(TABLE_NAME_BROAD_CAST, values, whereClause, whereValue);
		}
	}
	
	/**
	 * Unlike findAll, each account here carries its _id, which deleteAccount and updateAccount
	 * rely on.
	 */
	public List<BroadCastAccount> findAllAccount() {
		List<BroadCastAccount> account = null;
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(TABLE_NAME_BROAD_CAST, null, null, null, null, null, null);
		if (null != cursor) {
			account = new ArrayList<BroadCastAccount>();
			BroadCastAccount mAccount;
			while (cursor.moveToNext()) {
				mAccount = new BroadCastAccount();
				int id = cursor.getInt(cursor.getColumnIndex(ID));
				String strName = cursor.getString(cursor.getColumnIndex(NAME));
				String strCardType = cursor.getString(cursor.getColumnIndex(CARD_TYPE));
				String strCardNo = cursor.getString(cursor.getColumnIndex(CARD_NO));
				
				mAccount.setName(strName);
				mAccount.setCardNo(strCardNo);
				mAccount.setCardType(strCardType);
				mAccount.setId(id);
				
				account.add(mAccount);
			}
			cursor.close();
		}
		return account;
	}
	
}
