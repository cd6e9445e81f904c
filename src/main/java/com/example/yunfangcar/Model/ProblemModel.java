/*
 * Carries a list of advertisements and a list of question entries inside one responseBody wrapper.
 * Both lists go in and out by reference, so a caller that edits a returned list changes the model
 * itself. Both stay null until set.
 */
package com.example.yunfangcar.Model;

import java.util.List;

public class ProblemModel {
    private responseBody responseBody;

    public ProblemModel.responseBody getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ProblemModel.responseBody responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Non-static inner class: building one needs an existing ProblemModel instance. In the same
     * way, advList and problemList instances need an enclosing responseBody.
     */
    public class responseBody {
        private List<advList> advList;

        private List<problemList> problemList;

        /**
         * Returns the stored list itself, not a copy. It is null if setAdvList was never called,
         * so iterate only after a null check.
         */
        public List<ProblemModel.responseBody.advList> getAdvList() {
            return advList;
        }

        public void setAdvList(List<ProblemModel.responseBody.advList> advList) {
            this.advList = advList;
        }

        public List<ProblemModel.responseBody.problemList> getProblemList() {
            return problemList;
        }

        public void setProblemList(List<ProblemModel.responseBody.problemList> problemList) {
            this.problemList = problemList;
        }

        /**
         * One advertisement entry with an image path, a code, an id and a link target, all kept as
         * unvalidated text.
         */
        public class advList {
            private String img_path;
            private String adv_code;
            private String ad_id;
            private String link_url;

            public String getImg_path() {
                return img_path;
            }

            public void setImg_path(String img_path) {
                this.img_path = img_path;
            }

            public String getAdv_code() {
                return adv_code;
            }

            public void setAdv_code(String adv_code) {
                this.adv_code = adv_code;
            }

            public String getAd_id() {
                return ad_id;
            }

            public void setAd_id(String ad_id) {
                this.ad_id = ad_id;
            }

            public String getLink_url() {
                return link_url;
            }

            public void setLink_url(String link_url) {
                this.link_url = link_url;
            }
        }

        /**
         * One question entry with an id, a title and a detail URL.
         */
        public class problemList {
            private String news_id;
            private String news_title;
            /**
             * Stored exactly as given; the model does not check that it is a well-formed URL or
             * that it is non-empty.
             */
            private String problemDetailUrl;

            public String getProblemDetailUrl() {
                return problemDetailUrl;
            }

            public void setProblemDetailUrl(String problemDetailUrl) {
                this.problemDetailUrl = problemDetailUrl;
            }

            public String getNews_id() {
                return news_id;
            }

            public void setNews_id(String news_id) {
                this.news_id = news_id;
            }

            public String getNews_title() {
                return news_title;
            }

            public void setNews_title(String news_title) {
                this.news_title = news_title;
            }
        }
    }
}
