/*
 * Fetches an integer setting from a server by POSTing with the key in the s query parameter.
 * getNum blocks on the network, so callers run it off the UI thread. It returns 3 when the request
 * throws, the reply is empty, or the reply is not a plain integer: "5" gives 5, but "abc" or " 5"
 * gives 3.
 */
package com.ug.piggydash_wx;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class common {
	public static String url = "http://piggydash.example/ad/getadnum.php";

	public static int getNum(String s) {
		int number = 3;
		String requestUrl = url + "?s=" + s;
		try {
			String reply = httpPost(requestUrl);
			if (reply != null && !reply.equals(""))
				number = Integer.parseInt(reply);
		} catch (Exception e) {

		}

		return number;
	}

	public static String httpPost(String requestUrl) throws Exception {
		// 连接
		DefaultHttpClient httpclient = new DefaultHttpClient();
		// 请求
		HttpPost httpRequest = new HttpPost(requestUrl);
		// 请求httpRequest
		HttpResponse httpResponse = httpclient.execute(httpRequest);
		// 取得相应字符串
		HttpEntity entity = httpResponse.getEntity();
		InputStream content = entity.getContent();
		return convertStreamToString(content);
	}

	/**
	 * Lines are joined without separators, so "1\n2" becomes "12"; a read error is printed and
	 * whatever was read is returned, and the stream is closed either way.
	 */
	static String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
}
