// 友盟社会化分享 SDK 的简单替身（plain stand-in for the Umeng share SDK, which can't be had here）。
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
