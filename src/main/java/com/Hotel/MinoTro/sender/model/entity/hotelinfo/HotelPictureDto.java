/*
 * Serializable data holder for one hotel picture: its category, URLs, ordering, owning hotel and
 * room type, review and display state, and who created it and when. Fields are public and set
 * directly. The only logic is two checks on auditStatus, which tell whether a picture failed
 * review or is still waiting for it.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelinfo;

import com.android.common.utils.StringUtils;

import java.io.Serializable;

public class HotelPictureDto implements Serializable {

    private static final long serialVersionUID = -230135257062914554L;

	/**
	 * 图片分类ID
	 */
	public Integer pictureTypeId;
	/**
	 * 图片分类名称
	 */
	public String pictureTypeName;
	/**
	 * 图片分类
	 */
	public String pictureCatalog;
	/**
	 * 图片id
	 */
	public Integer pictureId;
	/**
	 * 图片描述
	 */
	public String pictureDesc;
	/**
	 * 图片标题
	 */
	public String pictureTitle;
	/**
	 * 图片地址
	 */
	public String pictureUrl;
	/**
	 * 缩略图
	 */
	public String thumbUrl;
	/**
	 * 排序号
	 */
	public Integer rank;
	/**
	 * 酒店ID
	 */
	public Integer hotelId;
	/**
	 * 房型ID(房型图片时存在)
	 */
	public Integer basicRoomTypeid;
	public Integer unique;
	/**
	 * 0-未审核 1-审核通过 2-审核不通过
	 */
	public String pictrueStatus;
	/**
	 * 产品来源(普通酒店0，连锁酒店1，小综合2)
	 */
	public String source;
	/**
	 * 图片大小
	 */
	public String pictureSize;
	/**
	 * 0-正常 1-删除
	 */
	public String displayStatus;
	public String isDownline;
	/**
	 * X 失败 E 不通过 P 通过 N 待审
	 */
	public String auditStatus;
	/**
	 * 审核不通过原因
	 */
	public String auditReasons;
	/**
	 * 供应商图片ID
	 */
	public String supplierPictureId;
	/**
	 * 创建员工编码
	 */
	public String eid;
	public String empName;
	/**
	 * 房型名称
	 */
	public String basicRoomName;
	/**
	 * 创建时间
	 */
	public String createDateTime;
	/**
	 * 修改时间
	 */
	public String changeDateTime;

	/**
	 * Picture rate
	 */
	public Double pictureRate;

	public String pictureName;

	public Boolean isHomePicture;

	/**
	 * Primitive flag, so it defaults to false, while isHomePicture above is a Boolean and can be
	 * null.
	 */
	public boolean enableSetHomePicture;

	/**
	 * Counts a picture as failed when auditStatus is E, X or F; P and N both give false here.
	 */
	public boolean isAuditFailed() {
		return StringUtils.equals(auditStatus,"E") || StringUtils.equals(auditStatus,"X") || StringUtils.equals(auditStatus,"F");
	}
	public boolean isToBeAudit() {
		return StringUtils.equals(auditStatus,"N");
	}

	/**
	 * Static twin of the method above, for callers that hold only the raw status string and no
	 * picture object.
	 */
	public static boolean isToBeAudit(String auditStatus) {
		return StringUtils.equals(auditStatus,"N");
	}

}
