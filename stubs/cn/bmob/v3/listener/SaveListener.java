/*
 * Stand-in for the Bmob cloud SDK's save callback.
 */
package cn.bmob.v3.listener;

public interface SaveListener {

	void onSuccess();

	void onFailure(int code, String msg);
}
