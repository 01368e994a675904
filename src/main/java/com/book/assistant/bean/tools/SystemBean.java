/*
 * Plain holder for one system notice: a wrapper with a single data object giving avatar, title,
 * top title, a long time and a skip target with content, jump page and a ParamBean. Nothing is
 * computed. Unset fields stay null or 0, so callers should check getData and getSkip before
 * reading deeper.
 */
package com.book.assistant.bean.tools;

import com.book.assistant.bean.base.ParamBean;

public class SystemBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Underscored names such as top_title stay as written; reflection-based JSON mappers match
     * keys to these names, so renaming one changes what such a mapper fills.
     */
    public static class DataBean {
        private String avatar;
        private SkipBean skip;
        private long time;
        private String title;
        private String top_title;

        public String getAvatar() {
            return avatar;
        }

        public SkipBean getSkip() {
            return skip;
        }

        public long getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getTop_title() {
            return top_title;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setSkip(SkipBean skip) {
            this.skip = skip;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTop_title(String top_title) {
            this.top_title = top_title;
        }

        /**
         * Differs from SystemMessageAttachment.SkipBean: this one has jump_page and the base
         * ParamBean, not url fields and a nested uid ParamBean.
         */
        public static class SkipBean {
            private String content;
            private String jump_page;
            private ParamBean param;

            public String getContent() {
                return content;
            }

            public String getJump_page() {
                return jump_page;
            }

            public ParamBean getParam() {
                return param;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setJump_page(String jump_page) {
                this.jump_page = jump_page;
            }

            public void setParam(ParamBean param) {
                this.param = param;
            }

        }
    }
}
