// 友盟新浪微博 SSO 授权的简单替身（plain stand-in for the Umeng share SDK's Sina sign-in, which can't be had here）。
package com.umeng.socialize.sso;

import com.umeng.socialize.controller.UMSsoHandler;

public class SinaSsoHandler extends UMSsoHandler {
}
