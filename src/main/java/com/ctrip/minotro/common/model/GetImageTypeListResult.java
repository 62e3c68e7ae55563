/*
 * Models an image-type list response: Data holds ImageTypeList, each ImageType names a catalog and
 * type and holds its PictureList. Picture identity rests on PictureID plus PictureUrl, used alike
 * by equals and hashCode, so pictures can be compared or kept in hash-based collections. Its two
 * URL getters fall back to each other, so a caller gets a URL whenever either field is filled.
 * Data, ImageType and Picture are inner, not static, classes, so creating one directly needs an
 * instance of the enclosing class.
 */
package com.ctrip.minotro.common.model;

import com.android.common.utils.HashCodeHelper;
import com.android.common.utils.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetImageTypeListResult extends ApiResult implements Serializable {


    private static final long serialVersionUID = -1089435937169616104L;

    @Expose
    @SerializedName("Data")
    public Data data;

    public class Data implements Serializable {

        private static final long serialVersionUID = -5223411751180283692L;

        public ArrayList<ImageType> ImageTypeList;

        public class ImageType implements Serializable {

            private static final long serialVersionUID = 6460016266710434898L;

            public String Catalog;

            public ArrayList<Picture> PictureList;

            public int TypeID;

            public String TypeName;

            public class Picture implements Serializable {

                private static final long serialVersionUID = 6362044587885847555L;

                public String DisplayStatus;

                public int HotelID;

                public String IsDownline;

                public boolean IsHomePicture;

                public String PictureDesc;

                public int PictureID;

                public String PictureName;

                public String PictureSize;

                public String PictureTitle;

                public String PictureUrl;

                public int Rank;

                public String Source;

                public String Tag;

                public String ThumbnailUrl;

                @Override
                public boolean equals(Object o) {
                    if (o == null) {
                        return false;
                    }

                    // Exact class comparison rather than instanceof, so a subclass instance never
                    // equals a Picture.
                    if (getClass() != o.getClass()) {
                        return false;
                    }

                    Picture target = (Picture) o;
                    // Both PictureID and PictureUrl must match; for example two pictures with ID 5
                    // and the same URL are equal even if their titles or ranks differ.
                    if (target.PictureID == this.PictureID)
                        if (StringUtils.isEquals(PictureUrl, target.PictureUrl))
                            return true;

                    return false;
                }

                @Override
                public int hashCode() {
                    // Hashes exactly the two fields equals compares, so equal pictures always give
                    // the same hash code.
                    return HashCodeHelper.getInstance()
                            .appendInt(this.PictureID)
                            .appendObj(this.PictureUrl)
                            .hashCode();
                }

                public String getPictureUrl() {
                    // A null or whitespace-only PictureUrl falls back to ThumbnailUrl run through
                    // changeNull; for example PictureUrl " " and ThumbnailUrl "t.jpg" yields
                    // "t.jpg".
                    if (StringUtils.isNullOrWhiteSpace(this.PictureUrl))
                        return StringUtils.changeNull(this.ThumbnailUrl);

                    return this.PictureUrl;
                }

                public String getThumbnailUrl() {
                    // Mirror of getPictureUrl: a blank ThumbnailUrl falls back to PictureUrl.
                    if (StringUtils.isNullOrWhiteSpace(this.ThumbnailUrl))
                        return StringUtils.changeNull(this.PictureUrl);

                    return this.ThumbnailUrl;
                }

            }

        }

    }

}
