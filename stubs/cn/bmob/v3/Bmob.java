/*
 * Stand-in for the Bmob cloud SDK's entry point (the cloud service cannot be reached here).
 * Objects are kept in a local store instead: see BmobObject.save.
 */
package cn.bmob.v3;

import android.content.Context;

public class Bmob {

	/** The local store needs no application key, so there is nothing to set up. */
	public static void initialize(Context context, String applicationId) {
	}
}
