/*
 * Declares no fields; Gson fills only the BaseResponse fields it inherits.
 */
package com.evtevia.shopassistant.bean.writeoff;

import com.easy.module.net.BaseResponse;

public class WriteoffCouponBean extends BaseResponse {
}
