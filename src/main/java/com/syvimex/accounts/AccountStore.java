/*
 * Keeps a list of accounts in Android shared preferences and moves it to and from a binary backup
 * file. The ordered icon-id list (preferences "AccCtrlIdx") and the title list ("AccCtrlTitle")
 * run in parallel, so position i in both is account i. Each id also names that account's data
 * preferences "AccCtrlData"+id and its icon file "icon"+id. The static items list carries one
 * account's entries between loadItems and saveItems, and the entry text is stored through
 * encryptToDigits and decryptFromDigits. All state is static and shared, so the editor fields must
 * be opened (beginIndexEdit, beginTitleEdit, openDataPrefs) before the save methods that write
 * through them.
 */
package com.syvimex.accounts;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.syvimex.AccountCtrl.AccountCtrl;
import com.syvimex.oWireLessKB.AesCipher;
import com.syvimex.oWireLessKB.WireLessKBException;
import com.syvimex.sPass.R;
import com.syvimex.utility.DroidShellCtrl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class AccountStore {
	public static SharedPreferences indexPrefs;
	public static SharedPreferences titlePrefs;
	public static SharedPreferences dataPrefs;
	
	public static SharedPreferences.Editor indexEditor;
	public static SharedPreferences.Editor titleEditor;
	public static SharedPreferences.Editor dataEditor;
	
	/**
	 * Icon ids in account order; each entry also selects the account's data preferences file, so
	 * list position and id must stay in step with titles.
	 */
	public static ArrayList iconIds;
	
	private static DroidShellCtrl shellCtrl; 

	private static int fileVersion;
	
	private static String[] indexes;
	private static ArrayList titles;
	
	/**
	 * Two version bytes written at header offsets 12 and 13 on export.
	 */
	private static final byte[] versionBytes = VersionTable.currentBytes();
	/**
	 * When false, exportEncrypted returns the plain temp file instead of the block-encrypted copy.
	 */
	public static boolean encryptExport = true;
	/**
	 * Set by decryptHeader from the file version; decryptBackup reads it to decide whether any
	 * blocks need decrypting.
	 */
	private static boolean encrypted  = false;

	/**
	 * Single character '\3' that joins list entries in every stored string; split on it to read
	 * them back.
	 */
	public static String separator = String.valueOf(new char[]{'\3'});
	/**
	 * Export padding for short passwords; initKey appends it and cuts the result to a multiple of
	 * 16 characters.
	 */
	public static String paddingChars = String.valueOf(new char[] {
		'\0', '\1', '\2', '\3', '\4', '\5', '\6', '\7', '\0', '\1', '\2', '\3', '\4', '\5', '\6', '\7' }); 
	/**
	 * Import padding, replaced in decryptHeader according to the file version before initKey uses
	 * it.
	 */
	public static String paddingKey = "";
	public static String lineSeparator = String.valueOf(new char[]{'\n'});
	private static String dbManagerName = "DBManager";
	
	/**
	 * Fills header bytes 14 and 15.
	 */
	private static final byte[] headerMagic = new byte[] {(byte) 0xff, (byte) 0xff};
	/**
	 * Written at header offset 18 on export and compared after decryption on import; its 14 bytes
	 * fill offsets 18 to 31.
	 */
	private static final byte[] verifyMarker = "otheImportOK..".getBytes();
	
	private static Context appContext = null;
	private static Bitmap defaultIcon;
	/**
	 * 16-byte key blocks cut from the padded password; nextKey hands them out in rotation starting
	 * at keyIndex.
	 */
	private static ArrayList keyBlocks;
	
	/**
	 * Entries of the account currently loaded or being saved; loadItems, importBackup,
	 * updateAccount and addAccountWithItems replace it, and saveItems writes whatever it holds.
	 */
	private static ArrayList items = new ArrayList();
	/**
	 * Data type of the last loaded or imported account; saveItems stores it and exportToTempFile
	 * writes it.
	 */
	private static int defaultType = -1;
	private static int unusedIndex = -1;
	private static int currentDataIndex = -1;
	private static int lastLoadedIndex = -1;
	private static boolean indexLoaded = false;
	private static boolean titleLoaded = false;
	private static boolean useDefaultKey = true;
	private static boolean exportPending = false;
	private static int keyIndex = 0;
	private static int counter = 0;

	/**
	 * Opens both editors, loads the in-memory id and title lists and caches the default icon;
	 * appContext must be set first because initPrefs reads it.
	 */
	public AccountStore(Context c) {
		appContext = c;
		initPrefs(c);
		loadIconIds(c);
		titles = loadTitles(c);
	}

	/**
	 * Splitting an empty string yields one empty element, so the length guard keeps an empty store
	 * at a count of 0 rather than 1.
	 */
	public static int loadIndexCount(Context c) {
		int count = 0;
		
		indexPrefs = c.getSharedPreferences("AccCtrlIdx", Context.MODE_PRIVATE); 
		String rawIndexes = indexPrefs.getString("AccCtrlIdx", "");

		if (rawIndexes.length() != 0) {
			indexes = rawIndexes.split(separator);
			count = indexes.length;
		}
		return count;
	}

	/**
	 * Returns -1 when fewer than 64 header bytes are read, -2 when the signature does not match,
	 * and 0 on success; each record is written to preferences as soon as it is parsed.
	 */
	private static int importBackup(Context c, File file, boolean clearAll) throws IOException {
		byte[] recordHeader = new byte[64];
		byte[] part = new byte[12];
		String version = "";
		
		// A full replace starts from empty lists and deletes every icon file, so new ids start
		// from 0; otherwise records are appended after the stored ones.
		if (clearAll) {
			iconIds = new ArrayList();
			titles = new ArrayList();
			exportPending = false;
			File filesDir = c.getFilesDir();
			File[] files = filesDir.listFiles();
			for (int i=0; i < files.length; i++) {
				if (files[i].getName().startsWith("icon") && files[i].isFile()) {
					files[i].delete();
				}
			}
		}
		else {
			loadIconIds(c);
			titles = loadTitles(c);
		}

		FileInputStream fis = new FileInputStream(file);
		int n = fis.read(recordHeader, 0, 64);
		if ( n != 64) {
			fis.close();
			return -1;
		}
		
		System.arraycopy(recordHeader, 0, part, 0, 12);
		String sig = new String(part);
		if (! sig.startsWith("sPass")) {
			fis.close();
			return -2;
		}
		version += String.valueOf(recordHeader[12]);
		version += ".";
		version += String.valueOf(recordHeader[13]);
		// Example: version bytes 1 and 2 give 1*256+2 = 0x102, the value compared against below.
		fileVersion = recordHeader[12] * 256 + recordHeader[13];
		
		// record count, low byte first
		int recCount = (recordHeader[16] & 0xff) + (recordHeader[17] & 0xff) * 256;
		
		for (int i=0; i < recCount; i++) {
			items = new ArrayList();
			
			// Record layout matches exportToTempFile: title with a one-byte length, then the first
			// entry's data with a two-byte little-endian length.
			String title = readString(fis);
			titles.add(title);
			String fav = readLengthPrefixedString(fis, true);
			
			// The first entry always becomes a selected "URL" entry at index 0, matching export,
			// which writes items[0]'s data here.
			RecordInfo ri = new RecordInfo();
			ri.label = "URL";
			ri.data = fav;
			ri.selected = true;
			ri.index = 0;
			items.add(ri);
			
			// For files at or below 0x102 no type byte sits here, and defaultType keeps whatever
			// value it already held.
			if (fileVersion > 0x102) {
				defaultType = fis.read();
			}
			// The id is chosen before it is added, so firstUnusedId sees every id used so far,
			// including earlier records of this file.
			int iconId = nextId();
			iconIds.add(iconId);
			readIconFile(c, fis, "icon" + iconId);
			int ecount  = fis.read();                              
			for (int j = 0; j < ecount; j++) {
				ri = new RecordInfo();
				ri.id = (byte) fis.read();
				ri.index = (byte) fis.read();
				// In the file a 0 flag means selected; export writes 0 for selected and 1
				// otherwise.
				ri.selected = fis.read() == 0;
				String s1 = readString(fis);
				String s2 = readString(fis);
				ri.label = s1;
				ri.data = s2;
				// Only version 0x102 carries a type and count per entry; the first entry's type
				// sets the account's data type.
				if (fileVersion == 0x102) {
					int type = fis.read();           // data type
					ri.count = fis.read();
					if (j == 0) {
						defaultType = type;
					}
				}
				items.add(ri);
			}
			// The whole index and title lists are rewritten after every record, so records parsed
			// before a failure stay stored.
			beginIndexEdit(c);
			saveIndex();
			beginTitleEdit(c);
			saveTitles();
			openDataPrefs(c, iconId);
			// The new account is the last in iconIds, so that position selects its data
			// preferences through getIconId.
			saveItems(c, iconIds.size() - 1);
		}
		fis.close();
		return 0;
	}

	public static int importBackupFile(Context c, String password, File file, boolean clearAll, boolean delSrc) throws AppException, WireLessKBException, IOException {
		File f = file;
		// A null password skips decryption and parses the given file as it is.
		if (password != null)
			f = decryptBackup(c, password, file, delSrc);
		return importBackup(c, f, clearAll);
	}

	/**
	 * Counts up from 0 until a value is not in the list; example: [0, 1, 3] returns 2. A null or
	 * empty list returns 0.
	 */
	public static int firstUnusedId(ArrayList idlist) {
		int id = 0;
		boolean unused = true;
		
		if (idlist != null) {
			do {
				unused = true;
				if (idlist.size() != 0) {
					for (int i=0; i < idlist.size(); i++) {
						int usedId = (Integer)idlist.get(i);
						if (id == usedId) {
							unused = false;
							break;
						}
					}
				}
				if (!unused) id++;
			}
			while (!unused);
		}
		return id;
	}

	/**
	 * Looks the id up with appContext rather than c; when no icon file exists it decodes the
	 * bundled list_icon and also caches it in defaultIcon.
	 */
	public static Bitmap loadIcon(Context c, int id) {
		int iconID = getIconId(appContext, id);
		String iconName = "icon" + iconID;
		Bitmap bmp = null;
		File file = appContext.getFileStreamPath(iconName);
		if(file.exists()) {
			bmp = BitmapFactory.decodeFile(file.getPath());
		}
		else {
			defaultIcon = BitmapFactory.decodeResource(c.getResources(), R.drawable.list_icon);
			bmp = defaultIcon;
		}
		return bmp;
	}

	public static File exportEncrypted(Context context, String password) throws WireLessKBException, IOException
	{
		File backupFile = exportToTempFile(context);
		if(AccountStore.encryptExport)
			return encryptBackup(context, password, backupFile);
		return backupFile;
	}

	/**
	 * Writes the first 16 header bytes unencrypted and encrypts the rest in 16-byte blocks with
	 * rotating key blocks, so the output length is 16 plus a multiple of 16.
	 */
	private static File encryptBackup(Context c, String password, File backup) throws WireLessKBException, IOException
	{
		byte[] buffer = new byte[16];
		FileInputStream fis = new FileInputStream(backup);
		File backupFile = c.getFileStreamPath("sPass.bin");
		FileOutputStream fos = new FileOutputStream(backupFile);
		boolean done = false;

		// Resets keyIndex to 0, so block keys follow the same sequence decryptHeader and
		// decryptBackup use on import.
		initKey(password, TransferType.ExportType);

		fis.read(buffer);                            // read header
		fos.write(buffer);                           // write header
		
		while (!done) {
			int n = fis.read(buffer);
			// The block from a short read is still encrypted and written, so at least one block
			// always follows the header.
			if (n < 16) {
				done = true;                         // reached end of file
			}
			byte[] enc = AesCipher.encrypt(nextKey(), buffer);
			fos.write(enc);
		}
		fis.close();
		fos.close();
		fos.flush();

		return backupFile;	
	}
	private static String readString(FileInputStream fis) throws IOException
	{
		return readLengthPrefixedString(fis, false);
	}
	/**
	 * With bigLength the length is two bytes, low byte first; example: 0x2C then 0x01 gives 44 +
	 * 256 = 300 bytes.
	 */
	private static String readLengthPrefixedString(FileInputStream fis, boolean bigLength) throws IOException
	{
		int len = fis.read();
		if (bigLength) {
			len += 256 * fis.read();
		}
		// A read of -1 at end of stream in one-byte mode returns null instead of allocating.
		if( len < 0 )
			return null;
		byte[] value = new byte[len];
		fis.read(value, 0, (len));
		
		return new String(value);
	}

	/**
	 * Encrypts the text with key1, XORs each cipher byte with key2 and writes it as an unsigned
	 * decimal followed by a comma; example: byte 0xAB becomes "171,". Any encryption exception
	 * returns an empty string.
	 */
	public static String encryptToDigits(String data)
	{
		String eData = "";
   		byte[] key1 = AccountCtrl.getKey1();
		int key2 = AccountCtrl.getKey2(data); 
		byte[] pt = null;
		try {
			pt = AesCipher.encrypt(key1, data.getBytes());
		} catch (Exception e) { e.printStackTrace(); return ""; }
	 	for (int i=0; i < pt.length; i++) {
			pt[i] = (byte) (pt[i] ^ key2);
			eData += pt[i] & 0xff;
			eData += ",";
		}
		return eData;		
	}

	/**
	 * Stores one new account directly in preferences without touching the in-memory iconIds and
	 * titles lists; they pick it up when reloaded through loadIconIds and loadTitles.
	 */
	public static void saveAccounts(Context context, int dataType, String title, ArrayList labels, ArrayList data, ArrayList selected, ArrayList enabledList, Bitmap icon) {
			shellCtrl = new DroidShellCtrl(context, dbManagerName);
			shellCtrl.loadLibrary("sPass");	
		
			titlePrefs = context.getSharedPreferences("AccCtrlTitle", Context.MODE_PRIVATE);
			titleEditor = titlePrefs.edit();
			indexPrefs = context.getSharedPreferences("AccCtrlIdx", Context.MODE_PRIVATE); 
			indexEditor = indexPrefs.edit();
			
			String indexes = indexPrefs.getString("AccCtrlIdx", "");
			String titles = titlePrefs.getString("AccCtrlTitle", "");
			String newIndexes = indexes;
			String newTitles;
			
			newTitles = titles + title + separator;

			int newInt = 0;
			String[] sIndexes;
			boolean idExists = true;		
			sIndexes = indexes.split(separator);
			AccountStore.indexes = sIndexes;
			
			// Same search as firstUnusedId over the stored ids; example: stored "0" and "2" give
			// newInt 1.
			do {
				idExists = true;
				if (indexes.length() != 0) {
					for (int i=0; i < sIndexes.length; i++) {
						int existing = Integer.valueOf(sIndexes[i]);
						if (newInt == existing) {
							idExists = false;
							break;
						}
					}
				}
				if (!idExists) newInt++;
			}
			while (!idExists);
				
			newIndexes += ((Integer)newInt).toString() + separator;
			dataPrefs = context.getSharedPreferences("AccCtrlData" + ((Integer)newInt).toString(), Context.MODE_PRIVATE); 
			dataEditor = dataPrefs.edit();
			String rawData="";
			String selectedData="";
			String newData = "";
			String enabledData = "";
			int maxSize = labels.size();
			for (int i=0; i < maxSize; i++) {
				// The enabled flag is "1" when no enabledList is given or its entry equals 1,
				// otherwise "0"; it sits before the data, where loadItems reads it as the selected
				// marker.
				enabledData = "0";
				if (enabledList == null) 
					enabledData = "1";
				else
					if ((Integer)enabledList.get(i) == 1) 
						enabledData = "1";
				if (i < data.size()) {
					// Each entry ends with an extra lineSeparator; loadItems splits on
					// lineSeparator, which drops the trailing empty part, so only two parts come
					// back.
					newData += "0" + (String)labels.get(i) + lineSeparator + enabledData + (String)data.get(i) + lineSeparator + separator;
				}
				else {
					newData += "0" + (String)labels.get(i) + lineSeparator + enabledData + lineSeparator + separator;
				}
				if (selected != null) {
					if (i < selected.size()) {
						rawData += selected.get(i) + separator;
					}
					else {
						// Missing selected or enabledList values are stored as -1 so every list
						// keeps one value per label.
						rawData += ((Integer)(-1)).toString() + separator;
					}
				}
				else {
					rawData += ((Integer)(-1)).toString() + separator;
				}
				if (enabledList != null) {
					if (i < enabledList.size()) {
						selectedData += enabledList.get(i) + separator;
					}
					else {
						selectedData += ((Integer)(-1)).toString() + separator;
					}
				}
				else {
					selectedData += ((Integer)(-1)).toString() + separator;
				}
			}
			saveIcon(context, icon, "icon" + newInt);								
			
			// Title and index are committed before the data, each through its own editor.
			titleEditor.putString("AccCtrlTitle", newTitles);
			titleEditor.commit();
			indexEditor.putString("AccCtrlIdx", newIndexes);
			indexEditor.commit();

			String eData = encryptToDigits(newData);
			
			dataEditor.putString("AccCtrlData", eData);
			dataEditor.putString("AccCtrlDataIdx", rawData);
			dataEditor.putString("AccCtrlDataAttr", selectedData);
			dataEditor.putInt("AccCtrlDataType", dataType);
			dataEditor.commit();

		}

	/**
	 * A null icon writes nothing, so the account later shows the default icon; write failures are
	 * printed and otherwise ignored.
	 */
	private static void saveIcon(Context c, Bitmap icon, String fname) {
			if (icon != null) {
				File iconFile = c.getFileStreamPath(fname);
				try {
					iconFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				
				icon.compress(Bitmap.CompressFormat.PNG, 0 /*ignored*/ , stream);
				byte[] byteArray = stream.toByteArray();
				
				FileOutputStream fos;
				try {
					fos = new FileOutputStream(iconFile);
					fos.write(byteArray);
					fos.flush();
					fos.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}		
	}

	public static void addAccount(Context context, String title, ArrayList labels, ArrayList data, ArrayList selected, ArrayList enabledList)
	{
		saveAccounts(context, 0, title, labels, data, selected, enabledList, null);
	}
	
	/**
	 * Example: a 5-character password gives pLen 5+16-5 = 16, one block; a 16-character one gives
	 * pLen 32, so a full extra block of padding is added.
	 */
	private static void initKey(String password, TransferType type) {
		keyBlocks = new ArrayList();
		boolean done = false;
		String paddingStr = "";
		
		switch (type) {
		case ImportType :
			paddingStr = paddingKey;
			break;
		case ExportType :
			paddingStr = paddingChars;
			break;
		}
		int pLen = password.length() + 16 - password.length() % 16; 
		String keyPadded = (password + paddingStr).substring(0,pLen);
		int pos = 0;
		while (!done) {
			keyBlocks.add(keyPadded.substring(pos,pos+16).getBytes());
			pos += 16;
			if (pos == pLen)
				done = true;
		}
		keyIndex = 0;
	}
	/**
	 * pos is a one-element array so the caller's write position advances across calls; the length
	 * counts encoded bytes, not characters.
	 */
	private static void writeString(String str, boolean multiByte, byte[] rec, int[] pos) {
		int len = str.getBytes().length;
		if (multiByte) {
			rec[pos[0]++] = (byte) (len & 0xff);
			rec[pos[0]++] = (byte) ((len >> 8) & 0xff);
		}
		else {
			rec[pos[0]++] = (byte) len;
		}
		byte[] val = str.getBytes();
		for (int i=0; i < len; i++) {
			rec[pos[0]++] = val[i];
		}
	}

	private static void writeShortString(String str, byte[] rec, int[] pos) {
		writeString(str, false, rec, pos);
	}

	/**
	 * Reads the 64-byte header, sets encrypted and paddingKey from its version bytes, builds the
	 * key blocks and decrypts header blocks 1 to 3 in place.
	 */
	private static byte[] decryptHeader(Context context, FileInputStream fis, String password) throws AppException, WireLessKBException, IOException {
		byte[] buffer = new byte[16];
		byte[] header = new byte[64];
		
		Resources res = context.getResources();
		fis.read(header);
		encrypted = true;
		paddingKey = AccountStore.paddingChars;
		useDefaultKey = true;
		
		fileVersion = header[12] * 256 + header[13];
		
		// Version0_99 files are read as plain data; Version1_00 uses its own fixed padding string;
		// later versions use paddingChars, the same padding export uses.
		FileVersion fv = VersionTable.versionFromBytes(header[12], header[13]);
		switch (fv) {
		case Version0_99 :
			useDefaultKey = false;
			encrypted = false;
			break;
		case Version1_00 :
			useDefaultKey = false;
			paddingKey = "0123456789ABCDEF";
			break;
		case Version1_01 :
			useDefaultKey = false;
			break;
		default : break;
		}

		// Must run after the switch above because initKey reads paddingKey.
		initKey(password, TransferType.ImportType);

		byte[] sHeader = Arrays.copyOfRange(header, 0, 12);
		String signature = new String(sHeader);
		if (!signature.startsWith("sPass")) {
			throw new AppException(res.getString(R.string.ImportErrMsg1));
		}
		if (encrypted) {
			// Block 0 (signature and version) is stored in clear; blocks 1 to 3 use the first
			// three keys, so decryptBackup continues with the fourth in rotation.
			for (int i=1; i < 4; i++) {
				for (int j=0; j < 16; j++)  {
					buffer[j] = header[i*16 + j];
				}
				byte[] decBlock = AesCipher.decrypt(nextKey(), buffer);
				for (int j=0; j < 16; j++)  {
					header[i*16 + j] = decBlock[j];
				}
			}
			return header;
		}
		else
			return header;
	}

	/**
	 * Reloads the id list from preferences on every call; an index past its end returns -1.
	 */
	public static int getIconId(Context context, int index) {
		loadIconIds(context);
		if (index >= iconIds.size()) return -1;
		return (Integer)iconIds.get(index);
	}

	private static File decryptBackup(Context c, String password, File encryptedBackup, boolean delSrc) throws AppException, WireLessKBException, IOException {
		Resources res = c.getResources();
		byte[] buffer = new byte[16];
		byte[] decBlock;
		byte[] header = null;
		File backup = encryptedBackup;
		boolean done = false;
		
		FileInputStream fis = new FileInputStream(encryptedBackup);
		header = decryptHeader(c, fis, password);

		// A plain file is returned unchanged; importBackup opens it again and reads its header
		// from the start.
		if (encrypted) {
			byte[] headerEnd = Arrays.copyOfRange(header, 18, 32);
			// The marker only matches when the header decrypted with the right key sequence;
			// otherwise ImportErrMsg0 is thrown before any output file is made.
			if (! Arrays.equals(headerEnd, verifyMarker)) {
				fis.close();
				throw new AppException(res.getString(R.string.ImportErrMsg0));
			}
			else {
				File decryptedFile = c.getFileStreamPath("sPassTmp.bin");
				FileOutputStream fos = new FileOutputStream(decryptedFile);
				fos.write(header);                           // write header
				while (!done) {
					int n = fis.read(buffer);
					if (n < 16) {
						done = true;                         // reached end of file
					}
					decBlock = AesCipher.decrypt(nextKey(), buffer);
					fos.write(decBlock);
				}
				fis.close();
				fos.close();
				fos.flush();
				// The source file is deleted only after the decrypted copy has been fully written.
				if (delSrc)
					encryptedBackup.delete();
				backup = decryptedFile;
			}
		}
		else {
			fis.close();
		}
		return backup;
	}

	/**
	 * Reverses encryptToDigits: each number is masked to 8 bits and XORed with key2 derived from
	 * the block count, then decrypted with key1; text from the first '\5' onward is cut off.
	 */
	public static String decryptFromDigits(String data)
	{
		// String.split drops trailing empty strings, so the final comma adds no extra element.
		String[] sCipher = data.split(",");
		byte[] encrypted = new byte[sCipher.length];
		byte[] decrypted;
		String aData;
		if (data.length() == 0) 
			return "";
   		byte[] key1 = AccountCtrl.getKey1();
		int key2 = AccountCtrl.getKey2a(sCipher.length);
		for (int i=0; i < sCipher.length; i++) {
			int n = Integer.parseInt(sCipher[i], 10) & 0xff;
			encrypted[i] = (byte) (n ^ key2);
		}
		try {
			decrypted = AesCipher.decrypt(key1, encrypted);
		} catch (Exception e) { e.printStackTrace(); return ""; }

		if (decrypted == null) {
			aData = "";
		}
		else { 
			aData = new String(decrypted);
			int pos = aData.indexOf('\5');
			
			if (pos >= 0) {
				aData = aData.substring(0, pos);  // remove padding
			}
		 }
		return aData;
	}

	/**
	 * Rebuilds the shared iconIds list from the stored index string and returns a copy, so changes
	 * to the returned list do not reach iconIds.
	 */
	public static ArrayList loadIconIds(Context context) {
		iconIds = new ArrayList(); 
		beginIndexEdit(context);
		String sIconIds = indexPrefs.getString("AccCtrlIdx", "");
		String[] sIconList;
		
		if (sIconIds.length() != 0)	{
			sIconList = sIconIds.split(separator);
			for (int i = 0 ; i < sIconList.length; i++) {
				iconIds.add(Integer.valueOf(sIconList[i]));
			}
		}		
		return new ArrayList(iconIds);
	}

	/**
	 * The size is four bytes, low byte first; example: 0x10, 0x02, 0, 0 gives 16 + 2*256 = 528. A
	 * size of 0 writes no file, so the default icon is shown later.
	 */
	private static void readIconFile(Context c, FileInputStream stream, String fname) throws IOException {
		int iconSize = 0;
		byte[] bIcon;
		int mult = 1;
		
		for (int i=0; i < 4; i++) {
			iconSize += stream.read() * mult;
			mult *= 256;
		}
		if (iconSize > 0) {
			bIcon = new byte[iconSize];
			stream.read(bIcon, 0, iconSize);
			File iconFile = c.getFileStreamPath(fname);
			FileOutputStream fos = new FileOutputStream(iconFile);
			fos.write(bIcon);
			fos.flush();	
			fos.close();
		}
	}
	
	public static int nextId(){
		return AccountStore.firstUnusedId(AccountStore.iconIds);
	}

	/**
	 * Returns a copy; callers that assign it to titles replace the shared list. The empty check
	 * keeps an empty store from yielding one empty title.
	 */
	public static ArrayList loadTitles(Context context) {
		ArrayList titleList = new ArrayList();
		String savedTitles;
		String[] titles;
		
		beginTitleEdit(context);
		savedTitles = titlePrefs.getString("AccCtrlTitle", "");

		if (savedTitles.length() == 0)  {
			titles = new String[0];
		}
		else
			titles = savedTitles.split(separator); 

		for (int i = 0; i < titles.length; i++) {
			titleList.add(titles[i]);
		}
		
		return new ArrayList(titleList);
	}

	/**
	 * Returns the values stored under "AccCtrlDataAttr", which hold each entry's index as
	 * saveItems writes them.
	 */
	public static ArrayList getAttributes(Context context, int index) {
		ArrayList intData = new ArrayList();
		
		int iconId = getIconId(context, index);
		openDataPrefs(context, iconId); 
		String rawData = dataPrefs.getString("AccCtrlDataAttr", "");
		if (rawData.length() == 0)  {
			return intData;
		}
		String[] attr = rawData.split(separator);
		
		for (int i=0; i < attr.length; i++) {
			intData.add(Integer.valueOf(attr[i]));				
		}
		return intData;
	}

	public static int getNote(Context context) {
		int note;
		
		indexPrefs = context.getSharedPreferences("AccCtrlIdx", Context.MODE_PRIVATE); 
		note = indexPrefs.getInt("AccCtrlNote", -1);
		return note;
	}

	public static int getDataType(Context context, int index) {
		openDataPrefs(context, getIconId(context, index)); 
		return dataPrefs.getInt("AccCtrlDataType", 0);
	}

	private void initPrefs(Context c) {
		indexPrefs = c.getSharedPreferences("AccCtrlIdx", Context.MODE_PRIVATE); 
		indexEditor = indexPrefs.edit();

		titlePrefs = c.getSharedPreferences("AccCtrlTitle", Context.MODE_PRIVATE);
		titleEditor = titlePrefs.edit();

		loadIconIds(c);
		titles = loadTitles(c);

		defaultIcon = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.list_icon);

	}

	public static void setNote(Context context, int note) {
		indexPrefs = context.getSharedPreferences("AccCtrlIdx", Context.MODE_PRIVATE); 
		indexEditor = indexPrefs.edit();
		indexEditor.putInt("AccCtrlNote", note);
		indexEditor.commit();
	}
	private static void beginIndexEdit(Context context) {
		indexPrefs = context.getSharedPreferences("AccCtrlIdx", Context.MODE_PRIVATE); 
		indexEditor = indexPrefs.edit();
		indexLoaded = true;
	}

	/**
	 * Writes the shared items list to the data preferences of the account at this position;
	 * entries join as "0"+label, lineSeparator, a flag ("0" when selected), then data.
	 */
	private static void saveItems(Context c, int index) {
		openDataPrefs(c, getIconId(c, index));
		String idData = "";
		String indexData = "";
		String newData = "";
		
		for (int i=0; i < items.size(); i++) {
			RecordInfo ri = (RecordInfo)items.get(i);
			String enabled = "1";
			if (ri.selected) 
				enabled = "0";
			newData += "0" + ri.label + lineSeparator + enabled + ri.data + separator;
			// Ids go to "AccCtrlDataIdx" and indexes to "AccCtrlDataAttr", the keys loadItems
			// reads them from.
			idData += String.valueOf(ri.id) + separator;
			indexData += ri.index + separator;
		}
		String eData = encryptToDigits(newData);
		
		dataEditor.putString("AccCtrlData", eData);
		dataEditor.putString("AccCtrlDataIdx", idData);
		dataEditor.putString("AccCtrlDataAttr", indexData);
		dataEditor.putInt("AccCtrlDataType", defaultType);
		dataEditor.commit();
	}
	
	/**
	 * Header layout: 12-byte signature, version at 12 and 13, magic at 14 and 15, account count
	 * low byte first at 16 and 17, verify marker from 18; remaining bytes stay 0.
	 */
	private static byte[] buildHeader() {
		byte[] buffer = new byte[64];
		
		byte[] tmp = "sPass Pro   ".getBytes();
		for (int i=0; i < 12; i++) {
			if (i >= tmp.length) {
				buffer[i + 0] = 0;
			}
			else {
				buffer[i + 0] = tmp[i];
			}
		}
		
		buffer[12] = versionBytes[0];
		buffer[13] = versionBytes[1];
		buffer[14] = headerMagic[0];
		buffer[15] = headerMagic[1];

		// Uses titles, so it must already be loaded; exportToTempFile reloads it first.
		int ln = titles.size();
		buffer[16] = (byte) (ln & 0xff);
		buffer[17] = (byte) ((ln >> 8) & 0xff);
		for (int i=0; i < verifyMarker.length; i++) {
			buffer[18 + i] = verifyMarker[i];
		}
		int pos = 18 + verifyMarker.length;

		// buffer[] filled with 0 by default
		return buffer;
	}

	private void deleteIcon(int iconId) {
		String iconName = "icon" + iconId;  
		File file = appContext.getFileStreamPath(iconName);
		if (file.exists()) {
			file.delete();
		}
	}
	private static void beginTitleEdit(Context context) {
		titlePrefs = context.getSharedPreferences("AccCtrlTitle", Context.MODE_PRIVATE);
		titleEditor = titlePrefs.edit();
		titleLoaded = true;
	}

	private static void openDataPrefs(Context context, int id) {
		dataPrefs = context.getSharedPreferences("AccCtrlData" + ((Integer)id).toString(), Context.MODE_PRIVATE); 
		dataEditor = dataPrefs.edit();
		currentDataIndex = id;
	}
	
	/**
	 * Rotates through the key blocks; example: with two blocks the keys go 0, 1, 0, 1.
	 */
	private static byte[] nextKey() {
		byte[] kData = (byte[])keyBlocks.get(keyIndex);
		keyIndex++;
		if (keyIndex == keyBlocks.size())
			keyIndex = 0;
		return kData;
	}
	
	/**
	 * Writes the header, then per account the title, the first entry's data, the type byte, the
	 * icon length and bytes, and the remaining entries, in the order importBackup reads them.
	 */
	private static File exportToTempFile(Context context) throws IOException {
		int iconId = 0;
		loadIconIds(context);
		titles = loadTitles(context);
		int ln = titles.size();
		FileOutputStream fos;
		
		File backupFile = context.getFileStreamPath("tmp");
		byte[] header = buildHeader();

		if (backupFile.exists()) {
			backupFile.delete();
		}
		fos = new FileOutputStream(backupFile);
		fos.write(header, 0, 64);
		
		int eSize = 2000;
		byte[] buffer = new byte[eSize];
		int[] pttr = new int[1];
		for (int i=0; i < ln; i++) {
			pttr[0] = 0;
			items = loadItems(context, i);
			iconId = (Integer)iconIds.get(i);

			String txt = (String)titles.get(i);
			writeShortString(txt, buffer, pttr);


			// An account with no entries writes an empty RecordInfo in place of the first entry.
			RecordInfo ri = (items.size() == 0) ? new RecordInfo() : (RecordInfo)items.get(0);   // an account saved without items
			txt = ri.data;
			writeString(txt, true, buffer, pttr);
			buffer[pttr[0]++] = (byte) (defaultType & 0xff);                         // data type
			File ic = context.getFileStreamPath("icon" + iconId);
			// A missing icon file has length 0, so four zero bytes are written and no icon data
			// follows.
			long len = ic.length();
			buffer[pttr[0]++] = (byte) (len & 0xff);                                   // icon data length
			buffer[pttr[0]++] = (byte) ((len >> 8) & 0xff);                            // icon data length
			buffer[pttr[0]++] = (byte) ((len >> 16) & 0xff);                           // icon data length
			buffer[pttr[0]++] = (byte) ((len >> 24) & 0xff);                           // icon data length
			fos.write(buffer, 0, pttr[0]);
			pttr[0] = 0;
			if (ic.exists() && ic.isFile()) {
				FileInputStream stream = new FileInputStream(ic);
				if (len > 0) {
					boolean done = false;
					while (!done) {
						int n2 = stream.read(buffer, 0, eSize);
						// A short read marks the last chunk; only bytes actually read are written.
						if (n2 != eSize) done = true;
						if (n2 > 0)
							fos.write(buffer, 0, n2);                           // icon data
					}
					stream.close();
					pttr[0] = 0;
				}
			}
							
			// Counts entries after the first, since the first was already written as the record's
			// data string.
			buffer[pttr[0]++] = (byte) Math.max(items.size() - 1, 0);                        // number of values in this item
			for (int j = 1; j < items.size(); j++) {
				ri = (RecordInfo)items.get(j);
				buffer[pttr[0]++] = (byte) ri.id;
				buffer[pttr[0]++] = (byte) ri.index;
				buffer[pttr[0]++] = (ri.selected) ? (byte) 0 : (byte) 1;
				writeShortString(ri.label, buffer, pttr);
				writeShortString(ri.data, buffer, pttr);
				fos.write(buffer, 0, pttr[0]);
				pttr[0] = 0;
			}
		}
		fos.close();
		fos.flush();
		return backupFile;
	}
	
	
	/**
	 * Sets defaultType as a side effect and returns entries parsed from the decrypted data; an
	 * empty or undecryptable store gives an empty list.
	 */
	private static ArrayList loadItems(Context context, int id) {
		defaultType = getDataType(context, id);
		ArrayList eData = new ArrayList();
		int iconId = getIconId(context, id);
		openDataPrefs(context, iconId);
		String rawData = dataPrefs.getString("AccCtrlData", "");
		String rawAttr = dataPrefs.getString("AccCtrlDataAttr", "");
		String rawIdx = dataPrefs.getString("AccCtrlDataIdx", "");
		rawData = decryptFromDigits(rawData);
		String[] temp = rawData.split(separator);
		if (rawData.length() != 0) {
			boolean noAttributes = false;
			if (rawAttr.length() == 0) noAttributes = true;
			String[] idx = rawAttr.split(separator);
			boolean noIds = false;
			if (rawIdx.length() == 0) noIds = true;
			String[] ids = rawIdx.split(separator);
			
			for (int i=0; i < temp.length; i++) {
				String[] fullRecord = temp[i].split(lineSeparator);
				RecordInfo ri = new RecordInfo();
				// Each part loses its first character: the label's leading "0" and the data's
				// flag, where "0" means selected.
				ri.label = fullRecord[0].substring(1);
				ri.data =  fullRecord[1].substring(1);
				ri.selected = (fullRecord[1].substring(0, 1)).equals("0");
				// Ids and indexes are read only when stored, so entries saved without them keep
				// RecordInfo's defaults.
				if (!noIds)
					ri.id = Integer.valueOf(ids[i]);
				if (!noAttributes) {
					ri.index = Integer.valueOf(idx[i]);
				}
				eData.add(ri);
			}
			lastLoadedIndex = iconId;
			return eData;
		}
		else {
			return eData;
		}
	}
	
	/**
	 * Needs indexEditor opened by beginIndexEdit or the constructor first.
	 */
	private static void saveIndex() {
		String iconIdOut = "";
		for (int i=0; i < iconIds.size(); i++) {
			iconIdOut += iconIds.get(i) + separator;
		}
		indexEditor.putString("AccCtrlIdx", iconIdOut);
		indexEditor.commit();	
	}
	/**
	 * Needs titleEditor opened by beginTitleEdit or the constructor first.
	 */
	private static void saveTitles() {
		String newTitles = "";
		for (int i=0; i < titles.size(); i++) {
			newTitles += (String)titles.get(i) + separator;
		}
		titleEditor.putString("AccCtrlTitle", newTitles);
		titleEditor.commit();
	}

	public int getCount() {
		return iconIds.size();
	}
	
	public ArrayList getNames(int index, boolean prefixed) {
		items = loadItems(appContext, index);
		String prefix;
		ArrayList ret = new ArrayList();
		for (int i=0; i < items.size(); i++) {
			prefix = "0";
			if (prefixed) 
                ret.add(prefix + ((RecordInfo)items.get(i)).label);
            else
                ret.add(((RecordInfo)items.get(i)).label);
		}
		return ret;
	}

	/**
	 * Icon id is looked up before the lists shrink; saveAll then rewrites the index, titles and
	 * every remaining account's data.
	 */
	public void removeAccount(int index) {
		int iconId = getIconId(appContext, index);
		titles.remove(index);
		iconIds.remove(index);
		deleteIcon(iconId);
		lastLoadedIndex = -1;
		saveAll();
	}

	/**
	 * Loads the account into items, sets one entry's selected flag and writes the whole account
	 * back.
	 */
	public void setItemEnabled(int account, int item, boolean enabled) {
		items = loadItems(appContext, account);
		((RecordInfo)items.get(item)).selected = enabled;
		saveItems(appContext, account);
	}

	/**
	 * Changes only the in-memory title list; saveTitles or saveAll must run to store it.
	 */
	public void renameAccount(int index, String name) {
		titles.remove(index);
		titles.add(index, name);
	}
	
	/**
	 * Each label and value carries one leading character that is dropped; a value starting with
	 * "0" marks the entry selected.
	 */
	public void updateAccount(int index, String name, ArrayList labels, ArrayList values, ArrayList ids, ArrayList attributes) {
		renameAccount(index, name);
		items = new ArrayList();
		for (int i=0; i < labels.size(); i++) {
			RecordInfo ri = new RecordInfo();
			ri.label = ((String)labels.get(i)).substring(1);
			ri.data = ((String)values.get(i)).substring(1);
			ri.selected = ((String)values.get(i)).substring(0, 1).equals("0");
			ri.id = (Integer)ids.get(i);
			ri.index = (Integer)attributes.get(i);
			items.add(ri);
		}
		saveTitles();
		saveItems(appContext, index);
	}

	public void addAccountSimple(String title, ArrayList labels, ArrayList data) {
		addAccountWithItems(title, labels, data, null);
	}
	
	/**
	 * Changes only the in-memory lists and items; no preferences are written here.
	 */
	public void addAccountWithItems(String title, ArrayList labels, ArrayList data, ArrayList selected) {
		titles.add(title);
		int id = nextId();
		iconIds.add(id);
		items = new ArrayList();
		if (labels != null) {
			for (int i=0; i < labels.size(); i++) {
				RecordInfo ri = new RecordInfo();
				ri.label = ((String)labels.get(i)).substring(1);
				if (data != null) 
					ri.data = ((String)data.get(i)).substring(1);
				items.add(ri);
			}
		}
	}

	/**
	 * Falls back to the default icon cached by the constructor or loadIcon when no icon file
	 * exists.
	 */
	public Bitmap getIcon(int index) {
		int iconId = getIconId(appContext, index);
		String iconName = "icon" + iconId;
		Bitmap bmp = null;
			
		File file = appContext.getFileStreamPath(iconName);
		if(file.exists()) {
			bmp = BitmapFactory.decodeFile(file.getPath());
		}
		else {
			bmp = defaultIcon;
		}
		return bmp;
	}

    public ArrayList getValues(int index, boolean prefixed) {
        items = loadItems(appContext, index);
        ArrayList ret = new ArrayList();
        String prefix;
        for (int i=0; i < items.size(); i++) {
            prefix = "0";
            if (!prefixed)
                ret.add(((RecordInfo)items.get(i)).data);
            else {
                // The prefix is "0" for a selected entry and "1" otherwise, the same flag form
                // updateAccount reads.
                prefix = ((RecordInfo)items.get(i)).selected ? "0" : "1";
                ret.add(prefix + ((RecordInfo)items.get(i)).data);
            }
        }
        return ret;
    }

    /**
     * Each account is loaded into items and written straight back, so its stored data is rewritten
     * through saveItems.
     */
    public void saveAll() {
		saveIndex();
		saveTitles();
		int ln = getCount();
		// Clears items when no accounts remain, since the loop below never runs.
		if (ln == 0) items = new ArrayList();
		for (int i=0; i < ln; i++) {
			items = loadItems(appContext, i);
			saveItems(appContext, i);
		}
    }

    public ArrayList getItemNames(int index) {
		return getNames(index, false);
	}

	public ArrayList getItemValues(int index) {
	    return getValues(index, false);
	}

	public ArrayList getItemIds(int index) {
		items = loadItems(appContext, index);
		ArrayList ret = new ArrayList();

		for (int i=0; i < items.size(); i++) {
			int id = ((RecordInfo)items.get(i)).id;
			ret.add(id);
		}
		return ret;
	}

	public int getDataTypeAt(int index) {
		int iconId = getIconId(appContext, index);
		openDataPrefs(appContext, iconId);
		return dataPrefs.getInt("AccCtrlDataType", 0);
	}

	@Override
	protected void finalize() throws Throwable {
		// the shared lists and editors are the main thread's: the save runs there, not on the finalizer's thread
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				saveAll();
			}
		});
		super.finalize();
	}
}
