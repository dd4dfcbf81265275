// Stand-in for the WeChat SDK's API: the calls MainActivity makes.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean sendReq(Object req);
}
