/*
 * Adds nothing to BaseResponse; RxUtils.parse still checks its error code.
 */
package com.evtevia.shopassistant.bean.account;

import com.easy.module.net.BaseResponse;

public class ForgetInfoBean extends BaseResponse {
}
