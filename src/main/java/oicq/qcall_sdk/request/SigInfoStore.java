/*
 * Persists login signatures and account-to-uin mappings in a local SQLite database, with an
 * in-memory cache in front of each. A whole TreeMap is serialized with Java object streams, passed
 * through f.a with LoginContext.imeiKey, and stored as one BLOB in row ID 0 of a table named after
 * the map: tk_tree maps uin to QCallAllSigInfo, and name_tree maps account to UinInfo. Every
 * change reloads the full map, edits it and writes it all back through refreshTKTreeMap under the
 * static LOCK. Readers check memSigCache or accountMap first and fill them from the database on a
 * miss.
 */
package oicq.qcall_sdk.request;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

import oicq.qcall_sdk.report.QCallSdkLogger;
import oicq.wlogin_sdk.sharemem.WloginLoginInfo;
import oicq.wlogin_sdk.sharemem.WloginSigInfo;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.util;

public class SigInfoStore {
    /**
     * Static, so it serializes the load-edit-save of the database maps across all SigInfoStore
     * instances. The synchronized methods only guard a single instance.
     */
    private static Object LOCK = new Object();
    public static final String DB_NAME = "qcall_sdk.db";
    public static final String TK_TREE_TABLE = "tk_tree";
    public static final String NAME_TREE_TABLE = "name_tree";
    /**
     * Shared across instances and created lazily by readTreeBlob or saveTreeBlob. It is set back
     * to null after a failure so the next call builds a new one and reopens the database.
     */
    private static oicq.wlogin_sdk.request.a dbHelper = null;
    /**
     * Maps account name to UinInfo, and is filled by putAccount and by database hits in getUinInfo
     * and getAccount.
     */
    TreeMap accountMap;
    Context context;
    QCallLastLoginInfo lastLoginInfo = new QCallLastLoginInfo();
    /**
     * Maps uin (a boxed Long) to QCallAllSigInfo; refreshAllSigInfo replaces the whole map with
     * the one read from tk_tree.
     */
    TreeMap memSigCache = new TreeMap();

    public SigInfoStore(Context context) {
        this.accountMap = new TreeMap();
        this.context = context;
    }

    /**
     * Returns null when the table is missing, the row is empty or the blob can't be read; every
     * caller treats null as an empty map. It also fills LoginContext.imeiKey on first use, which
     * writeTreeMap relies on, and each write path in this class loads before it writes.
     */
    public static TreeMap loadTreeMap(Context context, String tableName) {
        TreeMap treeMap = null;
        if ((LoginContext.imeiKey == null) || (LoginContext.imeiKey.length == 0))
            LoginContext.imeiKey = util.get_file_imei(context);
        byte[] blob = readTreeBlob(context, tableName);
        if (blob != null) {
            QCallSdkLogger.logUser("get_from_db len:" + blob.length);
            try {
                byte[] decrypted = oicq.wlogin_sdk.tools.f.b(blob, 0, blob.length, LoginContext.imeiKey);
                if (decrypted == null) {
                    // fall back to reading the raw blob through a DESede stream
                    SecretKeySpec keySpec = new SecretKeySpec(LoginContext.imeiKey, "DESede");
                    Cipher cipher = Cipher.getInstance("DESede");
                    // Mode 2 is Cipher.DECRYPT_MODE. The imeiKey bytes are used directly as a
                    // DESede key, so a key of the wrong length makes init throw, and the catch
                    // turns that into a null result.
                    cipher.init(2, keySpec);
                    ByteArrayInputStream byteStream = new ByteArrayInputStream(blob);
                    CipherInputStream cipherStream = new CipherInputStream(byteStream, cipher);
                    ObjectInputStream objectStream = new ObjectInputStream(cipherStream);
                    treeMap = (TreeMap) objectStream.readObject();
                    // close runs only when a map was read; a failed read or a failed cast goes to
                    // the catch and leaves the result null.
                    if (treeMap != null)
                        objectStream.close();
                    return treeMap;
                }
                ByteArrayInputStream byteStream = new ByteArrayInputStream(decrypted);
                ObjectInputStream objectStream = new ObjectInputStream(byteStream);
                treeMap = (TreeMap) objectStream.readObject();
                if (treeMap != null)
                    objectStream.close();
            } catch (Throwable throwable) {
                util.printThrowable(throwable, "");
            }
        }
        return treeMap;
    }

    /**
     * Returns the BLOB of row ID 0, or null when the database can't be opened, the table doesn't
     * exist, the row is missing or a SQLException occurs.
     */
    public static byte[] readTreeBlob(Context context, String tableName) {
        Boolean tableExists = Boolean.valueOf(false);
        SQLiteDatabase database;
        Cursor countCursor = null;
        Cursor blobCursor;
        try {
            if (dbHelper == null)
                dbHelper = new oicq.wlogin_sdk.request.a(context, DB_NAME, null, 1);
            database = dbHelper.getWritableDatabase();
        } catch (Exception exception) {
            dbHelper = null;
            QCallSdkLogger.logThrowable(exception);
            return null;
        }
        try {
            // Checking sqlite_master first keeps a query on a table that was never created from
            // throwing; only saveTreeBlob creates the table.
            countCursor = database.rawQuery("select count(*) from sqlite_master where type ='table' and name =?",
                    new String[]{tableName});
            if (countCursor.moveToNext() && countCursor.getInt(0) > 0) {
                tableExists = Boolean.valueOf(true);
            }
            if ((countCursor != null) && (!countCursor.isClosed())) {
                countCursor.close();
            }
            if (!tableExists.booleanValue()) {
                return null;
            }
            // The column has the same name as the table, matching the CREATE statement in
            // saveTreeBlob.
            blobCursor = database.query(tableName, new String[]{tableName}, "ID=" + 0, null, null, null, null);
        } catch (SQLException sqlException) {
            dbHelper = null;
            QCallSdkLogger.logThrowable(sqlException);
            if ((countCursor != null) && (!countCursor.isClosed())) {
                countCursor.close();
            }
            return null;
        }
        byte[] blob = null;
        if ((blobCursor != null) && blobCursor.moveToFirst()) {
            blob = blobCursor.getBlob(0);
        }
        if (blobCursor != null)
            blobCursor.close();
        return blob;
    }

    /**
     * Creates the table if needed, makes sure row ID 0 exists, then writes data into it. Returns 0
     * on success and -1022 on any failure. tableName is spliced into the SQL text as both the
     * table name and the BLOB column name.
     */
    public static int saveTreeBlob(Context context, String tableName, byte[] data) {
        SQLiteDatabase database;
        try {
            if (dbHelper == null)
                dbHelper = new oicq.wlogin_sdk.request.a(context, DB_NAME, null, 1);
            database = dbHelper.getWritableDatabase();
            database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (ID INTEGER PRIMARY KEY, " + tableName + " BLOB);");
        } catch (Exception exception) {
            dbHelper = null;
            QCallSdkLogger.logThrowable(exception);
            return -1022;
        }
        Cursor cursor = null;
        try {
            cursor = database.query(tableName, new String[]{"ID"}, "ID=" + 0, null, null, null, null);
        } catch (SQLException queryException) {
            QCallSdkLogger.logThrowable(queryException);
            if ((cursor != null) && (!cursor.isClosed()))
                cursor.close();
            return -1022;
        }
        // A missing row first gets a one-byte placeholder, so the update below has a row ID 0 to
        // change; if the insert fails, nothing is written.
        if ((cursor == null) || (!cursor.moveToFirst()))
            try {
                Object[] insertArgs = new Object[2];
                insertArgs[0] = Integer.valueOf(0);
                insertArgs[1] = new byte[1];
                database.execSQL("insert into " + tableName + " (ID, " + tableName + ") values (?,?);", insertArgs);
            } catch (SQLException insertException) {
                QCallSdkLogger.logThrowable(insertException);
                if ((cursor != null) && (!cursor.isClosed()))
                    cursor.close();
                return -1022;
            }
        try {
            Object[] updateArgs = new Object[1];
            updateArgs[0] = data;
            database.execSQL("update " + tableName + " set " + tableName + " =? where ID=" + 0, updateArgs);
            if ((cursor != null) && (!cursor.isClosed()))
                cursor.close();
            return 0;
        } catch (SQLException updateException) {
            // Dropping the helper after a failed update makes the next read or save open the
            // database again.
            dbHelper = null;
            QCallSdkLogger.logThrowable(updateException);
        } finally {
            if ((cursor != null) && (!cursor.isClosed()))
                cursor.close();
        }
        return -1022;
    }

    /**
     * Serializes the map, passes the bytes with LoginContext.imeiKey through f.a, and stores the
     * result with saveTreeBlob. Any throwable, including a value that isn't Serializable, gives
     * -1022.
     */
    public synchronized int writeTreeMap(TreeMap treeMap, String tableName) {
        int ret;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(treeMap);
            oos.flush();
            byte[] data = baos.toByteArray();
            data = oicq.wlogin_sdk.tools.f.a(data, 0, data.length, LoginContext.imeiKey);
            ret = saveTreeBlob(this.context, tableName, data);
            oos.close();
            baos.close();
        } catch (Throwable t) {
            QCallSdkLogger.logThrowable(t);
            ret = -1022;
        }
        return ret;
    }

    /**
     * Merges new user info, the sig set for instAppId and the ticket for appId into the uin's
     * entry, saves the full tk_tree, then caches the entry. The starting entry comes from memory
     * first, then the database, and is otherwise new.
     */
    public synchronized int putSigInfo(long uin, long appId, byte[] tk, byte[] stKey, long instAppId, long mainAppId,
            long createTime, long expireTime, long guidFlag, byte[] nickname, byte[] pictureBytes, byte[] faceBytes,
            byte[] urlBytes, byte[][] imgBytes, byte[] a1, byte[] a2, byte[] a2Key, byte[] d2, byte[] d2Key,
            byte[] tgt, byte[] tgtKey, byte[] faceSig, byte[] noPicSig, byte[] userSt, byte[] userStKey,
            byte[] sessionTicket, byte[][] imageSigs, long[] bakAppIds, int headLen) {
        int ret = 0;
        if (this.context != null) {
            synchronized (LOCK) {
                QCallSdkLogger.logUser("before put_siginfo", uin);
                TreeMap treeMap = loadTreeMap(this.context, TK_TREE_TABLE);
                if (treeMap == null) {
                    treeMap = new TreeMap();
                }
                QCallAllSigInfo sigInfo = (QCallAllSigInfo) this.memSigCache.get(uin);
                if (sigInfo == null) {
                    sigInfo = (QCallAllSigInfo) treeMap.get(uin);
                    if (sigInfo == null) {
                        sigInfo = new QCallAllSigInfo();
                    }
                }
                byte[] oldA1 = new byte[0];
                byte[] oldNoPicSig = new byte[0];
                // Keeps the A1 and no-pic sig held for appId so they can be put back if the save
                // fails. If there is no entry or no A1, both stay empty arrays, so the first save
                // for an appId that fails leaves empty arrays in the cached entry.
                WloginSigInfo oldSigInfo = sigInfo._tk_map.get(appId);
                if (oldSigInfo != null && oldSigInfo._en_A1 != null) {
                    oldA1 = oldSigInfo._en_A1.clone();
                    if (oldSigInfo._noPicSig != null) {
                        oldNoPicSig = oldSigInfo._noPicSig.clone();
                    }
                }
                sigInfo.put_simpleinfo(uin, nickname, pictureBytes, faceBytes, urlBytes, imgBytes);
                sigInfo.put_siginfo(instAppId, mainAppId, createTime, expireTime, guidFlag, a1, a2, a2Key, d2, d2Key,
                        tgt, tgtKey, faceSig, noPicSig, userSt, userStKey, sessionTicket, imageSigs, bakAppIds,
                        headLen);
                sigInfo.put_siginfo(appId, tk, stKey, createTime);
                // The database map gets get_clone() of the entry, not the working instance that
                // the rollback below edits.
                treeMap.put(uin, sigInfo.get_clone());
                ret = refreshTKTreeMap(treeMap, TK_TREE_TABLE);
                if (ret != 0) {
                    // saving failed: put the previous A1 and no-pic sig back into the cached entry
                    WloginSigInfo newSigInfo = sigInfo._tk_map.get(appId);
                    if (newSigInfo != null) {
                        newSigInfo._en_A1 = oldA1.clone();
                        newSigInfo._noPicSig = oldNoPicSig.clone();
                    }
                }
                // The cache is updated whether or not the save succeeded. After a failure, memory
                // holds the new tickets with the old A1, while the database keeps its previous
                // blob until the next successful save.
                this.memSigCache.put(uin, sigInfo.get_clone());
                QCallSdkLogger.logUser("after put_siginfo", uin);
            }
        }
        return ret;
    }

    /**
     * Writes only for tk_tree or name_tree. Any other name writes nothing and returns 0, which
     * callers read as success.
     */
    public synchronized int refreshTKTreeMap(TreeMap treeMap, String tablename) {
        int i = 0;
        if ((TK_TREE_TABLE.equals(tablename)) || (NAME_TREE_TABLE.equals(tablename)))
            i = writeTreeMap(treeMap, tablename);
        QCallSdkLogger.logUser("refreshTKTreeMap ret=" + i);
        return i;
    }

    /**
     * Memory is updated even when context is null, and the database map is reloaded, edited and
     * rewritten under LOCK. The save result is only logged, never returned.
     */
    public synchronized void putAccount(String account, long uin) {
        QCallSdkLogger.logUser("put_account " + account, uin);
        String uinString = LoginContext.uinToString(uin);
        // An account equal to the uin's string form is only logged; it is stored in the same way
        // as any other.
        if (account.equals(uinString))
            QCallSdkLogger.logUser("guest account?");
        UinInfo uinInfo = new UinInfo(uin);
        this.accountMap.put(account, uinInfo);
        if (this.context != null) {
            synchronized (LOCK) {
                TreeMap treeMap = loadTreeMap(this.context, NAME_TREE_TABLE);
                if (treeMap == null)
                    treeMap = new TreeMap();
                treeMap.put(account, uinInfo);
                refreshTKTreeMap(treeMap, NAME_TREE_TABLE);
            }
        }
    }

    /**
     * Checks memory first, then name_tree. A database hit is cached, and a miss returns null
     * without caching anything.
     */
    public synchronized UinInfo getUinInfo(String account) {
        QCallSdkLogger.logUser("get_uininfo called from " + util.getLineInfo(3));
        UinInfo uinInfo = (UinInfo) this.accountMap.get(account);
        if (uinInfo == null) {
            if (this.context == null)
                return null;
            TreeMap treeMap = loadTreeMap(this.context, NAME_TREE_TABLE);
            if (treeMap == null)
                return null;
            uinInfo = (UinInfo) treeMap.get(account);
            if (uinInfo != null)
                this.accountMap.put(account, uinInfo);
        }
        return uinInfo;
    }

    /**
     * Removes the account from memory, and reloads and rewrites name_tree even when the account
     * isn't in it.
     */
    public synchronized void removeAccount(String account) {
        QCallSdkLogger.logUser("remove_account " + account);
        this.accountMap.remove(account);
        if (this.context != null) {
            synchronized (LOCK) {
                TreeMap treeMap = loadTreeMap(this.context, NAME_TREE_TABLE);
                if (treeMap == null)
                    treeMap = new TreeMap();
                treeMap.remove(account);
                refreshTKTreeMap(treeMap, NAME_TREE_TABLE);
            }
        }
    }

    /**
     * A memory hit returns the cached instance itself. A database hit caches the loaded instance
     * and returns its get_clone(). Returns null when neither source has the uin, or when context
     * is null and memory misses.
     */
    public synchronized QCallAllSigInfo getAllSigInfo(long uin) {
        QCallAllSigInfo allSigInfo_mem;
        QCallAllSigInfo allSigInfo_db;
        QCallSdkLogger.logUser("get_all_siginfo " + (this.context != null), uin);

        allSigInfo_mem = (QCallAllSigInfo) memSigCache.get(uin);

        if (allSigInfo_mem != null) {
            QCallSdkLogger.logUser("in mem");
        } else if (this.context != null) {
            TreeMap tk_cache_map = loadTreeMap(this.context, TK_TREE_TABLE);
            QCallSdkLogger.logUser("t_uin_map " + String.valueOf(tk_cache_map != null));
            if (tk_cache_map != null) {
                allSigInfo_db = (QCallAllSigInfo) tk_cache_map.get(uin);
                if (allSigInfo_db != null) {
                    memSigCache.put(uin, allSigInfo_db);
                    allSigInfo_mem = allSigInfo_db.get_clone();
                }
            }
        }
        return allSigInfo_mem;
    }

    /**
     * Looks up the app in the result of getAllSigInfo, so after a memory hit the returned
     * WloginSigInfo is the one held in the cache.
     */
    public synchronized WloginSigInfo getSigInfo(long uin, long appId) {
        WloginSigInfo siginfo = null;
        QCallSdkLogger.logUser("get_siginfo " + appId, uin);
        QCallAllSigInfo sigAll = getAllSigInfo(uin);
        if (sigAll != null) {
            siginfo = sigAll._tk_map.get(appId);
        }
        return siginfo;
    }

    /**
     * Builds one WloginLoginInfo per (uin, appId) pair found in tk_tree. For each uin it prefers
     * the cached entry, and otherwise caches the database one. localFile only chooses between
     * TYPE_LOACL and TYPE_REMOTE.
     */
    public synchronized List getLoginInfoList(boolean localFile){
        List loginList = new ArrayList();
        if(this.context != null){
            TreeMap t_uin_map = loadTreeMap(context, TK_TREE_TABLE);
            if(t_uin_map != null){
                QCallAllSigInfo sigInfo = null;
                for (Object uin : t_uin_map.keySet()) {
                    boolean in_mem = memSigCache.containsKey(uin);
                    boolean is_null = true;
                    if(in_mem){
                        sigInfo = (QCallAllSigInfo)memSigCache.get(uin);
                        is_null = (sigInfo == null);
                    }
                    if(is_null){
                        sigInfo = (QCallAllSigInfo)t_uin_map.get(uin);
                        if (sigInfo == null)
                            continue;
                        memSigCache.put(uin, sigInfo);
                    }
                    // Iterates a copy of the app ids because clearSig below removes from the same
                    // _tk_map when sigInfo is the cached instance. Removing from the live key set
                    // during iteration would break the loop.
                    for (Object appId : new ArrayList(sigInfo._tk_map.keySet())) {
                        WloginSigInfo siginfo = sigInfo._tk_map.get(appId);
                        if (siginfo != null) {
                            // getAccount scans accountMap and then name_tree for every app entry.
                            // If no account maps to this uin, the sig is cleared from memory and
                            // the database and left out of the list.
                            String account = getAccount((Long) uin);
                            if (account == null) {
                                // no account name is stored for this uin any more
                                clearSig((Long) uin, (Long) appId);
                                continue;
                            }
                            else
                            {
                                // Replaces a null image URL with an empty array in the stored
                                // entry itself, which gives an empty string; new String decodes
                                // with the platform default charset.
                                if (sigInfo._useInfo._img_url == null) {
                                    sigInfo._useInfo._img_url = new byte[0];
                                }
                                loginList.add(new WloginLoginInfo(account, (Long) uin, (Long) appId, new String(sigInfo._useInfo._img_url), siginfo._create_time, localFile ? WloginLoginInfo.TYPE_LOACL
                                        : WloginLoginInfo.TYPE_REMOTE,
                                        siginfo._login_bitmap));
                            }
                        }
                    }
                }
            }
        }
        return loginList;
    }

    public synchronized WloginSimpleInfo getSimpleInfo(long uin) {
        WloginSimpleInfo info;
        QCallSdkLogger.logUser("get_simpleinfo", uin);
        QCallAllSigInfo allSigInfo = getAllSigInfo(uin);
        if(allSigInfo == null){
            info = null;
        }
        else{
            info = allSigInfo._useInfo.get_clone();
        }
        return info;
    }

    /**
     * An appId of 0 drops the uin's whole entry; any other value removes only that app. Memory is
     * edited first, then tk_tree is reloaded, edited and rewritten. Nothing is written if tk_tree
     * is absent, or if the uin is missing for a non-zero appId.
     */
    public synchronized void clearSig(long uin, long appId) {
        QCallSdkLogger.logUser("clear_sig appid=" + appId, uin);

        // appId 0 removes every sig of the uin
        if (appId == 0) {
            this.memSigCache.remove(Long.valueOf(uin));
        } else {
            QCallAllSigInfo sigInfo = (QCallAllSigInfo) this.memSigCache.get(Long.valueOf(uin));
            if (sigInfo != null) {
                sigInfo._tk_map.remove(Long.valueOf(appId));
            }
        }

        if (this.context != null) {
            synchronized (LOCK) {
                TreeMap treeMap = loadTreeMap(this.context, TK_TREE_TABLE);
                if (treeMap != null) {
                    if (appId == 0) {
                        treeMap.remove(Long.valueOf(uin));
                    } else {
                        QCallAllSigInfo sigInfo2 = (QCallAllSigInfo) treeMap.get(Long.valueOf(uin));
                        if (sigInfo2 == null) {
                            return;
                        }
                        sigInfo2._tk_map.remove(Long.valueOf(appId));
                    }
                    refreshTKTreeMap(treeMap, TK_TREE_TABLE);
                }
            }
        }
    }

    /**
     * Discards every cached entry, including entries whose save failed, and replaces the cache
     * with tk_tree as read from the database, or with an empty map when that read returns null.
     */
    public synchronized void refreshAllSigInfo() {
        QCallSdkLogger.logUser("refresh_all_siginfo...");
        this.memSigCache = loadTreeMap(this.context, TK_TREE_TABLE);
        if (this.memSigCache == null) {
            memSigCache = new TreeMap();
        }
    }

    /**
     * Scans accountMap, then name_tree, for the first account whose UinInfo has this uin. Because
     * TreeMap iterates keys in String order, the lowest matching name wins. A database hit is
     * cached, and the method returns null when neither map holds the uin.
     */
    public synchronized String getAccount(long uin) {
        String account = "";
        QCallSdkLogger.logUser("get_account " + Long.toHexString(uin));
        Iterator name = this.accountMap.keySet().iterator();
        UinInfo info = null;
        while (name.hasNext()) {
            account = (String) name.next();
            info = (UinInfo) this.accountMap.get(account);
            if ((info != null) && (info._uin == uin))
                return account;
        }

        // The starting empty string never reaches the caller, because every path without a match
        // sets account to null.
        if (this.context == null) {
            account = null;
        } else{
            TreeMap accountTree = loadTreeMap(this.context, NAME_TREE_TABLE);
            if (accountTree != null) {
                name = accountTree.keySet().iterator();
                while (name.hasNext()) {
                    account = (String) name.next();
                    info = (UinInfo) accountTree.get(account);
                    if ((info == null) || (info._uin != uin))
                        continue;
                    this.accountMap.put(account, info);
                    return account;
                }
            }
            account = null;
        }
        return account;
    }
}
