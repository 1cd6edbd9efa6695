/*
 * Maps the int status codes in the submission beans to enum constants and display labels.
 */
package com.galnelix.designer._common.gson;

public enum SubmitStatus
{
	UNKNOWN(-40000, "未知状态"),
	CANCELED(-10, "主动放弃"),
	ABORTED(-3, "废稿"),
	ABANDONED(-2, "已放弃（请假逾期放弃）"),
	REJECTED(-1, "已拒绝"),
	UNCHECKED(0, "投稿成功"),
	PRE_APPROVED(1, "投稿成功"),
	APPROVED(3, "审核通过，待上传图包"),
	LEAVED(9, "审核通过，待上传图包（请假中）"),
	UPLOADED(15, "已提交图包，待评级"),
	RANK_REVIEW(18, "已复议，待评级"),
	RANKED(20, "已评级，请选择是否接受"),
	ACCEPTED(25, "已接受评级，请选择结算方式"),
	SET_PRICE(28, "已选择结算方式，待接收图包"),
	UPLOAD_ACCEPTED(29, "已接收图包，待上架"),
	PRE_PUBLISHED(32, "预上架"),
	PUBLISHED(40, "已上架");

	private int id;
	private String name;

	SubmitStatus(int id, String name)
	{
		this.id = id;
		this.name = name;
	}

	/**
	 * Delegates to getStatus, so an unlisted code such as 2 yields the UNKNOWN label, never null;
	 * codes 0 and 1 give the same text.
	 */
	public static String getName(int id) {
		return getStatus(id).getName();
	}

	public static SubmitStatus getStatus(int id)
	{
		// Linear scan in declaration order; every id is distinct, so at most one constant can
		// match.
		for (SubmitStatus status : values()) {
			if (status.getId() == id) return status;
		}

		return UNKNOWN;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}
