/*
 * No own members; parse turns a nonzero error into an exception.
 */
package com.evtevia.shopassistant.bean.member;

import com.easy.module.net.BaseResponse;

public class MemberListBean extends BaseResponse {
}
