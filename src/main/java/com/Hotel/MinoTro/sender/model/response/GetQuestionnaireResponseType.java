package com.Hotel.MinoTro.sender.model.response;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.google.gson.annotations.Expose;
import java.io.Serializable;
import java.util.List;

/**
 * Answer of getQuestionnaireUrl: the banner image of the home card and the open questionnaires (the first one is shown).
 */
public class GetQuestionnaireResponseType extends EbkBaseResponse {
    private static final long serialVersionUID = 24639029750065L;

    @Expose
    public String indexBannerUrl;
    @Expose
    public List<Questionnaire> questionnaire;

    /** One questionnaire: its title, the page that runs it and its version (marks it as read). */
    public static class Questionnaire implements Serializable {
        private static final long serialVersionUID = 1L;

        @Expose
        public String title;
        @Expose
        public String url;
        @Expose
        public int version;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public int getVersion() {
            return version;
        }
    }
}
