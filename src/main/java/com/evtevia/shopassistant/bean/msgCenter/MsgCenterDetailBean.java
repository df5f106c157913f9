/*
 * Declares no fields; Gson fills only the BaseResponse fields it inherits.
 */
package com.evtevia.shopassistant.bean.msgCenter;

import com.easy.module.net.BaseResponse;

public class MsgCenterDetailBean extends BaseResponse {
}
