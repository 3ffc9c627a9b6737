/*
 * Keeps one device contact, found by its display name, that holds a set of callback phone numbers,
 * and mirrors those numbers into indexed SharedPreferences slots. checkCallBackPhone creates the
 * contact with the default numbers when it is absent, or tops up missing defaults.
 * addCallBackNumber puts one number into the next of six fixed or six float slots, overwriting the
 * contact's phone row that held that slot's previous number. Both entry points reset the contact
 * to the defaults once it holds more than MAX_CONTACT_COUNT numbers. All contact access goes
 * through the ContactsContract Data table, keyed by the raw contact id taken from the name row,
 * and slot state lives in AdPrefs main preferences.
 */
package com.tencent.lightalk.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.PhoneContactConstants;
import unnamed.RecentContactHandler;

/**
 * All members are static and the class keeps no instance state; every call reads and writes the
 * shared contacts provider and preferences directly, with no locking.
 */
public class CallbackNumberManager {
	
	private static final String TAG = "CallbackNumberManager";

	/**
	 * Holds the last slot index written for fixed numbers; it reads as 0 when absent, so the first
	 * write lands in slot 1.
	 */
	private static final String FIXED_LOCATION_KEY = "update_fixed_location";

	private static final String FLOAT_LOCATION_KEY = "update_float_location";

	private static final String CALLBACK_PHONE_PREFIX = "callbackPhone_";

	/**
	 * Float slot keys run from callbackPhone_f_0 to callbackPhone_f_5; the letter after the prefix
	 * keeps them distinct from fixed keys such as callbackPhone_0.
	 */
	private static final String FLOAT_CALLBACK_PHONE_PREFIX = "callbackPhone_f_";
	
	/**
	 * A contact with 31 or more phone rows is reset to the defaults; exactly 30 is left alone.
	 */
	private static final int MAX_CONTACT_COUNT = 30;
	
	/**
	 * A numType equal to this selects the fixed slots; every other value, including 0, goes to the
	 * float slots.
	 */
	private static final int FIXED_NUMBER_TYPE = 2;
	//需要写入通讯录的默认号码
	public static final String[] DEFAULT_NUMBERS = new String[] {"4000000001",
			"4000000002", "07500000001", "02800000001", "059500000001", 
			"4000000003", "4000000004",
			"075500000001", 
			"02800000002", "02800000003",
			"059500000002" 
			,"059500000003"
			};
	
	/**
	 * Built from a copy of DEFAULT_NUMBERS, so later writes to the public array don't change this
	 * list. It is fixed-size and raw, so readers cast its elements to String. Indices 0-5 fill
	 * fixed slots 0-5 and indices 6-11 fill float slots 0-5.
	 */
	private static final List DEFAULT_NUMBER_LIST =
			Arrays.asList(DEFAULT_NUMBERS.clone());
	
	/**
	 * Records num as the newest callback number. It reads the callback contact's phone rows,
	 * creates a default contact when there are none, ignores a number that is already present, and
	 * resets an overgrown contact before rotating num into a slot. Cursors are closed in finally,
	 * even on the early returns.
	 */
	public static void addCallBackNumber(String num, int numType) {
		if(TextUtils.isEmpty(num)) {
			if(QLog.isColorLevel()) {
				QLog.i(TAG, 2, "number is null!");
			}
			return;
		}
        QCallApplication context = QCallApplication.getInstance();
		Cursor c = null;
		Cursor phoneCursor = null;
		String id = null;
		List<String> numberList = new ArrayList<String>();
		try {
			// The callback contact is found by its name row: insertDefaultContact writes
			// CALLBACK_CONTACT_NAME as StructuredName.DISPLAY_NAME, which is stored in DATA1. Only the
			// first match is used.
			c = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
					new String[] {
					ContactsContract.Data.RAW_CONTACT_ID
					}, ContactsContract.Data.DATA1 + "=?", new String[] {
					PhoneContactConstants.CALLBACK_CONTACT_NAME }, null);
			if (c != null && 0 != c.getCount()) {
				c.moveToFirst();
				id = c.getString(c
						.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
				// Reads only the phone rows of that raw contact; Phone.NUMBER is the same DATA1
				// column that the update and delete helpers match on.
				phoneCursor = context.getContentResolver().query(
						ContactsContract.Data.CONTENT_URI, new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER },
						ContactsContract.Data.RAW_CONTACT_ID + "=? AND "
								+ ContactsContract.Data.MIMETYPE + "=?",
								new String[] {id, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE },
						null);
				if (phoneCursor != null) {
					while (phoneCursor.moveToNext()) {
						String phoneNum = phoneCursor
								.getString(phoneCursor
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						if (!TextUtils.isEmpty(phoneNum)) {
							numberList.add(phoneNum);
						}
					}
				}
			}
			if (QLog.isColorLevel()) {
				QLog.i(TAG, 2, "num:" + num + ", numType:" + numType
						+ ", id:" + id + ", phonecontact size:"
						+ numberList.size());
			}
			// No phone rows means either no contact named CALLBACK_CONTACT_NAME exists, or it has no
			// numbers. Both cases create a fresh default contact, and id may still be null here.
			if(numberList.size() == 0) {
				// After a fresh insert, the id from the first query may be null or may belong to
				// an empty contact, so it is reread. If the insert fails, the earlier id, possibly
				// null, is passed on, and updateNumber then skips the provider write because id is
				// empty.
				if (insertDefaultContact(DEFAULT_NUMBER_LIST)) {
					id = queryNewestCallbackContactId(context);
				}
				saveNumberToSlot(num, numType, id);
				return;
			}
			// A duplicate is not stored twice: the slot pointer and preferences stay unchanged,
			// and only a statistics event is sent.
			if(numberList.contains(num)) {
				StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005D4C", "0X8005D4C", 1, 0, "","" , "", "");
				if (QLog.isColorLevel()){
					QLog.i(TAG, 2, "addCallBackNumber|exists!");
				}
				return;
			}
			// numberList still holds the old numbers after the reset, but saveNumberToSlot reads
			// the slot's previous number from preferences, which replaceNumbers has just
			// rewritten.
			if(numberList.size() > MAX_CONTACT_COUNT) {
				replaceNumbers(context, id, numberList, DEFAULT_NUMBER_LIST);
			}
			saveNumberToSlot(num, numType, id);
			return;
		} catch (Throwable t) {
			if (QLog.isColorLevel()) {
				QLog.e(TAG, 2, "addCallBackNumber|throwable:", t);	
			}
			return;
		} finally {
			try {
				if(c != null) {
					c.close();
				}
				if(phoneCursor != null) {
					phoneCursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Moves the pointer for the number type forward by one and puts num in that slot, replacing
	 * the contact row that carried the slot's previous number. Preferences are committed before
	 * the contact is touched, so a failed provider write still leaves the pointer moved and the
	 * slot holding num.
	 */
	private static void saveNumberToSlot(String num, int numType, String id) {
		String locationKey;
		String contactkey;
		if (numType == FIXED_NUMBER_TYPE) {
			locationKey = FIXED_LOCATION_KEY;
			contactkey = CALLBACK_PHONE_PREFIX;
		} else {
			locationKey = FLOAT_LOCATION_KEY;
			contactkey = FLOAT_CALLBACK_PHONE_PREFIX;
		}
		// The pointer wraps over 0-5. For example, a stored value of 5 gives (5+1)%6 = 0, so a
		// fixed number overwrites callbackPhone_0.
		int location = (AdPrefs.getMainPrefs().getInt(locationKey, 0) + 1) % 6;
		String oldPhone = AdPrefs.getMainPrefs().getString(contactkey + location, "");
		if (QLog.isColorLevel()) {
			QLog.i(TAG, 2, "numberType:" + numType + ",location:"
					+ location + ",oldNum:" + oldPhone + ",newNum:" + num);
		}
		// An empty slot adds num as a new phone row and records num in that slot.
		if (TextUtils.isEmpty(oldPhone)) {
			SharedPreferences.Editor emptyEditor = AdPrefs.getMainPrefs().edit();
			emptyEditor.putInt(locationKey, location);
			emptyEditor.putString(contactkey + location, num);
			emptyEditor.commit();
			writeNewNumber(num);
			if (QLog.isColorLevel()) {
				QLog.i(TAG, 2, "number from sp is empty");
			}
		} else {
			// The slot was already used, so the phone row still holding oldPhone is rewritten in
			// place.
			SharedPreferences.Editor editor = AdPrefs.getMainPrefs().edit();
			editor.putInt(locationKey, location);
			editor.putString(contactkey + location, num);
			editor.commit();
			updateNumber(null, num, oldPhone, id);
		}
	}
	
	/**
	 * Looks the callback contact up again instead of taking an id. It adds num only when a contact
	 * with a non-empty raw id exists; otherwise nothing is written, although the preferences
	 * already point at num.
	 */
	private static void writeNewNumber(String num) {
		if(TextUtils.isEmpty(num)) {
			return;
		}
		Cursor contactCursor = null;
        QCallApplication context = QCallApplication.getInstance();
		try {
			contactCursor = queryCallbackContact(context);
			if(contactCursor != null && contactCursor.getCount() != 0) {
				contactCursor.moveToFirst();
				String id = contactCursor.getString(contactCursor.getColumnIndex(Data.RAW_CONTACT_ID));
				if (!TextUtils.isEmpty(id)) {
					insertNumber(context, num, id);	
				}
			}
		} catch (Throwable t) {
			if (QLog.isColorLevel()) {
				QLog.e(TAG, 2, "write new number exception ", t);
			}
		} finally {
			try {
				if (contactCursor != null) {
					contactCursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Adds one custom-labelled phone row to raw contact id, then passes the formatted number to
	 * handler 19 as a recent contact with value 10003. A null app falls back to the application
	 * instance, and an empty num or id makes the call do nothing.
	 */
	private static void insertNumber(QCallApplication app, String num, String id) {
		if (app == null) {
            app = QCallApplication.getInstance();
		}
		if (!TextUtils.isEmpty(num) && !TextUtils.isEmpty(id)) {
			ContentValues values = new ContentValues();
			values.put(ContactsContract.Data.RAW_CONTACT_ID, id);
			values.put(Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
			values.put(Phone.NUMBER, num);
			values.put(Phone.TYPE, Phone.TYPE_CUSTOM);
			values.put(Phone.LABEL,
					PhoneContactConstants.CALLBACK_PHONE_LABEL);
			Uri resultUri = app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
			if(QLog.isColorLevel()) {
				QLog.i(TAG, 2, "insertNewNumber|resultUri:" + resultUri);
			}
			((RecentContactHandler)app.getAppController().getHandler(19)).
			    addRecentContact(PhoneUtils.formatPhoneNumber(num), 10003);
		}
	}
	
	/**
	 * Removes every phone row of raw contact id whose stored string equals num exactly; a
	 * differently formatted copy of the same number is not matched.
	 */
	private static void deleteNumber(QCallApplication app, String num, String id) {
		if(app == null) {
            app = QCallApplication.getInstance();
		}
		if(!TextUtils.isEmpty(num) && !TextUtils.isEmpty(id)) {
			int result = app.getContentResolver()
					.delete(ContactsContract.Data.CONTENT_URI,
						ContactsContract.Data.RAW_CONTACT_ID
								+ "=? AND " + ContactsContract.Data.MIMETYPE
								+ " = ? AND " + ContactsContract.Data.DATA1
								+ "=?", new String[]{id, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, num});
			if(QLog.isColorLevel()) {
				QLog.i(TAG, 2, "deleteNumber result:" + result);
			}
		}
	}
	
	/**
	 * Rewrites the phone rows of id that hold oldPhone so they hold num. When no row matched
	 * (result 0), the delete removes nothing that the update could have matched, and insertNumber
	 * adds num as a new row, so the contact still gains the number. The call does nothing if any
	 * argument is empty.
	 */
	private static void updateNumber(QCallApplication app, String num, String oldPhone, String id) {
		if(app == null) {
            app = QCallApplication.getInstance();
		}
		
		if(!TextUtils.isEmpty(num) && !TextUtils.isEmpty(oldPhone) && !TextUtils.isEmpty(id)) {
			
			ContentValues values = new ContentValues();
			values.put(Data.DATA1, num);
			values.put(Phone.TYPE, Phone.TYPE_CUSTOM);
			values.put(Phone.LABEL,
					PhoneContactConstants.CALLBACK_PHONE_LABEL);
			int result = app.getContentResolver().
						update(ContactsContract.Data.CONTENT_URI, values, 
						ContactsContract.Data.RAW_CONTACT_ID
						+ "=? AND " + ContactsContract.Data.MIMETYPE
						+ " = ? AND " + ContactsContract.Data.DATA1
								+ "=?", 
						new String[]{id, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, oldPhone});
			if(QLog.isColorLevel()) {
				QLog.i(TAG, 2, "updateNumber|result:" + result);
			}
			if(result == 0) {
				deleteNumber(app, oldPhone, id);
				insertNumber(app, num, id);
			}
		} else {
			if(QLog.isColorLevel()) {
				QLog.i(TAG, 2, "updateNumber|element null!");
			}
		}
	}
	
	/**
	 * Sorts the name matches by RAW_CONTACT_ID descending and returns the largest id, or null when
	 * nothing matches. There is no catch here, so exceptions reach the handler in
	 * addCallBackNumber; the cursor is still closed.
	 */
	private static String queryNewestCallbackContactId(QCallApplication app) {
		Cursor c = null;
		try {
			c = app.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
					new String[] { ContactsContract.Data.RAW_CONTACT_ID }, ContactsContract.Data.DATA1 + "=?",
					new String[] { PhoneContactConstants.CALLBACK_CONTACT_NAME },
					ContactsContract.Data.RAW_CONTACT_ID + " DESC");
			if (c != null && c.moveToFirst()) {
				return c.getString(0);
			}
			return null;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * Returns an open cursor, possibly null, over the raw contact ids of rows whose DATA1 equals
	 * the callback name. The caller owns the cursor and must close it.
	 */
	private static Cursor queryCallbackContact(QCallApplication app) {
		if (app == null) {
            app = QCallApplication.getInstance();
		}
		
		Cursor c = app.getContentResolver().query(
				ContactsContract.Data.CONTENT_URI, new String[] {
				ContactsContract.Data.RAW_CONTACT_ID }, ContactsContract.Data.DATA1 + "=?",
				new String[] { PhoneContactConstants.CALLBACK_CONTACT_NAME }, null);
		
		return c;
	}

	/**
	 * Deletes each old number from contact id, then inserts each new number and rewrites the slot
	 * keys by index: 0-5 as fixed, 6 onward as float at the index minus 6. It does nothing if
	 * either list is null or empty, or if id is empty. The location pointers are not reset, so the
	 * next rotation continues from its old position.
	 */
	private static void replaceNumbers(QCallApplication app, String id,
			List<String> oldNumbers, List<String> newNumbers) {
		if (app == null) {
            app = QCallApplication.getInstance();
		}
		if (oldNumbers != null && oldNumbers.size() != 0 && newNumbers != null
				&& newNumbers.size() != 0 && !TextUtils.isEmpty(id)) {
			for (int i = 0; i < oldNumbers.size(); i++) {
				deleteNumber(app,
						oldNumbers.get(i), id);
			}
			if (QLog.isColorLevel()) {
				QLog.i(TAG, 2, "delete when setup > 30");
			}
			SharedPreferences.Editor editor = AdPrefs.getMainPrefs().edit();

			for (int i1 = 0; i1 < newNumbers.size(); i1++) {
				String n = newNumbers.get(i1);
				if (!TextUtils.isEmpty(n)) {
					insertNumber(app, n, id);
					if (i1 < 6) {
						editor.putString(CALLBACK_PHONE_PREFIX + i1, n);
					} else {
						editor.putString(FLOAT_CALLBACK_PHONE_PREFIX + (i1 - 6), n);
					}
				}
			}
			editor.commit();
		}
	}

	/**
	 * Creates the callback contact when the name query returns no rows. Otherwise, if the first
	 * contact's homepage URL matches the one insertDefaultContact writes, it either resets an
	 * overgrown contact or inserts any missing defaults. A contact without that URL is left
	 * untouched, and nothing happens when the query cursor is null.
	 */
	public static void checkCallBackPhone() {
		QCallApplication app = QCallApplication.getInstance();
		Cursor c = null;
		Cursor websiteCursor = null;
		Cursor phoneCursor = null;
		try {
			c = queryCallbackContact(app);
			if (c != null) {
				if (c.getCount() == 0) {
					insertDefaultContact(DEFAULT_NUMBER_LIST);
				} else {
					c.moveToFirst();
					String id = c.getString(c
							.getColumnIndex(Data.RAW_CONTACT_ID));
				websiteCursor = app.getContentResolver().query(
							ContactsContract.Data.CONTENT_URI, new String[] { ContactsContract.CommonDataKinds.Website.URL },
							ContactsContract.Data.RAW_CONTACT_ID + "=? AND "
									+ ContactsContract.Data.MIMETYPE + "=?",
									new String[] {id, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE },
							null);
					// Takes the first non-empty URL among the website rows and ignores later ones.
					String webSiteUrl = null;
					if(websiteCursor != null) {
						while(websiteCursor.moveToNext()) {
							webSiteUrl = websiteCursor
									.getString(websiteCursor
											.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL));
							if(!TextUtils.isEmpty(webSiteUrl)){
								break;
							}
						}
					} 
					if (!TextUtils.isEmpty(webSiteUrl) && (webSiteUrl.equals("http://www.homepage.example"))) {
						phoneCursor = app.getContentResolver().query(
								ContactsContract.Data.CONTENT_URI, new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER },
								ContactsContract.Data.RAW_CONTACT_ID + "=? AND "
										+ ContactsContract.Data.MIMETYPE + "=?",
										new String[] {id, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE },
								null);
						
						List<String> phoneList = new ArrayList<String>();
						
						if (phoneCursor != null) {
							while (phoneCursor.moveToNext()) {
								String num = phoneCursor
										.getString(phoneCursor
												.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
								if (!TextUtils.isEmpty(num)) {
									phoneList.add(num);
								}
							}
						}

						if (QLog.isColorLevel()) {
							QLog.i(TAG, 2, "setup webSiteUrl:" + webSiteUrl +", numberCount:" + phoneList.size());
						}
						if(phoneList.size() > MAX_CONTACT_COUNT) {
							replaceNumbers(app, id, phoneList, DEFAULT_NUMBER_LIST);
						} else {
							// Missing defaults are inserted and present ones are skipped, but
							// every default's slot key is rewritten, so preferences again match
							// DEFAULT_NUMBERS by index.
							SharedPreferences.Editor editor = AdPrefs.getMainPrefs().edit();
							
							for (int i = 0; i < DEFAULT_NUMBER_LIST.size(); i++) {
								String n = (String) DEFAULT_NUMBER_LIST.get(i);
								if (!TextUtils.isEmpty(n)) {
									if (!phoneList.contains(n)) {
										insertNumber(app, n, id);
									}
									if (i < 6) {
										editor.putString(CALLBACK_PHONE_PREFIX + i, n);
									} else {
										editor.putString(FLOAT_CALLBACK_PHONE_PREFIX + (i - 6), n);
									}
								}
							}
							editor.commit();
						} 
					}
				}
			}
		} catch (Throwable t) {
			if (QLog.isColorLevel()) {
				QLog.e(TAG, 2, "checkCallBackPhone failed ", t);
			}
		} finally {
			try {
				if(phoneCursor != null) {
					phoneCursor.close();
				}
				if(c != null) {
					c.close();
				}
				if(websiteCursor != null) {
					websiteCursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Creates a new raw contact with the callback name, one phone row for each non-empty number, a
	 * homepage website row and a note row, and fills slot keys from the numbers' indices. Returns
	 * false when the raw contact insert yields no URI or when anything throws; a throw after the
	 * first insert leaves a partly built contact in place.
	 */
	private static boolean insertDefaultContact(
			List numbers) {
        QCallApplication context = QCallApplication.getInstance();
		try {
			ContentValues values = new ContentValues();
			Uri u = context.getContentResolver().insert(RawContacts.CONTENT_URI,
					values);
			if (u == null) {
				return false;
			} else {
				// The new raw contact's id is parsed from the returned URI, and every row that
				// follows attaches to it.
				long id = ContentUris.parseId(u);
				values.clear();
				values.put(ContactsContract.Data.RAW_CONTACT_ID, Long.valueOf(id));
				values.put(Data.MIMETYPE,
						ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
				values.put(StructuredName.DISPLAY_NAME, PhoneContactConstants.CALLBACK_CONTACT_NAME);
				context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
				SharedPreferences.Editor editor = AdPrefs.getMainPrefs().edit();
				// 分2组存储
				for (int i = 0; i < numbers.size(); i++) {
					String num = (String) numbers.get(i);
					// Empty entries are skipped but still use up their index, so the slot key for
					// that index is not written.
					if(TextUtils.isEmpty(num)) {
						continue;
					}
                    values.clear();
                    values.put(Data.RAW_CONTACT_ID,
                            Long.valueOf(id));
                    values.put(Data.MIMETYPE,
                            Phone.CONTENT_ITEM_TYPE);
                    values.put(Phone.NUMBER, num);
                    values.put(Phone.TYPE, Phone.TYPE_CUSTOM);
                    values.put(Phone.LABEL,
                            PhoneContactConstants.CALLBACK_PHONE_LABEL);
                    context.getContentResolver().insert(
                            ContactsContract.Data.CONTENT_URI, values);
					if (i < 6) {
						editor.putString(CALLBACK_PHONE_PREFIX + i, num);
					} else {
						editor.putString(FLOAT_CALLBACK_PHONE_PREFIX + (i - 6), num);
					}
				}
				editor.commit();

                    // 插入Website项
                    values.clear();
                    values.put(Data.RAW_CONTACT_ID,
                            Long.valueOf(id));
                    values.put(Data.MIMETYPE,
                            Website.CONTENT_ITEM_TYPE);
                    // checkCallBackPhone compares against this exact string to decide whether it
                    // maintains the contact.
                    values.put(Website.URL, "http://www.homepage.example");
                    values.put(Website.TYPE, Website.TYPE_HOMEPAGE);
                    context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI,
                            values);

                    values.clear();
                    values.put(Data.RAW_CONTACT_ID, Long.valueOf(id));
                    values.put(Data.MIMETYPE,
                            Note.CONTENT_ITEM_TYPE);
                    values.put(Note.NOTE, PhoneContactConstants.CALLBACK_CONTACT_NOTE);
                    values.put(Data.DATA2, Website.TYPE_HOMEPAGE);
                    context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI,
                            values);
				
				if (QLog.isColorLevel()) {
					QLog.i(TAG, 2, "insert default number");
				}

				return true;
			}
		} catch (Throwable t) {
			if (QLog.isColorLevel()) {
				QLog.e(TAG, 2, "insert default_number exception ", t);
			}
			return false;
		}
	}
}
