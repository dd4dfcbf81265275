// Stand-in for the WeChat SDK's factory. WeChat is not rebuilt: the API it returns sends
// nothing and keeps each request in the list sent, where a test can read it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
	public static final List<Object> sent = new ArrayList<Object>();

	public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return appId.equals(id);
			}

			public boolean sendReq(Object req) {
				return sent.add(req);
			}
		};
	}
}
