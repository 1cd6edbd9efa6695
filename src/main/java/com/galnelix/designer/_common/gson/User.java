/*
 * Holds a login result as a plain data holder: a token string plus a nested UserBean with the
 * account's profile, invitation, identity and bank-card values. Each member is a getter or setter
 * that reads or writes exactly one field, with no validation, copying or derived values, so
 * whatever a caller or deserializer stores comes back out unchanged. Both classes implement
 * Serializable, so a User and its UserBean can go through Java serialization as one object graph.
 */
package com.galnelix.designer._common.gson;

import java.io.Serializable;

public class User implements Serializable {
    /**
     * Null until setToken is called, and getToken hands back whatever was stored, so readers must
     * be ready for null.
     */
    private String token;
    /**
     * For a User to serialize, this reference must be null or point to a Serializable object,
     * which is why UserBean implements Serializable as well.
     */
    private UserBean user;

    public String getToken() {
        return token;
    }

    public UserBean getUser() {
        return user;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Being static, the bean can be created and serialized without an enclosing User; a non-static
     * inner class would capture the outer instance.
     */
    public static class UserBean implements Serializable {
        private String id;
        private String phone;
        private String phoneArea;
        private String loginToken;
        /**
         * Object-typed fields such as this one accept any value, so a reader must check the
         * runtime type before casting or risk a ClassCastException. Serialization also fails if
         * one of them holds an object that is not Serializable.
         */
        private Object pwd;
        private Object pwdSalt;
        private Object UserId;
        private String nickname;
        private String avatar;
        private Object nextSubmitDay;
        /**
         * Timestamps stay as raw strings and nothing here parses or checks them, so any ordering
         * or date arithmetic needs parsing by the caller.
         */
        private String createdAt;
        private String updatedAt;
        private Object deletedAt;
        /**
         * The int fields default to 0 when never set, so a 0 looks the same as an absent value and
         * there is no flag that tells the two apart.
         */
        private int rank;
        private int type;
        private String invitationCode;  // 邀请码
        private Object inviterId;  // 邀请人id
        /**
         * Nothing ties this count to invitationLimitNum, so a count above the limit, or a negative
         * value, is stored just as given.
         */
        private int invitedNum;    // 被邀请次数
        private int invitationLimitNum; // 限制次数
        private int status;
        private int education;
        private Object identity;   // 身份证号
        private Object area;
        private Object identityPictures;   // 身份证认证图片
        private Object address;
        private int sex;
        private String bankCardOwner; //  银行卡络姓名
        /**
         * A String keeps leading zeros and any length of digits, which a numeric type would drop
         * or overflow.
         */
        private String bankCardId; //  银行卡号
        private String bankCardAddress;
        private Object birthday;    // 生日
        private String qq;

        public String getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public String getPhoneArea() {
            return phoneArea;
        }

        public String getLoginToken() {
            return loginToken;
        }

        public Object getPwd() {
            return pwd;
        }

        public Object getPwdSalt() {
            return pwdSalt;
        }

        public Object getUserId() {
            return UserId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public Object getNextSubmitDay() {
            return nextSubmitDay;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public Object getDeletedAt() {
            return deletedAt;
        }

        public int getRank() {
            return rank;
        }

        public int getType() {
            return type;
        }

        public String getInvitationCode() {
            return invitationCode;
        }

        public Object getInviterId() {
            return inviterId;
        }

        public int getInvitedNum() {
            return invitedNum;
        }

        public int getInvitationLimitNum() {
            return invitationLimitNum;
        }

        public int getStatus() {
            return status;
        }

        public int getEducation() {
            return education;
        }

        public Object getIdentity() {
            return identity;
        }

        public Object getArea() {
            return area;
        }

        public Object getIdentityPictures() {
            return identityPictures;
        }

        public Object getAddress() {
            return address;
        }

        public int getSex() {
            return sex;
        }

        public String getBankCardOwner() {
            return bankCardOwner;
        }

        public String getBankCardId() {
            return bankCardId;
        }

        public String getBankCardAddress() {
            return bankCardAddress;
        }

        public Object getBirthday() {
            return birthday;
        }

        public String getQq() {
            return qq;
        }

        /**
         * Setters accept null and simply overwrite the previous value; none of them trims or
         * validates, so formatting is left to whoever fills the bean.
         */
        public void setId(String id) {
            this.id = id;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPhoneArea(String phoneArea) {
            this.phoneArea = phoneArea;
        }

        public void setLoginToken(String loginToken) {
            this.loginToken = loginToken;
        }

        public void setPwd(Object pwd) {
            this.pwd = pwd;
        }

        public void setPwdSalt(Object pwdSalt) {
            this.pwdSalt = pwdSalt;
        }

        /**
         * Assigning by the bare name works because the field UserId and the parameter userId
         * differ in case and are distinct identifiers.
         */
        public void setUserId(Object userId) {
            UserId = userId;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNextSubmitDay(Object nextSubmitDay) {
            this.nextSubmitDay = nextSubmitDay;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setDeletedAt(Object deletedAt) {
            this.deletedAt = deletedAt;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setInvitationCode(String invitationCode) {
            this.invitationCode = invitationCode;
        }

        public void setInviterId(Object inviterId) {
            this.inviterId = inviterId;
        }

        public void setInvitedNum(int invitedNum) {
            this.invitedNum = invitedNum;
        }

        public void setInvitationLimitNum(int invitationLimitNum) {
            this.invitationLimitNum = invitationLimitNum;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setEducation(int education) {
            this.education = education;
        }

        public void setIdentity(Object identity) {
            this.identity = identity;
        }

        public void setArea(Object area) {
            this.area = area;
        }

        public void setIdentityPictures(Object identityPictures) {
            this.identityPictures = identityPictures;
        }

        public void setAddress(Object address) {
            this.address = address;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setBankCardOwner(String bankCardOwner) {
            this.bankCardOwner = bankCardOwner;
        }

        public void setBankCardId(String bankCardId) {
            this.bankCardId = bankCardId;
        }

        public void setBankCardAddress(String bankCardAddress) {
            this.bankCardAddress = bankCardAddress;
        }

        public void setBirthday(Object birthday) {
            this.birthday = birthday;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }
    }
}
