/*
 * Holds a followed user's nickname, avatar URL and id for AttentionListAdapter.
 */
package com.dorritra.model;

/**
 * 我关注的一个人（user_myFocus）
 */
public class attentionPerson {
	String nickName;// 昵称
	/**
	 * A null or empty value makes AttentionListAdapter show the default avatar.
	 */
	String headPic;// 头像地址
	String userId;// 用户 id，打开他的主页用

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
