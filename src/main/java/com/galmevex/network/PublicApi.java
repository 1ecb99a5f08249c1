package com.galmevex.network;

import com.galmevex.bean.AreaId;
import com.galmevex.bean.AreaListInfo;
import com.galmevex.bean.Feedback;
import com.galmevex.bean.LoginResponse;
import com.galmevex.bean.Ncphq;
import com.galmevex.bean.base.Page;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.file.QiniuUplodaInfo;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Account, area, feedback and market endpoints. The SMS, register, reset and login calls deliver
 * LoginResponse directly rather than a Result wrapper, so their callbacks parse a different shape.
 * getArea sends pid as an int, so pid 0
 * is always sent and returns the top level. A null invitation_code is left out of the registration
 * form.
 */
public interface PublicApi {

    /**文件上传获取key*/
    @FormUrlEncoded @POST("/api/file/getQiniuUploadInfo")
    void getQiniuUploadInfo(@Field("token") String token, Callback<Result<QiniuUplodaInfo>> cb);

    /**发送验证码*/
    @FormUrlEncoded @POST("/api/public/sendsms")
    void getVerify(@Field("mobile") String mobile,@Field("type") String type, Callback<LoginResponse> cb);

    /**注册
     * mobile           是             手机号
     * password         是             密码
     * code             是             短信验证码
     * invitation_code  否             邀请码*/
    @FormUrlEncoded @POST("/api/public/register")
    void getRegister(@Field("mobile") String mobile,@Field("password") String password,@Field("code") String code,@Field("invitation_code") String invitation_code, Callback<LoginResponse> cb);

    /**重置密码*/
    @FormUrlEncoded @POST("/api/public/forgetpwd")
    void forgetpwd(@Field("mobile") String mobile,@Field("password") String password,@Field("code") String code, Callback<LoginResponse> cb);

    /**登录:密码*/
    @FormUrlEncoded @POST("/api/public/login")
    void getlogin(@Field("mobile") String mobile,@Field("password")String password, Callback<LoginResponse> cb);

    /**登录:验证码*/
    @FormUrlEncoded @POST("/api/public/verifylogin")
    void verifylogin(@Field("mobile") String mobile,@Field("code")String code, Callback<LoginResponse> cb);

    /**获取行政区域列表
     * pid:0为首节点，获取省市*/
    @FormUrlEncoded @POST("/api/public/getArea")
    void getArea(@Field("pid") int pid, Callback<Result<List<AreaListInfo>>> cb);

    /**查看可用乡镇*/
    @FormUrlEncoded @POST("/api/public/getAreaId")
    void getAreaId(@Field("city") String city, Callback<Result<AreaId>> cb);

    /**提交反馈意见*/
    @FormUrlEncoded @POST("/api/feedback/addFeedback")
    void addFeedback(@FieldMap Map<String, String> map, Callback<Result<Void>> cb);

    /**意见反馈列表
     * shop_id          是            店铺ID
     * page             是            页数*/
    @FormUrlEncoded @POST("/api/feedback/getlist")
    void getFeedbackList(@FieldMap Map<String, String> map, Callback<Result<Page<Feedback>>> cb);

    /**获取农产品行情列表*/
    @FormUrlEncoded @POST("/api/market/getlist")
    void getNcphq(@FieldMap Map<String, String> map, Callback<Result<Page<Ncphq>>> cb);

    /**获取注册须知
     * token         是            token*/
    @FormUrlEncoded @POST("/api/public/getProtocal")
    void getProtocol(@Field("token") String token, Callback<Result<String>> cb);

}
