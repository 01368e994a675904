/*
 * Holds the last submitted profile data: the current user profile beside an information block.
 * That block is split into identity, avatar, nickname and album parts. Each part carries its own
 * audit_status and remark, so each is reviewed and reported on separately, and the album holds one
 * status per photo. Integer fields read 0 when never set.
 */
package com.book.assistant.bean;

import com.book.assistant.bean.base.UserInfo;

import java.util.List;

/**
 * Result of /api/user/last-commit-information.
 */
public class UserAuthInfoBean {
    /**
     * Null until set; the submitted parts live here, apart from user_info.
     */
    private InformationBean information;
    private UserInfo user_info;

    public InformationBean getInformation() {
        return information;
    }

    public void setInformation(InformationBean information) {
        this.information = information;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }

    /**
     * The last submitted profile changes with their review state.
     */
    public static class InformationBean {
        /**
         * Each of the four parts is its own object and may be null on its own.
         */
        private AuthBean auth;
        private AvatarBean avatar;
        private NicknameBean nickname;
        /**
         * One entry per submitted album item, each with its own audit_status and remark.
         */
        private List<PhotoListBean> photo_list;

        public AuthBean getAuth() {
            return auth;
        }

        public void setAuth(AuthBean auth) {
            this.auth = auth;
        }

        public AvatarBean getAvatar() {
            return avatar;
        }

        public void setAvatar(AvatarBean avatar) {
            this.avatar = avatar;
        }

        public NicknameBean getNickname() {
            return nickname;
        }

        public void setNickname(NicknameBean nickname) {
            this.nickname = nickname;
        }

        public List<PhotoListBean> getPhoto_list() {
            return photo_list;
        }

        public void setPhoto_list(List<PhotoListBean> photo_list) {
            this.photo_list = photo_list;
        }

        /**
         * The identity part of the submission: real_name, id_card and real_photo together, under a
         * single audit_status.
         */
        public static class AuthBean {
            private int audit_status;
            /**
             * is_auth is a separate int from audit_status; this class does not tie the two
             * together.
             */
            private int is_auth;
            private String real_name;
            /**
             * A String, so the value is kept exactly as received rather than as a number.
             */
            private String id_card;
            private String real_photo;
            /**
             * This remark belongs to the identity part alone; the avatar, the nickname and each
             * photo carry their own.
             */
            private String remark;

            public int getAudit_status() {
                return audit_status;
            }

            public void setAudit_status(int audit_status) {
                this.audit_status = audit_status;
            }

            public int getIs_auth() {
                return is_auth;
            }

            public void setIs_auth(int is_auth) {
                this.is_auth = is_auth;
            }

            public String getReal_name() {
                return real_name;
            }

            public void setReal_name(String real_name) {
                this.real_name = real_name;
            }

            public String getId_card() {
                return id_card;
            }

            public void setId_card(String id_card) {
                this.id_card = id_card;
            }

            public String getReal_photo() {
                return real_photo;
            }

            public void setReal_photo(String real_photo) {
                this.real_photo = real_photo;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }

        /**
         * The submitted avatar image, with its own review state and note.
         */
        public static class AvatarBean {
            private String img_url;
            private String remark;
            private int audit_status;

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getAudit_status() {
                return audit_status;
            }

            public void setAudit_status(int audit_status) {
                this.audit_status = audit_status;
            }
        }

        /**
         * The submitted nickname, with its own review state and note.
         */
        public static class NicknameBean {
            private String nickname;
            private String remark;
            private int audit_status;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getAudit_status() {
                return audit_status;
            }

            public void setAudit_status(int audit_status) {
                this.audit_status = audit_status;
            }
        }

        /**
         * A submitted album item; audit_status 2 = rejected (remark says why).
         */
        public static class PhotoListBean {
            /**
             * Only the value 2 is named, as rejected; an unset value reads 0.
             */
            private int audit_status;
            /**
             * pid is an int and reads 0 when never set.
             */
            private int pid;
            private String remark;
            /**
             * cover and img_url carry the same names as the two fields UploadAlbumBean sends in
             * photo_list.
             */
            private String cover;
            /**
             * host, img_url and url are separate strings; nothing here joins host to a path, so a
             * reader picks the field it needs.
             */
            private String host;
            private String img_url;
            private String url;

            public int getAudit_status() {
                return audit_status;
            }

            public void setAudit_status(int audit_status) {
                this.audit_status = audit_status;
            }

            public int getPid() {
                return pid;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getHost() {
                return host;
            }

            public void setHost(String host) {
                this.host = host;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
