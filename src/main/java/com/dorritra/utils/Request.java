/*
 * Three static helpers that open a response stream: a plain URL GET, an HttpClient GET, and an
 * HttpClient POST of form fields. Each returns null on failure, and the caller owns and must close
 * a returned stream.
 */
package com.dorritra.utils;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class Request {

	public static InputStream HandlerData(String path) {
		InputStream inStream = null;
		try {
			URL url = new URL(path);
			URLConnection con = url.openConnection();
			// 10 * 1000 ms is a ten-second limit on connecting only; reads have no limit set here.
			con.setConnectTimeout(10 * 1000);
			inStream = con.getInputStream();
			return inStream;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached only after an exception, so the result is null.
		return inStream;
	}
	
	
	public static InputStream getInputStream(String url){
		HttpClient hc = new DefaultHttpClient();
		HttpGet hg = new HttpGet(url);
		HttpResponse hr  = null;
		InputStream inputStream = null;
		
		try {
			hr = hc.execute(hg);
			// The status code is not checked, so an error response body is returned like any
			// other.
			inputStream = hr.getEntity().getContent();
		} catch (Exception e) {
		}
		return inputStream;
	}

	public static InputStream getInputStream(String url,List<NameValuePair> listNVP){
		HttpClient hc = new DefaultHttpClient();
		HttpPost hg = new HttpPost(url);
		HttpResponse hr  = null;
		UrlEncodedFormEntity entity = null;
		InputStream inputStream = null;
		
		try {
			// Fields are sent as UTF-8 form data; a pair name=a b goes out as "name=a+b".
			entity = new UrlEncodedFormEntity(listNVP,"UTF-8");
			 hg.setEntity(entity);
			hr = hc.execute(hg);
			inputStream = hr.getEntity().getContent();
		} catch (Exception e) {
		}
		return inputStream;
	}


}
