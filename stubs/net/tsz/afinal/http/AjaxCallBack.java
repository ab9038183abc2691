// Stand-in for the afinal library's AjaxCallBack (not served by the registry): the callbacks FinalHttp calls on the main looper.
package net.tsz.afinal.http;

public class AjaxCallBack<T> {

	public void onStart() {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
