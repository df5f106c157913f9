/*
 * Declares no fields; Gson fills only the BaseResponse fields it inherits.
 */
package com.evtevia.shopassistant.bean.chat.list;

import com.easy.module.net.BaseResponse;

public class ConversationInitResult extends BaseResponse {
}
