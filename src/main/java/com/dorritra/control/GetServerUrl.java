/*
 * Holds the server's base URL, read from the system property server.url with a fixed fallback.
 */
package com.dorritra.control;

/**
 * @Description 获取服务器访问的路径
 */

public class GetServerUrl {
    /**
     * Read once, when the class loads, so changing the property afterwards has no effect.
     */
    static String url = System.getProperty("server.url", "http://203.0.113.10/LianBang");
    
    //获取url方法
	public static String getUrl(){
		return url;
	}
}
