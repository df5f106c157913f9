/*
 * Declares no fields; Gson fills only the BaseResponse fields it inherits.
 */
package com.evtevia.shopassistant.bean.chat;

import com.easy.module.net.BaseResponse;

public class MessageListBean extends BaseResponse {
}
