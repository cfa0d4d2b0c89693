/*
 * Declares the Retrofit service that maps each backend endpoint used by the app to a Kotlin method
 * returning an unexecuted Call. A caller must enqueue or execute that Call to send the request,
 * then read the body as the response model named in the return type. Paths have no leading slash,
 * so each one is resolved against the base URL of the Retrofit instance that builds the proxy.
 * Most methods send their arguments as URL query parameters, even on POST. The save, login,
 * password and register methods send form-encoded bodies, and fileUpload sends a multipart body.
 */
package fenravia.com.moneyerp.http

import com.blankj.utilcode.util.SPUtils
import com.ixrato.pai.http.response.AllCourt
import com.ixrato.pai.http.response.AssetBookList
import com.ixrato.pai.http.response.AssetStatus
import com.ixrato.pai.http.response.AssetType
import com.ixrato.pai.http.response.Bid
import com.ixrato.pai.http.response.BidInfo
import com.ixrato.pai.http.response.DictArealist
import com.ixrato.pai.http.response.InquestBidInfo
import com.ixrato.pai.http.response.IsMaster
import com.ixrato.pai.http.response.Login
import com.ixrato.pai.http.response.LookBidInfo
import com.ixrato.pai.http.response.LookSample
import com.ixrato.pai.http.response.Message
import com.ixrato.pai.http.response.MobileSearch
import com.ixrato.pai.http.response.MonthTask
import com.ixrato.pai.http.response.OutBidList
import com.ixrato.pai.http.response.OutSign
import com.ixrato.pai.http.response.OutsideOperator
import com.ixrato.pai.http.response.PublishDate
import com.ixrato.pai.http.response.QRcode
import com.ixrato.pai.http.response.SignInAdd
import com.ixrato.pai.http.response.SignInStatus
import com.ixrato.pai.http.response.UploadPhoto
import com.ixrato.pai.http.response.Process
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Retrofit creates the implementation of this interface at runtime, so every method is only a
 * description of a request. Every method except login and register adds a token header. Its
 * default is a Kotlin default argument, which the caller side evaluates before the proxy is
 * invoked, so Retrofit only ever receives the finished String? value. Because the default reads
 * SPUtils under the key token on every call, a token stored after login applies to the next
 * request without rebuilding the service. If a caller passes null explicitly, Retrofit leaves that
 * header out.
 */
interface ApiManager {

    // 获取手机端列表showbid
    @POST("mobile/getbid")
    fun getBid(
        @Query("bidName") bidName: String,
        @Query("type") type: String,
        @Query("status") status: String,
        @Query("officeId") officeId: String,
        @Query("pageNumber") pageNumber: String,
        @Query("pageSize") pageSize: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<Bid>

    //获取pc端列表showbid
    @POST("pc/getbidPc")
    fun getbidPc(
        @Query("bidName") bidName: String,
        @Query("type") type: String,
        @Query("status") status: String,
        @Query("officeProvince") officeProvince: String,
        @Query("officeCity") officeCity: String,
        @Query("officeId") officeId: String,
        @Query("sysUserId") sysUserId: String,
        @Query("pageNumber") pageNumber: String,
        @Query("pageSize") pageSize: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<Bid>

    //获取pc端列表showbid
    @POST("pc/getbidPc2")
    fun getbidPc2(
        @Query("bidName") bidName: String,
        @Query("type") type: String,
        @Query("status") status: String,
        @Query("officeProvince") officeProvince: String,
        @Query("officeCity") officeCity: String,
        @Query("officeId") officeId: String,
        @Query("sysUserId") sysUserId: String,
        @Query("pageNumber") pageNumber: String,
        @Query("pageSize") pageSize: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<Bid>


    //登录
    @FormUrlEncoded
    @POST("login")
    fun login(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("type") type: String? = "2",
    ): Call<Login>


    //获取法院用户列表

    @POST("court/getUserList")
    fun courtGetUserList(
        @Query("bidName") bidName: String,
        @Query("type") type: String,
        @Query("status") status: String,
        @Query("officeId") officeId: String,
        @Query("pageNumber") pageNumber: String,
        @Query("pageSize") pageSize: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<Bid>


    //获取法院列表


    @POST("court/getList")
    fun courtGetList(
        @Query("bidName") bidName: String,
        @Query("type") type: String,
        @Query("status") status: String,
        @Query("officeProvince") officeProvince: String,
        @Query("officeCity") officeCity: String,
        @Query("officeId") officeId: String,
        @Query("sysUserId") sysUserId: String,
        @Query("pageNumber") pageNumber: String,
        @Query("pageSize") pageSize: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<Bid>


    //获取地区列表

    @GET("dict/arealist")
    fun dictArealist(
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<DictArealist>


    //提交法院反馈

    @POST("court/saveFeedback")
    fun saveFeedback(
        @Query("assetBaseId") assetBaseId: String,
        @Query("remark") remark: String,
        @Query("type") type: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<BaseCallModel>


    //消息接口

    @GET("message/getList")
    fun messageeGetList(
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<Message>


    //获取pc端审核列表

    @POST("pc/getbidPcAudit")
    fun getbidPcAudit(
        @Query("bidName") bidName: String,
        @Query("type") type: String,
        @Query("status") status: String,
        @Query("officeProvince") officeProvince: String,
        @Query("officeCity") officeCity: String,
        @Query("officeId") officeId: String,
        @Query("sysUserId") sysUserId: String,
        @Query("pageNumber") pageNumber: String,
        @Query("pageSize") pageSize: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<Bid>


    //获取拍品状态
    @POST("common/getAllStatus")
    fun getAllStatus(
        @Query("type") type: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<AssetStatus>


    //回退拍品

    @POST("common/rollback")
    fun rollback(
        @Query("assetBaseId") assetBaseId: String,
        @Query("opinion") opinion: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<BaseCallModel>

    //审核通过

    @POST("common/adopt")
    fun adopt(
        @Query("assetBaseId") assetBaseId: String,
        @Query("opinion") opinion: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<BaseCallModel>

    //修改拍品状态

    @POST("changestatus/save")
    fun changeStatus(
        @Query("assetBaseId") assetBaseId: String,
        @Query("oldStatus") oldStatus: String,
        @Query("status") status: String,
        @Query("remarks") remarks: String,
        @Query("stage") stage: String,
        @Query("imageJson") imageJson: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<BaseCallModel>

    //删除拍品图片

    @POST("common/asset/deleteImage")
    fun deleteImage(
        @Query("fileName") fileName: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<BaseCallModel>
    //释放拍品

    @POST("common/release")
    fun release(
        @Query("assetBaseId") assetBaseId: String,
        @Query("type") type: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<BaseCallModel>

    // 拍品详情

    @GET("common/bidInfo")
    fun getBidInfo(
        @Query("assetBaseId") assetBaseId: String,
        @Query("type") type: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<BidInfo>

    // pc公出-获取考察列表

    @GET("pc/getInquestBid")
    fun getInquestBid(
        @Query("assetBaseId") assetBaseId: String,
        @Query("inquestId") inquestId: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<InquestBidInfo>

    // 修改公考的状态

    @POST("pc/inquestStatus")
    fun inquestStatus(
        @Query("assetBaseId") assetBaseId: String,
        @Query("userJson") userJson: String,
        @Query("inquestDateId") inquestDateId: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<BaseCallModel>

    // pc公出-获取考察列表：

    @GET("pc/getbidSample")
    fun getbidSample(
        @Query("seeingTime") seeingTime: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<OutBidList>

    //pc提交考察记录：

    @POST("pc/viewSample")
    fun viewSample(
        @Query("assetBaseId") assetBaseId: String,
        @Query("json") json: String,
        @Query("type") type: Boolean,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<BaseCallModel>

    // 获取拍品报账书列表：

    @GET("pc/AssetBookList")
    fun assetBookList(
        @Query("inquestId") inquestId: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<AssetBookList>

    // 修改报帐书状态：

    @POST("pc/inquestStatus2")
    fun inquestStatus2(
        @Query("assetBaseId") assetBaseId: String,
        @Query("userJson") userJson: String,
        @Query("inquestDateId") inquestDateId: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<BaseCallModel>

    // pc端保存车辆属性：

    @FormUrlEncoded
    @POST("pc/saveCar")
    fun saveCar(
        @FieldMap fields: Map<String, String>,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<BaseCallModel>

    // pc端保存车辆属性：（拍卖）

    @FormUrlEncoded
    @POST("pc/saveCarBid")
    fun saveCarBid(
        @FieldMap fields: Map<String, String>,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<BaseCallModel>

    // pc端保存车辆属性：（公出）

    @FormUrlEncoded
    @POST("pc/saveCarInquest")
    fun saveCarInquest(
        @FieldMap fields: Map<String, String>,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<BaseCallModel>

    //更改密码

    @FormUrlEncoded
    @POST("login/updatepwd")
    fun updatePwd(
        @Field("password") password: String,
        @Field("newPassword") newPassword: String,
        @Field("verifyNewPassword") verifyNewPassword: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<BaseCallModel>


    //注册


    @FormUrlEncoded
    @POST("login/register")
    fun register(
        @FieldMap fields: Map<String, String>,
    ): Call<BaseCallModel>


    //提交房产属性

    @FormUrlEncoded
    @POST("pc/saveHouse")
    fun saveHouse(
        @FieldMap fields: Map<String, String>,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<BaseCallModel>


    //提交房产属性 （拍卖）

    @FormUrlEncoded
    @POST("pc/saveHouseBid")
    fun saveHouseBid(
        @FieldMap fields: Map<String, String>,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<BaseCallModel>


    //提交房产属性 （公出）

    @FormUrlEncoded
    @POST("pc/saveHouseInquest")
    fun saveHouseInquest(
        @FieldMap fields: Map<String, String>,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<BaseCallModel>

    //提交土地属性

    @FormUrlEncoded
    @POST("pc/saveLand")
    fun saveLand(
        @FieldMap fields: Map<String, String>,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<BaseCallModel>

    //提交土地属性 （拍卖）

    @FormUrlEncoded
    @POST("pc/saveLandBid")
    fun saveLandBid(
        @FieldMap fields: Map<String, String>,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<BaseCallModel>

    //提交土地属性 （公出）

    @FormUrlEncoded
    @POST("pc/saveLandInquest")
    fun saveLandInquest(
        @FieldMap fields: Map<String, String>,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<BaseCallModel>

    //提交其他属性 （拍卖）

    @FormUrlEncoded
    @POST("pc/saveOtherBid")
    fun saveOtherBid(
        @FieldMap fields: Map<String, String>,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<BaseCallModel>

    //保存备注

    @POST("pc/saveRemark")
    fun saveRemark(
        @Query("inquestId") inquestId: String,
        @Query("remark") remark: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<BaseCallModel>

    // 上传文件

    @Multipart
    @POST("common/fileupload")
    fun fileUpload(
        @Part("attach") attach: RequestBody,
        @Part file: MultipartBody.Part,
        @Query("businessId") businessId: String,
        @Query("businessType") businessType: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<UploadPhoto>

    // 上传-查询公考人员

    @GET("common/getOutsideOperator")
    fun getOutsideOperator(
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<OutsideOperator>

    // 上传-查询拍品状态

    @GET("dict/getAssetStatus")
    fun getAssetStatus(
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<AssetStatus>

    // 上传-查询拍品类型

    @GET("dict/getAssetType")
    fun getAssetType(
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<AssetType>

    // 上传-查询所有法院

    @GET("dict/getAllCourt")
    fun getAllCourt(
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<AllCourt>

    // 设置成交价

    @POST("common/setFinalPrice")
    fun setFinalPrice(
        @Query("assetBaseId") assetBaseId: String,
        @Query("finalPrice") finalPrice: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<BaseCallModel>

    // 设置拍品封面

    @POST("common/asset/setCover")
    fun setCover(
        @Query("fileName") fileName: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<BaseCallModel>

    // 提交考察

    @POST("outside/inspectSubmit")
    fun check(
        @Query("assetBaseId") assetBaseId: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<BaseCallModel>

    // 查看流程

    @POST("process/getByAssetId")
    fun processGetByAssetId(
        @Query("assetBaseId") assetBaseId: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<Process>

    // 查看公考

    @GET("outside/investigate")
    fun outsideInvestigate(
        @Query("inquestDate") inquestDate: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<OutBidList>

    // 获取已预约拍品

    @GET("outside/getSample")
    fun outsideGetSample(
        @Query("time") time: String,
        @Query("type") type: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<OutBidList>

    // 获取所有预约

    @POST("outside/getAllAppointment")
    fun outsideGetAllAppointment(
        @Query("assetBaseId") assetBaseId: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<MonthTask>

    // 获取公考人签入列表

    @POST("outside/getSampleIn")
    fun outsideGetSampleIn(
        @Query("assetBaseId") assetBaseId: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<LookSample>

    // 获取公考签出记录

    @POST("outside/getSignOut")
    fun outsideGetSignOut(
        @Query("assetBaseId") assetBaseId: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<LookSample>

    // 提交公考记录

    @POST("outside/sampleSubmit")
    fun outsideSampleSubmit(
        @Query("assetBaseId") assetBaseId: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<BaseCallModel>

    // 公考签出

    @POST("outside/sampleIn")
    fun outsideSampleIn(
        @Query("assetBaseId") assetBaseId: String,
        @Query("signInAddress") signInAddress: String,
        @Query("longitude") longitude: String,
        @Query("latitude") latitude: String,
        @Query("inquestId") inquestId: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<OutSign>

    // 公考签入

    @POST("outside/signIn")
    fun outsideSignIn(
        @Query("assetBaseId") assetBaseId: String,
        @Query("signInAddress") signInAddress: String,
        @Query("longitude") longitude: String,
        @Query("latitude") latitude: String,
        @Query("inquestId") inquestId: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<OutSign>

    // 提交标书

    @POST("outside/submit")
    fun outsideSubmit(
        @Query("assetBaseId") assetBaseId: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<BaseCallModel>

    // 签到

    @POST("signin/add")
    fun signinAdd(
        @Query("lon") lon: String,
        @Query("lat") lat: String,
        @Query("detailAddress") detailAddress: String,
        @Query("positionJson") positionJson: String,
        @Query("type") type: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<SignInAdd>

    // 获取签到信息列表

    @POST("signin/status")
    fun signinStatus(
        @Query("year") year: String,
        @Query("month") month: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<SignInStatus>

    // 预约

    @POST("outside/reservation")
    fun reservation(
        @Query("code") code: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<BaseCallModel>

    // 邀约信息获取

    @POST("outside/qrcode")
    fun qrcode(
        @Query("assetId") assetId: String,
        @Query("timeId") timeId: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<QRcode>

    // 简单公考

    @POST("pc/simple/getMonthTask")
    fun simpleGetMonthTask(
        @Query("date") date: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<MonthTask>

    /**
     * Posts the date as a query parameter to the week-task path under pc/inquest. The reply is
     * parsed into MonthTask, the same model used by the other three week and month task calls and
     * by outsideGetAllAppointment, so all of them return the same response shape. The date string
     * is passed through unchanged; no formatting or validation happens here. This call and
     * inquestGetMonthTask use the inquest path prefix, while simpleGetWeekTask and
     * simpleGetMonthTask use the simple prefix with the same parameter and result type. Picking
     * the wrong prefix still compiles and parses into the same type.
     */
    @POST("pc/inquest/getWeekTask")
    fun inquestGetWeekTask(
        @Query("date") date: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<MonthTask>

    /**
     * Takes the same date query and MonthTask result as inquestGetWeekTask but posts to the
     * pc/simple week path. It pairs with simpleGetMonthTask, which sits just above. The four task
     * methods differ only in their path, so the annotation string is what routes a request to the
     * week or month variant. A caller switching between week and month views must call the
     * matching method, because nothing in the parameters tells the endpoints apart.
     */
    @POST("pc/simple/getWeekTask")
    fun simpleGetWeekTask(
        @Query("date") date: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<MonthTask>

    /**
     * Month variant under the pc/inquest prefix, with the same single date query parameter and
     * MonthTask result as the other three task methods. Like them, it is a POST that puts its
     * argument in the URL rather than in a form body. It therefore needs no FormUrlEncoded
     * annotation, and Retrofit sends no request body for it.
     */
    @POST("pc/inquest/getMonthTask")
    fun inquestGetMonthTask(
        @Query("date") date: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<MonthTask>

    /**
     * Unlike the task calls around it, this is a GET, and its three values become query parameters
     * in the URL. The result is parsed into IsMaster. The type argument is declared as a String,
     * so a caller must already have converted any flag to text. viewSample, by contrast, declares
     * its type as Boolean, which Retrofit converts to the text true or false.
     */
    @GET("pc/getMaster")
    fun getMaster(
        @Query("assetBaseId") assetBaseId: String,
        @Query("inquestId") inquestId: String,
        @Query("type") type: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<IsMaster>

    /**
     * Takes the same assetBaseId and inquestId query parameters as getInquestBid. However, it is
     * sent as a POST to a different path and parsed into LookBidInfo rather than InquestBidInfo.
     * The two methods are not interchangeable: calling the wrong one gives the caller a different
     * response model for the same pair of ids. Both read the token default in the same way as the
     * rest of the interface.
     */
    @POST("pc/getInquestBid2")
    fun getInquestBid2(
        @Query("assetBaseId") assetBaseId: String,
        @Query("inquestId") inquestId: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<LookBidInfo>

    // 查看看样信息

    @POST("common/lookSample")
    fun lookSample(
        @Query("assetBaseId") assetBaseId: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<LookSample>

    // 手机端搜索

    @POST("mobile/search")
    fun mobileSearch(
        @Query("bidName") bidName: String,
        @Query("type") type: String,
        @Query("sysUserId") sysUserId: String,
        @Query("status") status: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<MobileSearch>

    // 查看产调报告

    @POST("asset/publish/getDetail")
    fun publishGetDetail(
        @Query("baseId") baseId: String,
        @Query("url") url: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<PublishDate>

    // 保存产调报告

    @POST("asset/publish/save")
    fun publishSave(
        @Query("baseId") baseId: String,
        @Query("url") url: String,
        @Query("panoramicViewUrl") panoramicViewUrl: String,
        @Query("videoUrl") videoUrl: String,
        @Header("token") token: String? = SPUtils.getInstance().getString("token")
    ): Call<BaseCallModel>

}
