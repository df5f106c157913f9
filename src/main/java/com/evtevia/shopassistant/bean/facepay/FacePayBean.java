/*
 * Adds nothing to BaseResponse; RxUtils.parse still checks its error code.
 */
package com.evtevia.shopassistant.bean.facepay;

import com.easy.module.net.BaseResponse;

public class FacePayBean extends BaseResponse {
}
