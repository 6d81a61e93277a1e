/*
 * Checks how UuidManager picks the device id. A new id is 32 lowercase hex digits and is saved
 * under the "dev_uuid" preference, so a later call returns it again. An id file under the
 * directory from getBlmDir outranks the preference.
 */
package com.zalsato.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class UuidManagerTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void newIdIsSavedAndGivenAgain() {
		String id = UuidManager.getPhoneUuid(context);

		assertTrue(id, id.matches("[0-9a-f]{32}"));
		assertEquals(id, UuidManager.getPref(context, "dev_uuid", ""));
		assertEquals(id, UuidManager.getPhoneUuid(context));
	}

	@Test
	public void blmFileWinsOverPref() throws Exception {
		// The preference and the file disagree, so the result shows which source wins. The file's
		// trailing newline must not appear in the returned id.
		UuidManager.savePref(context, "dev_uuid", "frompref");
		File dir = new File(UuidManager.getBlmDir(context), "uuinfo");
		dir.mkdirs();
		try (FileWriter out = new FileWriter(new File(dir, "phone_uuid.tmp"))) {
			out.write("fromblm\n");
		}

		assertEquals("fromblm", UuidManager.getPhoneUuid(context));
	}
}
