package com.brivilix.share;

/*
 * 集中管理分享信息的APPID，AppSecret
 * Placeholder values; they must be replaced with real keys before sharing can work.
 */
public class Share_Config {
	
	//Mob的信息
	public static String APPKEY = "YOUR_SHARESDK_APPKEY";//ShareSDK的全局唯一
	
	//微信的信息
	public static String AppId = "YOUR_WECHAT_APPID";
	public static String AppSecret = "YOUR_WECHAT_APPSECRET";
	

}
