/*
 * Describes one comment tag. HotelCommentTagEntity keeps tags with tagType 1 or 2 and sorts them
 * by popularity, highest first.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import java.io.Serializable;

public class CommentTagEntity implements Serializable {
    private static final long serialVersionUID = -1252206507730073367L;
    public int commentTagId;
    public String commentTagName;
    public int tagGroup;
    public int tagType;
    public int popularity;
    public int priority;
    public int businessLeisure;

}
