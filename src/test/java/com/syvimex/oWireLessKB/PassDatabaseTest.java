package com.syvimex.oWireLessKB;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PassDatabaseTest {

	@Test
	public void savedHostsKeepNewestFirstAndCanBeDeleted() {
		PassDatabase db = new PassDatabase(RuntimeEnvironment.getApplication()).open();
		long first = db.insertEntry(0, "desk", "127.0.0.1", 1, "12ab", "2026:12:15");
		db.insertEntry(0, "lap", "127.0.0.2", 1, "34cd", "2026:12:15");

		assertEquals(1, db.getKeyIdById(first));
		assertEquals(first, db.findIdByNameAndIp("desk", "127.0.0.1"));
		Cursor all = db.queryAll();
		assertEquals(2, all.getCount());
		all.moveToFirst();
		assertEquals("lap", all.getString(all.getColumnIndex("_Name")));

		db.deleteEntry(first);
		assertEquals(-1, db.findIdByNameAndIp("desk", "127.0.0.1"));
	}
}
