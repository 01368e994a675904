/*
 * Integer codes for the chat attachment code: small values 1 to 9 with no 8, three-digit TYPE_
 * values, and five-digit VIEW_ and ACTION_ codes. These are plain int constants, so nothing stops
 * two names from sharing a value; check the whole list before adding one.
 */
package com.book.assistant.message.chat.attachment;

public interface CustomAttachmentType {

    /**
     * The VIEW_TYPE_ codes begin with 100, which matches no TYPE_ value here.
     */
    int VIEW_TYPE_PLAY = 10003;//种草
    int VIEW_TYPE_PLAY_REWARD = 10004;//受邀种草奖励提醒
    int VIEW_TYPE_PLAY_RED = 10005;//种草

    int ACTION_TYPE_BROADCAST_RECEIVE = 10301;//约种草接收到处理结果
    int ACTION_TYPE_BROADCAST_PRAISED= 10302;//约种草报名点赞
    int ACTION_TYPE_BROADCAST_ENROLL= 10303;//约种草报名成功
    int ACTION_TYPE_BROADCAST_REPLIED = 10304;//约种草被评论
    int ACTION_TYPE_BROADCAST_COMMENTED = 10306;//约种草收到评论

    int ACTION_TYPE_DYNAMIC_PRAISE= 10801;//动态点赞
    int ACTION_TYPE_DYNAMIC_COMMENTED= 10802;//动态被评论
    int ACTION_TYPE_DYNAMIC_REPLIED = 10803;//动态回复

    int Guess = 1;
    int SnapChat = 2;
    int Sticker = 3;
    int RTS = 4;
    int account = 5;
    int play = 6;
    int card = 7;
    int bizcard = 9;

    int TYPE_APPLY = 102;
    int TYPE_FOREST = 106;
    int TYPE_INCOME = 101;
    int TYPE_BROADCAST = 103;
    int TYPE_MICROPHONE = 104;
    int TYPE_APPRAISE= 105;
    int TYPE_ACCOUNT = 107;
    int TYPE_VIDEO = 112;

    int TYPE_PRAISE = 108;
    int TYPE_COMMENT = 109;
    int TYPE_SIGN_UP = 110;
    int TYPE_LIKE = 111;

    /**
     * Every ACTION_ code begins with the three digits of some TYPE_ value, for example 10101 to
     * 10107 with TYPE_INCOME 101 and 11201 and 11202 with TYPE_VIDEO 112.
     */
    int ACTION_TYPE_LOOK_ABLUM=10101;

    int ACTION_TYPE_LOOK_PIC=10102;
    int ACTION_TYPE_LOOK_VIDEO=10107;
    int ACTION_TYPE_WITHDRAW_BALANCE=10104;
    int ACTION_TYPE_WITHDRAW_COIN=10105;
    int ACTION_TYPE_WITHDRAW_REJECTED=10106;
    int ACTION_TYPE_LOOK_ACCOUNT=10103;

    int ACTION_TYPE_LOOK_APPLIED=10201;
    int ACTION_TYPE_LOOK_APPLIED_ALLOW=10202;
    int ACTION_TYPE_LOOK_APPLIED_REJECT=10203;
    int ACTION_TYPE_LOOK_APPLY_ALLOWED=10204;
    int ACTION_TYPE_LOOK_APPLY_REJECTED=10205;

    int ACTION_TYPE_MICROPHONE_OPEN=10401;//麦克风启动成功
    int ACTION_TYPE_MICROPHONE_BROKEN=10402;//麦克风无声音
    int ACTION_TYPE_MICROPHONE_AUTO=10403;//麦克风自动解决


    int ACTION_TYPE_INVITE_APPRAISE=10501;//邀请评价

    int ACTION_TYPE_RECEIVE_APPRAISE=10502;//收到评价

    int ACTION_TYPE_RECEIVE_APPRAISE_APPEALED=10503;//评价申诉



    int ACTION_TYPE_SYSTEM_INVITATION_CODE=10602;//会员邀请码

    int ACTION_TYPE_SYSTEM_MESSAGE_MEMBER_EXPIRE=10603;//会员到期

    int ACTION_TYPE_SYSTEM_VERIFICATION2=10605;//身份认证

    int ACTION_TYPE_SYSTEM_REPORT=10606;//举报

    int ACTION_TYPE_SYSTEM_HEAD=10610;//头像审核
    int ACTION_TYPE_SYSTEM_PLAY_RECEIVE= 11001;//种草收益
    int ACTION_TYPE_SYSTEM_PLAY_PUBLISH_REJECTION= 11002;//发布被拒绝
    int ACTION_TYPE_SYSTEM_PLAY_SUBMIT_REJECTION= 11003;//提交被拒绝
    int ACTION_TYPE_SYSTEM_PLAY_COMPLETE= 11007;//种草达人

    /**
     * ACTION_ codes are not kept in numeric order; 10307 is listed here, away from the other 103xx
     * codes, so search by value before adding one.
     */
    int ACTION_TYPE_LIKE= 10901;//喜欢点赞
    int ACTION_TYPE_DYNAMIC_RECEIVE = 10307;//动态收到

    int ACTION_TYPE_VIDEO_LIKE= 11201;//女神视频点赞
    int ACTION_TYPE_VIDEO_RECEIVE = 11202;//女神视频被评论

}
