/*
 * Wraps a hotel's comment tags and splits them into positive (tagType 1) and negative (tagType 2)
 * lists through Lightweight-Stream-API. It also sums tag popularity for a list the caller
 * supplies.
 */
package com.Hotel.MinoTro.sender.model.entity.hotelStatistics;

import com.android.common.utils.collection.CollectionUtils;
import com.annimon.stream.Stream;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class HotelCommentTagEntity implements Serializable {
    private static final long serialVersionUID = 1866054927055635021L;
    public int masterHotelId;
    public String hotelName;
    public List<CommentTagEntity> commentTags;

    /**
     * Calls cleanNull on the shared list before the null check, so it may change commentTags in
     * place. The filter also drops null elements. Sorting on negated popularity orders from most
     * to least popular, so 3, 9, 5 becomes 9, 5, 3.
     */
    public List<CommentTagEntity> getPositiveCommentTags() {
        CollectionUtils.cleanNull(commentTags);
        if (commentTags == null) {
            return new ArrayList<>();
        }
        return Stream.of(commentTags).filter(value -> value != null && value.tagType == 1).sortBy(value -> -value.popularity).toList();
    }

    /**
     * Same filtering as above, but tags keep their order in commentTags.
     */
    public List<CommentTagEntity> getNoSortPositiveCommentTags() {
        CollectionUtils.cleanNull(commentTags);
        if (commentTags == null) {
            return new ArrayList<>();
        }
        return Stream.of(commentTags).filter(value -> value != null && value.tagType == 1).toList();
    }

    /**
     * Sums popularity over the argument, not the field. It returns 0 for null or empty input;
     * popularities 9, 5 and 3 give 17. AtomicInteger lets the lambda add to the count.
     */
    public int getPositiveCommentTotalCount(List<CommentTagEntity> commentTags) {
        if (commentTags == null) {
            return 0;
        }
        AtomicInteger count = new AtomicInteger();
        if (commentTags.size() == 0) {
            count.set(0);
        } else {
            Stream.of(commentTags).forEach(value -> {
                count.addAndGet(value.popularity);
            });
        }
        return count.get();
    }

    /**
     * Same steps as the positive list, but keeps tagType 2.
     */
    public List<CommentTagEntity> getNegativeCommentTags() {
        CollectionUtils.cleanNull(commentTags);
        if (commentTags == null) {
            return new ArrayList<>();
        }
        return Stream.of(commentTags).filter(value -> value != null && value.tagType == 2).sortBy(value -> -value.popularity).toList();
    }
}
