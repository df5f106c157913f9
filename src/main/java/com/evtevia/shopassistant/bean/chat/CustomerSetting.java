/*
 * Empty BaseResponse subclass, so a parsed reply keeps only inherited fields.
 */
package com.evtevia.shopassistant.bean.chat;

import com.easy.module.net.BaseResponse;

public class CustomerSetting extends BaseResponse {
}
