// Stand-in for the WeChat SDK (a sign-in service, not rebuilt): a shared webpage.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
	public String webpageUrl;
}
