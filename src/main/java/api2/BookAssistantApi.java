/*
 * Declares the app's HTTP endpoints as a Retrofit service. Retrofit turns each method into a POST
 * against its relative path, and request headers are passed in on every call through a header map
 * instead of being fixed on the interface. Most methods form-encode their arguments, either as
 * named fields or as a whole parameter map, and return an RxJava Observable of ResultObject that
 * wraps the typed payload. fetchOssStsCredentials instead returns a Call, which the caller must
 * execute or enqueue itself. submitToUrl posts to an absolute URL given at call time and returns
 * the raw ResponseBody without parsing it.
 */
package api2;

import com.book.assistant.bean.BindAccountBean;
import com.book.assistant.bean.CancelReasonBean;
import com.book.assistant.bean.CareAboutBean;
import com.book.assistant.bean.CheckTxtBean;
import com.book.assistant.bean.DetailBean;
import com.book.assistant.bean.FaceVerifyBean;
import com.book.assistant.bean.FavoriteBean;
import com.book.assistant.bean.IncomeBean;
import com.book.assistant.bean.LoginBean;
import com.book.assistant.bean.MainHomeBean;
import com.book.assistant.bean.MineBean;
import com.book.assistant.bean.ModifyServiceBean;
import com.book.assistant.bean.OrderDetailBean;
import com.book.assistant.bean.OrderListBean;
import com.book.assistant.bean.OrderMarkBean;
import com.book.assistant.bean.PreOrderBean;
import com.book.assistant.bean.RandomNicknameBean;
import com.book.assistant.bean.RegisterBean;
import com.book.assistant.bean.RushListBean;
import com.book.assistant.bean.SaveServiceAddressBean;
import com.book.assistant.bean.ServerServiceBean;
import com.book.assistant.bean.ServiceAddressBean;
import com.book.assistant.bean.ServiceDetailBean;
import com.book.assistant.bean.StartOrderBean;
import com.book.assistant.bean.SystemWindowBean;
import com.book.assistant.bean.TaskDetailBean;
import com.book.assistant.bean.TaskListBean;
import com.book.assistant.bean.UpdateAuthBean;
import com.book.assistant.bean.UpdateUserInfoBean;
import com.book.assistant.bean.UploadPhotoBean;
import com.book.assistant.bean.UserAuthInfoBean;
import com.book.assistant.bean.UserMarkBean;
import com.book.assistant.bean.VerifyInfoBean;
import com.book.assistant.bean.WalletBean;
import com.book.assistant.bean.base.GlobalBean;
import com.book.assistant.bean.base.ResultObject;
import com.book.assistant.bean.tools.HCPayBean;
import com.book.assistant.bean.tools.OSSInfo;
import com.book.assistant.bean.tools.ResponseOrder;

import okhttp3.ResponseBody;

import java.util.Map;
import java.util.TreeMap;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface BookAssistantApi {
    //————————————————————公共————————————————————————

    //上传信息到后台
    @POST
    @FormUrlEncoded
    Observable<ResponseBody> submitToUrl(@Url String url, @Field("requestDomain") String domain);


    /**
     * 获取全局配置信息
     */
    @POST("/api/config/index")
    Observable<ResultObject<GlobalBean>> fetchGlobalConfig(@HeaderMap Map<String, String> headers);

    /**
     * 获取OSS信息
     */
    @POST("/api/config/oss-get-sts")
    Call<ResultObject<OSSInfo>> fetchOssStsCredentials(@HeaderMap Map<String, String> headers);

    /**
     * 内容证识别
     */
    @FormUrlEncoded
    @POST("/api/config/text-inspect")
    Observable<ResultObject<CheckTxtBean>> inspectText(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * 上报第一次行为
     */
    @FormUrlEncoded
    @POST("/api/behavior/update-first-behavior")
    Observable<ResultObject> updateFirstBehavior(@HeaderMap Map<String, String> headers, @FieldMap TreeMap<String, Object> params);


    //获取弹窗信息
    @FormUrlEncoded
    @POST("/api/config/pop")
    Observable<ResultObject<SystemWindowBean>> fetchPopupConfig(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * 获取随机昵称
     */
    @FormUrlEncoded
    @POST("/api/config/rand-nickname")
    Observable<ResultObject<RandomNicknameBean>> fetchRandomNickname(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * 获取微信服务器公众号二维码
     */
    @POST("/api/user/wx-pub-qrcode")
    Observable<ResultObject<Map<String, String>>> fetchWxPublicQrcode(@HeaderMap Map<String, String> headers);

    //创建支付订单
    @FormUrlEncoded
    @POST("/x3/zpnafvg/jfvelv-htlv-toqfo")
    Observable<ResultObject<ResponseOrder>> createMediaOrder(@HeaderMap Map<String, String> headers, @Field("type") int type, @Field("key") String key, @Field("buid") int buid, @Field("photoId") int photoId, @Field("amount") float amount, @Field("plazaId") int plazaId, @Field("videoId") int videoId, @Field("lookType") int lookType);


    /**
     * 创建支付订单
     */
    @FormUrlEncoded
    @POST("/x3/zpnafvg/bfc-toqfo")
    Observable<ResultObject<ResponseOrder>> createPayOrder(@HeaderMap Map<String, String> headers, @Field("type") int type, @Field("key") String key, @Field("payType") String payType);

    //创建支付订单
    @FormUrlEncoded
    @POST("/x3/zpnafvg/naq-toqfo")
    Observable<ResultObject<HCPayBean>> createHcPayment(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    //————————————————————登录————————————————————————
    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("/api/login/send-code")
    Observable<ResultObject> sendLoginCode(@HeaderMap Map<String, String> headers, @Field("mobile") String mobile, @Field("sms_type") int type);


    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("/api/login/sms")
    Observable<ResultObject<LoginBean>> loginBySms(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);


    /**
     * 验证是否登录
     */
    @FormUrlEncoded
    @POST("/api/user/check-login")
    Observable<ResultObject<LoginBean>> checkLogin(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * 账号绑定
     */
    @FormUrlEncoded
    @POST("/api/login/bind-account")
    Observable<ResultObject> bindAccount(@HeaderMap Map<String, String> headers, @Field("mobile") String mobile, @Field("code") String code); //手机号 验证码


    /**
     * 用户登录(手机秒验)
     */
    @FormUrlEncoded
    @POST("/api/login/secret-free")
    Observable<ResultObject<LoginBean>> loginSecretFree(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("/api/login/logout")
    Observable<ResultObject<Object>> logout(@HeaderMap Map<String, String> headers, @Field("page") String page);



    //——————————————————注册—————————————————
    /**
     * 用户注册完善信息
     */
    @FormUrlEncoded
    @POST("/api/user/complete")
    Observable<ResultObject<RegisterBean>> completeRegistration(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    //————————————————————首页————————————————————————
    //首页加载相关
    @FormUrlEncoded
    @POST("/api/service-items/home-list")
    Observable<ResultObject<MainHomeBean>> fetchHomeList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    //获取服务详情
    @FormUrlEncoded
    @POST("/api/service-items/detail")
    Observable<ResultObject<ServiceDetailBean>> fetchServiceDetail(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    //----------------------------预约---------------------------
    @FormUrlEncoded
    @POST("/api/service-items/user-cancel")
    Observable<ResultObject> cancelUserOrder(@HeaderMap Map<String, String> headers, @Field("order_id") String order_id, @Field("cancel_reason") String refuse_reason);//表单参数

    //----------------------------消息---------------------------
    //获取用户评价列表
    @FormUrlEncoded
    @POST("/api/service-items/user-comment-list")
    Observable<ResultObject<OrderMarkBean>> listUserComments(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    //----------------------------我的---------------------------
    //获取个人中心信息
    @FormUrlEncoded
    @POST("/api/user/center")
    Observable<ResultObject<MineBean>> fetchUserCenter(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    //关注列表
    @FormUrlEncoded
    @POST("/api/user/favorite-list")
    Observable<ResultObject<CareAboutBean>> listFavorites(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    //取消关注
    @FormUrlEncoded
    @POST("/api/user/favorite-del")
    Observable<ResultObject<FavoriteBean>> deleteFavorite(@HeaderMap Map<String, String> headers, @Field("uid") int uid);

    /**
     * 关注
     */
    @FormUrlEncoded
    @POST("/api/user/favorite")
    Observable<ResultObject<FavoriteBean>> addFavorite(@HeaderMap Map<String, String> headers, @Field("uid") int uid);

    /**
     * 其他用户详情
     */
    @FormUrlEncoded
    @POST("/api/user/detail")
    Observable<ResultObject<DetailBean>> fetchUserDetail(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);


    /**
     * 收益记录接口
     */
    @FormUrlEncoded
    @POST("/api/user/order-income-list")
    Observable<ResultObject<IncomeBean>> listOrderIncome(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    //————————————————————钱包——————————————————————
    //钱包
    @FormUrlEncoded
    @POST("/api/user/wallet")
    Observable<ResultObject<WalletBean>> fetchWallet(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * 提现
     */
    @FormUrlEncoded
    @POST("/api/user/withdraw")
    Observable<ResultObject> withdrawCoins(@HeaderMap Map<String, String> headers, @Field("coin_num") float coin_num); //提现

    /**
     * 保存账号信息
     */
    @FormUrlEncoded
    @POST("/api/user/set-a-info")
    Observable<ResultObject> setAlipayAccount(@HeaderMap Map<String, String> headers, @Field("a_account") String a_account, @Field("a_name") String a_name);


    /**
     * 获取上次用户提交的认证信息
     */
    @FormUrlEncoded
    @POST("/api/user/last-commit-information")
    Observable<ResultObject<UserAuthInfoBean>> fetchLastAuthInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * 获取绑定账号
     */
    @FormUrlEncoded
    @POST("/api/user/get-a-info")
    Observable<ResultObject<BindAccountBean>> fetchAccountInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * 反馈意见
     */
    @FormUrlEncoded
    @POST("/api/user/feedback")
    Observable<ResultObject> submitFeedback(@HeaderMap Map<String, String> headers, @Field("feedback_type") String feedback_type, @Field("content") String content, @Field("contact_info") String contact_info, @Field("img_list") String img_list, @Field("order_id") String order_id);


    /**
     * 谁看过我/我看过谁
     */
    @FormUrlEncoded
    @POST("/api/user/access-list")
    Observable<ResultObject<CareAboutBean>> listAccessRecords(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * 谁关注我
     */
    @FormUrlEncoded
    @POST("/api/user/fans-list")
    Observable<ResultObject<CareAboutBean>> listFans(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    //————————————————————我的&谁看过我---身份的相关
    //更新用户信息
    @FormUrlEncoded
    @POST("/api/user/update")
    Observable<ResultObject<UpdateUserInfoBean>> updateUserInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    //编辑用户资料
    @FormUrlEncoded
    @POST("/api/user/edit-user-information")
    Observable<ResultObject> editUserInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);
    //————————————————————提单————————————————————————
    //提单-生成预约订单
    @FormUrlEncoded
    @POST("/api/service-items/user-confirm")
    Observable<ResultObject<StartOrderBean>> confirmUserOrder(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);


    //————————————————————订单————————————————————————
    //----------------普通用户的订单------------------
    //普通用户订单列表
    @FormUrlEncoded
    @POST("/api/service-items/user-order-list")
    Observable<ResultObject<OrderListBean>> listUserOrders(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    //普通用户抢单列表
    @FormUrlEncoded
    @POST("/api/service-items/user-grab-order")
    Observable<ResultObject<TaskListBean>> listUserGrabOrders(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    //普通选择维修者之后，更改订单状态
    @FormUrlEncoded
    @POST("/api/service-items/select-grab-order-user")
    Observable<ResultObject> selectGrabOrderUser(@HeaderMap Map<String, String> headers, @Field("order_id") String order_id, @Field("server_uid") String server_uid);//表单参数

    //获取取消原因说明
    @FormUrlEncoded
    @POST("/api/service-items/user-cancel-desc")
    Observable<ResultObject<CancelReasonBean>> fetchCancelReasons(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> id);

    //提醒用户确认订单
    @FormUrlEncoded
    @POST("/api/service-items/remind-confirm")
    Observable<ResultObject> remindConfirm(@HeaderMap Map<String, String> headers, @Field("order_id") String order_id);

    //删除订单
    @FormUrlEncoded
    @POST("/api/service-items/order-del")
    Observable<ResultObject> deleteOrder(@HeaderMap Map<String, String> headers, @Field("order_id") String order_id);


    //订单详情
    @FormUrlEncoded
    @POST("/api/service-items/order-detail")
    Observable<ResultObject<OrderDetailBean>> fetchOrderDetail(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    //没有被选中的维修者取消申请
    @FormUrlEncoded
    @POST("/api/service-items/cancel-apply-grab-order")
    Observable<ResultObject> cancelGrabApplication(@HeaderMap Map<String, String> headers, @Field("order_id") String order_id);//表单参数

    //维修者申请抢单
    @FormUrlEncoded
    @POST("/api/service-items/apply-grab-order")
    Observable<ResultObject> applyGrabOrder(@HeaderMap Map<String, String> headers, @Field("order_id") String order_id);

    //获取抢单人信息
    @FormUrlEncoded
    @POST("/api/service-items/grab-order-apply-list")
    Observable<ResultObject<TaskDetailBean>> listGrabApplicants(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    //----------------维修者的订单-----------------
    //维修者订单列表
    @FormUrlEncoded
    @POST("/api/service-items/server-order-list")
    Observable<ResultObject<OrderListBean>> listServerOrders(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    //设置评价是否匿名
    @FormUrlEncoded
    @POST("/api/service-items/set-anonymous")
    Observable<ResultObject> setCommentAnonymous(@HeaderMap Map<String, String> headers, @Field("comment_id") String id, @Field("is_anonymous") int data);//表单参数

    //维修者接单（选择条件，表单参数）
    @FormUrlEncoded
    @POST("/api/service-items/server-grab-order")
    Observable<ResultObject<RushListBean>> grabServerOrder(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    //维修者确认订单
    @FormUrlEncoded
    @POST("/api/service-items/server-confirm")
    Observable<ResultObject> serverConfirmOrder(@HeaderMap Map<String, String> headers, @Field("order_id") String order_id);

    //维修者确认到达现场
    @FormUrlEncoded
    @POST("/api/service-items/server-arrive")
    Observable<ResultObject> markServerArrived(@HeaderMap Map<String, String> headers, @Field("order_id") String order_id);

    //维修者订单取消
    @FormUrlEncoded
    @POST("/api/service-items/server-cancel")
    Observable<ResultObject> cancelServerOrder(@HeaderMap Map<String, String> headers, @Field("order_id") String order_id, @Field("refuse_reason") String refuse_reason);//表单参数

    //删除评价
    @FormUrlEncoded
    @POST("/api/service-items/comment-del")
    Observable<ResultObject> deleteComment(@HeaderMap Map<String, String> headers, @Field("comment_id") String data);//表单参数

    //维修者获取自己的评价列表
    @FormUrlEncoded
    @POST("/api/service-items/server-comment-list")
    Observable<ResultObject<UserMarkBean>> listServerComments(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    //用户评价维修者
    @FormUrlEncoded
    @POST("/api/service-items/comment")
    Observable<ResultObject> submitComment(@HeaderMap Map<String, String> headers, @Field("order_id") String order_id, @Field("content") String refuse_reason, @Field("satisfied") int satisfied, @Field("attitude") int attitude, @Field("skill") int skill, @Field("is_anonymous") int is_anonymous);//表单参数

    //————————————————————实名认证————————————————————————
    /**
     * 人脸识别
     */
    @FormUrlEncoded
    @POST("/api/user-auth/id-card-and-face")
    Observable<ResultObject<FaceVerifyBean>> verifyIdCardAndFace(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * 维修者申请服务实名认证接口
     */
    @FormUrlEncoded
    @POST("/api/user-auth/upload")
    Observable<ResultObject<VerifyInfoBean>> uploadUserAuth(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * 获取实名认证信息
     */
    @FormUrlEncoded
    @POST("/api/user-auth/get-auth-info")
    Observable<ResultObject<VerifyInfoBean>> fetchAuthInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * 实名认证提交审核
     */
    @POST("/api/user-auth/commit-apply")
    Observable<ResultObject> commitAuthApply(@HeaderMap Map<String, String> headers); //无参数

    //————————————————————维修者预览，修改相关API————————————————————————
    //服务设置关/开启
    @FormUrlEncoded
    @POST("/api/service-items/set-switch")
    Observable<ResultObject> setServiceSwitch(@HeaderMap Map<String, String> headers, @Field("service_id") int service_id, @Field("switch_flag") int switch_flag);

    //维修者获取维修分类查询
    @FormUrlEncoded
    @POST("/api/service-items/user-list-format")
    Observable<ResultObject<ServerServiceBean>> listServerServices(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    //编辑维修者资料
    @FormUrlEncoded
    @POST("/api/user/edit-server-information")
    Observable<ResultObject<UpdateAuthBean>> editServerInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    //发布维修相关接口
    @FormUrlEncoded
    @POST("/api/service-items/publish")
    Observable<ResultObject<ModifyServiceBean>> publishService(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * 设置维修者服务地址
     */
    @FormUrlEncoded
    @POST("/api/user/set-service-address")
    Observable<ResultObject<SaveServiceAddressBean>> setServiceAddress(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * 获取维修者服务地址
     */
    @FormUrlEncoded
    @POST("/api/user/get-service-address")
    Observable<ResultObject<ServiceAddressBean>> fetchServiceAddress(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * 批量设置服务价格
     */
    @FormUrlEncoded
    @POST("/api/service-items/batch-set-price")
    Observable<ResultObject> batchSetPrice(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    //————————————————————更多模块的相关API————————————————————————

    //图片上传
    @FormUrlEncoded
    @POST("/api/photo/upload")
    Observable<ResultObject<UploadPhotoBean>> uploadPhoto(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    //支付预下单
    @FormUrlEncoded
    @POST("/api/payment/pre-order")
    Observable<ResultObject<PreOrderBean>> createPreOrder(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    //支付宝支付，获取订单接口（APP支付）
    @FormUrlEncoded
    @POST("/api/payment/ali-app-order")
    Observable<ResultObject<ResponseOrder>> createAliAppOrder(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * 微信预下单（APP支付）
     */
    @FormUrlEncoded
    @POST("/api/payment/wx-app-order")
    Observable<ResultObject<ResponseOrder>> createWxAppOrder(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);
}
