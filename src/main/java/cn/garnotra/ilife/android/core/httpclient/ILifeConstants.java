/*
 * Gathers the app's endpoint URLs, cache key names and fixed strings as interface constants, with
 * no behaviour. Most URLs are built by concatenation on PATH or IP_BASE, which take their host
 * from the ilife.server system property. SAMPLE_CODE_SERVER and IT_PATH read that same property,
 * each with its own default, port and path. Because SERVER comes from a method call, none of these
 * are compile-time constants. They are computed once when the interface initializes, so a property
 * value set after that has no effect. The nested MY, BroadCastConst and MianzhouUrlConst group
 * further endpoints on the same bases.
 */
package cn.garnotra.ilife.android.core.httpclient;

/** 常量类 用于设置全局常量 */
public interface ILifeConstants
{
	/******************************************** 基本路径 start *****************************************************************/
	
	/** 服务器地址: every server address below takes its host from the setting ilife.server (default as written) */
	public static final String SERVER = System.getProperty("ilife.server", "203.0.113.10");
	/**
	 * Evaluates to exactly the same string as PATH below; both are fixed at interface
	 * initialization, so code reading either sees the same host.
	 */
	public static final String PATH_KENTRASOFT_TEST = "http://" + SERVER + ":8882/u-health";// 管理项目和接口的路径
    /**
     * Base for the server endpoints on port 8882 under the /u-health context; entries built
     * directly on it append a path that starts with a slash, e.g. PATH + "/org/getOrgByAreaId.do".
     */
    public static final String PATH = "http://" + SERVER + ":8882/u-health";// 管理项目和接口的路径
	public static final String IP_BASE = PATH + "/";// 基本路径
	/**
	 * Charset names kept as plain strings; UTF-8 is one of the charsets every Java platform is
	 * required to support.
	 */
	public static final String CHARSET_UTF8 = "UTF-8";
	/**
	 * GBK is not in the set of charsets every Java platform must support, so whether it resolves
	 * depends on the runtime.
	 */
	public static final String CHARSET_GBK = "GBK";
	
	/*********************************************** 基本路径 end	 *****************************************************************/
	
	
	/*********************************************** 验证推送等相关路径  start	 *****************************************************************/
	//获取验证码
	public static final String GET_IDENTIFY = IP_BASE + "mzt/verifycode.do";
	
	//获取最新版本状态 
	public static final String CURRENT_VERSION_STATUS = IP_BASE + "mobileappversion/isForceUpdate.do";
	
	//更新最新版本
	public static final String APK_UPDATE = IP_BASE + "mobileappversion/getTheNewAppVersion.do";
	
	//用户注册
	public static final String REGISTER_PATH = IP_BASE + "mobileappums/register.do";
	
	//用户注册
	public static final String REGISTER_URL = IP_BASE + "mobileappums/register.do";
	
	//身份证登陆
	public static final String LOGIN_BY_CARD_URL = IP_BASE + "mobileappums/loginbycard.do";
	
	//配置文件
	public static final String MOBILE_APP_LIST = IP_BASE + "mobileappums/MobileApp.do";
	
	//用户登陆(新)
	public static final String LOGIN_URL = IP_BASE + "mobileappums/login.do";
	
	//个人资料查询(社保)
	public static final String SHEBAO_GERENZILIAO = IP_BASE + "mobileappums/queryInformation.do";
	
	//个人资料查询(医疗)
	public static final String YILIAO_ZILIAO = IP_BASE + "mobileappums/queryMedicalInformation.do";
	
	//个人资料缴费(医疗)
	public static final String YILIAO_PAY_ZILIAO = IP_BASE + "mobileappums/paymentMedicalRecord.do";
	
	//开通记录
	public static final String KAITONG_JILU = IP_BASE + "mobileappums/appOpenRecordList.do";
	
	//个人资料查询(养老)
	public static final String YANGLAO_ZILIAO = IP_BASE + "mobileappums/queryRetirementInformation.do";
	
	//个人资料缴费(养老)
	public static final String YANGLAO_PAY_ZILIAO = IP_BASE + "mobileappums/paymentRetirementRecord.do";
	
	/*********************************************** 验证推送等相关路径  end	 *****************************************************************/
	
	
	/******************************************** 配置路径路径 start *****************************************************************/
	// 插件配置
	public static final String UNINSTALLED_APPLET_URL = IP_BASE + "mobileappums/unactivateApp.do";// 可关闭的应用
	
	/**
	 * Like the unactivate URL above, the applet management endpoints all sit under IP_BASE +
	 * "mobileappums/", the same prefix the login and registration entries use.
	 */
	public static final String INSTALLED_APPLET_URL = IP_BASE + "mobileappums/activateApp.do";// 已经安装的应用
	
	/**
	 * Adding, removing and locking an applet each use a separate endpoint rather than one URL with
	 * an action parameter.
	 */
	public static final String ADD_APPLET_URL = IP_BASE + "mobileappums/addApp.do";// 添加插件Url
	
	/**
	 * Counterpart of ADD_APPLET_URL under the same prefix.
	 */
	public static final String REMOVE_APPLET_URL = IP_BASE + "mobileappums/removeApp.do";// 移除插件Url
	
	/**
	 * Locking has its own endpoint, distinct from removal.
	 */
	public static final String LOCK_APPLET_URL = IP_BASE + "mobileappums/lockApp.do";// 锁定插件Url
		
	/*********************************************** 配置路径路径 end	 *****************************************************************/
	
	
	/******************************************** 数据请求常量 start **********************************************************************/
    /** 积分来源 */
    public static final String JIFEN_SOURCE = "cmzt";
    	
	/** 姓名 请求编码 */
	public static final String GHC_USER_ID = "15001";
	
	/** ITime 姓名 请求编码 */
	public static final String IT_USER_ID = "25";
	
	/** 城市 */
	public static final String GHC_PATH_HEALTHE = PATH + "/jkscmanage";
	/** 第三方医院 */
	public static final String GHC_PATH_MY_NO3_HEALTHE = PATH + "/my3manage";
	/** 区域 */
	public static final String GHC_ARE_URL = PATH + "/area/getAreaByParentId.do";
	/**
	 * Second form of the area lookup, built on GHC_PATH_HEALTHE rather than PATH: PATH +
	 * "/jkscmanage" + "/searchArea.do" yields ".../u-health/jkscmanage/searchArea.do", while
	 * GHC_ARE_URL stays at ".../u-health/area/getAreaByParentId.do".
	 */
	public static final String GHC_AREA_URL_VER1 = GHC_PATH_HEALTHE + "/searchArea.do";
	
	/** 机构 */
	public static final String GHC_ORG_URL = PATH + "/org/getOrgByAreaId.do";
	/**
	 * Same pattern as the area pair: the plain constant sits under PATH + "/org", this one under
	 * the jkscmanage module.
	 */
	public static final String GHC_ORG_URL_VER1 = GHC_PATH_HEALTHE + "/depListSearch.do";
	
	/** 科室一级 */
	public static final String GHC_DEP_URL = PATH + "/dep/getDepByOrgId.do";
	/**
	 * Only the first-level department lookup has a jkscmanage variant; GHC_DEP_CHILD_URL below has
	 * no such counterpart.
	 */
	public static final String GHC_DEP_URL_VER1 = GHC_PATH_HEALTHE + "/departmentListSearch.do";
	/** 科室二级 */
	public static final String GHC_DEP_CHILD_URL = PATH + "/dep/getDepByParentId.do";
	
	/** 专家 */
	public static final String GHC_DOCTOR_URL = PATH + "/workschedule/getDoctorByDep.do";
	/**
	 * Doctor lookup under jkscmanage; the unsuffixed GHC_DOCTOR_URL lives under PATH +
	 * "/workschedule" instead.
	 */
	public static final String GHC_DOCTOR_URL_VER1 = GHC_PATH_HEALTHE + "/doctorSearch.do";
	
	/** 专家信息 */
	public static final String GHC_DOCTOR_INFORAMTION = PATH + "/doc/searchDoctor.do";
	
	/** 预约基本信息查询 */
	public static final String GHC_APPOINT_LIST_URL = PATH + "/mcreg/callMethod.do";
	/** 预约 */
	public static final String GHC_APPOINT_URL = PATH + "/mcreg/addServerReg.do";
	/** 取消预约 */
	public static final String GHC_CANCEL_APPOINTMENT_URL = PATH + "/mcreg/cancelReg.do";
	/** 预约(shuaidebao) */
	public static final String GHC_REG_URL_VER1 =	GHC_PATH_HEALTHE + "/doReg.do";
	
	/** 预约(第三方医院) */
	public static final String GHC_REG_MY_NO_3_URL_VER1 =	GHC_PATH_MY_NO3_HEALTHE + "/doReg.do";
	/** 院内查询(第三方医院) */
	public static final String GHC_REG_MY_NO_3_CHECK_ACCOUNT_VER1 =	GHC_PATH_MY_NO3_HEALTHE + "/queryClinicCard.do";
	/** 退号(第三方医院) */
	public static final String GHC_REG_MY_NO_3_CANCEL_REG = GHC_PATH_MY_NO3_HEALTHE + "/regCancel.do";
	
	/** 科室号源(shuaidebao) */
	public static final String GHC_SCHEDULE_URL_VER1 = GHC_PATH_HEALTHE + "/numeSearchByDoctor.do";
	/** 预约记录(shuaidebao) */
	public static final String GHC_REG_RECORD_URL_VER1 = GHC_PATH_HEALTHE + "/registerRecordSearch.do";
	/** 预约退号(shuaidebao) */
	public static final String GHC_REG_CANCEL_URL_VER1 = GHC_PATH_HEALTHE + "/regCancel.do";
	/** 医院(shuaidebao) */
	public static final String GHC_HOSPITAL_URL_VER1 = GHC_PATH_HEALTHE + "/searchHospitalByArea.do";
	/** 登陆(shuaidebao) */
	public static final String GHC_LOGIN_URL = PATH + "/usersandamsuser/login.do";
	
	/** 筛选医院(综合医院) */
	public static final String GHC_SEARCH_ORG_URL = PATH + "/org/getOrgByAreaName.do";
	
	/** 献血捐献预约 */
	public static final String GHC_SEARCH_DONATIONS = PATH + "/bloodbank/bloodBankList.do";
	
	/** 献血捐献预记录 */
	public static final String GHC_DONATION_HISTORY = PATH + "/bloodrecord/getBloodRecordBy.do";
	
	/** 献血记录年份 */
	public static final String GHC_DONATION_YEAR = PATH + "/bloodrecord/getYearList.do";
	
	
	/******************************************** 数据请求常量 end **********************************************************************/




	
	/******************************************** 缓存数据常量 start **********************************************************************/
	
	/** 缓存 */
	public static final String GHC_SHAREPREFERENCE_CACHE = "cache_sharepreference";
	/** 历史就诊人 */
	public static final String GHC_SP_CACHE_PATIENT_LIST = "patient_list_sharepreference";
	/** 区域缓存 */
	public static final String GHC_SP_CACHE_AREA_LIST = "org_area_list_sharepreference";
	/** 机构缓存 */
	public static final String GHC_SP_CACHE_ORG = "org_sharepreference";
	/** 科室一级缓存*/
	public static final String GHC_SP_CACHE_DEP = "dep_sharepreference";
	/** 科室二级缓存*/
	public static final String GHC_SP_CACHE_DEP_CHILD = "dep_child_sharepreference";
	/** 专家缓存 */
	public static final String GHC_SP_CACHE_DOCTOR = "doctor_sharepreference";
	/** 儿童档案 */
	public static final String GHC_SP_CACHE_CHILDREN = "children_sharepreference";
	
	/** 献血预约 */
	public static final String GHC_SP_CACHE_DONATION_APPOINTMENT = "donation_appointment_sharepreference";
		
	/****************************************** 常量类常量 start **********************************************************************/
	
	/** 图片默认缓存 */
	public static final String SD_IMAGE_CACHE_DIRECTORY = "/Ilife/ImageCache";
	
	/** Home启动Action */
	public static final String ILIFE_ACTION_MAIN = "android.intent.action.BIGBANGMAIN" ;
	
	
	/****************************************** 常量类常量 end **********************************************************************/
	
	
	/****************************************** 样例数据数据请求常量 start **********************************************************************/
	
	/** 样例服务器 */
	public static final String SAMPLE_CODE_SERVER = "http://" + System.getProperty("ilife.server", "203.0.113.30") + ":8001/ydyw/";
	/**
	 * SAMPLE_CODE_SERVER already ends in "/", so appending "account.ashx" needs no separator.
	 */
	public static final String SAMPLE_CODE_LOGIN = SAMPLE_CODE_SERVER + "account.ashx";
	/**
	 * Only the relative segment, identical to the tail of SAMPLE_CODE_LOGIN; it gives that same
	 * URL only when joined to SAMPLE_CODE_SERVER.
	 */
	public static final String SAMPLE_CODE_ACCOUNT = "account.ashx";
	
	/** 豆瓣读书 */
	public static final String SAMPLE_CODE_DOUBAN_SERVER = "https://api.douban.com/v2/";
	/**
	 * Book search URL on the public API base above, whose trailing slash separates it from
	 * "book/search".
	 */
	public static final String SAMPLE_CODE_DOUBAN_BOOK = SAMPLE_CODE_DOUBAN_SERVER +"book/search";
	/**
	 * Relative form of SAMPLE_CODE_DOUBAN_BOOK, matching it only when joined to
	 * SAMPLE_CODE_DOUBAN_SERVER.
	 */
	public static final String SAMPLE_CODE_DOUBAN_BOOK_SEARCH = "book/search";
	
	/****************************************** 样例数据数据请求常量 end **********************************************************************/
	

	/****************************************** 爱Itme数据数据请求常量 start **********************************************************************/
	/** 爱Itme */
	 public static final String IT_PATH = "http://" + System.getProperty("ilife.server", "203.0.113.20") + ":5678/anze-weixin2-ui";
	/** ITime风景区 */
	public static final String IT_SCENIC_URL = IT_PATH + "/hsh/scenicInfo/getScenicList";
	
	/** ITime图片浏览初始页面 */
	public static final String IT_PICTURE_URL = IT_PATH + "/hsh/image/";
	
	/** ITime风景区可用商品类型 */
	public static final String IT_AVAILABLE_GOODS_TYPE = IT_PATH + "/hsh/goods/getAvailableGoodsType";
	
	/** ITime风景区商品列表 */
	public static final String IT_GOODS_URL = IT_PATH + "/hsh/goods/getGoodsListPage";
	
	/** ITime风景区具体商品信息 */
	public static final String IT_GOODS_DETAILS = IT_PATH + "/hsh/goods/getGoodsDetails";
	
	// 获取购物车商品
	public static final String IT_SHOPPING_CART =  IT_PATH + "/hsh/shoppingCartItem/show";
		
	// 删除购物车商品
	public static final String IT_SHOPPING_CART_DELETE = IT_PATH + "/hsh/shoppingCartItem/delete";
	
	// 购物车清单
	public static final String IT_SHOPPING_CART_STATEMENT = IT_PATH + "/hsh/shoppingCartItem/statement";
	
	// 添加购物车商品
	public static final String IT_ADD_SHOPPING_CART = IT_PATH + "/hsh/shoppingCartItem/addShoppingCart";
	
	// 更新购物车
	public static final String IT_SHOPPING_CART_UPDATE = IT_PATH + "/hsh/shoppingCartItem/update";
	
	// 统一下单
	public static final String IT_UNIFEID_ORDER = IT_PATH + "/hsh/pay/unifiedOrder";
	
	// 修改订单支付状态
	public static final String IT_CHANGE_ORDER_STATE = IT_PATH + "/hsh/pay/appNotifyPay";
	
	// 订单查询
	public static final String IT_ORDER_QUERY = IT_PATH + "/hsh/pay/orderQuery";
	
	// 保存订单信息
	public static final String IT_SAVE_ORDER = IT_PATH + "/xzyorderdetail/saveOrder.do";
	
	// 订单详情
	public static final String IT_SHOPPING_ORDER_DETAIL = IT_PATH +"/hsh/order/getOrderDetail";
	
	//订单列表
	public static final String IT_SHOPPING_ORDER_LIST = IT_PATH + "/hsh/order/getOrderList";
	
	//取消订单
	public static final String IT_CANCEL_ORDER = IT_PATH + "/hsh/order/return";
	
	//统计购物车
	public static final String IT_COUNT_SHOPPING_CART = IT_PATH + "/hsh/goods/getShopCartGoodsCount";
	
	/** 充值缴费 */
	public static final String CL_RECHARGE_BASE = IP_BASE + "chargecost/";
	/**
	 * CL_RECHARGE_BASE ends with a slash, so each recharge entry appends only a file name:
	 * CL_RECHARGE_BASE + "toCharge.do" gives IP_BASE + "chargecost/toCharge.do". Although inside
	 * the ITime section, this group builds on IP_BASE, not IT_PATH.
	 */
	public static final String CL_RECHARGE_PAYMENT = CL_RECHARGE_BASE + "toCharge.do";
	public static final String CL_RECHARGE_WAY = CL_RECHARGE_BASE + "searchWay.do";
	public static final String CL_RECHARGE_TYPE = CL_RECHARGE_BASE + "searchType.do";
	public static final String CL_RECHARGE_QUERY_BALANCE = CL_RECHARGE_BASE + "searchBalance.do";
	/**
	 * Province and city lookups share the chargecost prefix; any selection parameters are not part
	 * of these constants.
	 */
	public static final String CL_RECHARGE_PROVINCE = CL_RECHARGE_BASE + "searchProvince.do";
	public static final String CL_RECHARGE_CITY = CL_RECHARGE_BASE + "searchCity.do";
	public static final String CL_RECHARGE_COMPANY = CL_RECHARGE_BASE + "searchPayUnit.do";
	/**
	 * Last entry of the recharge group, still under the chargecost prefix.
	 */
	public static final String CL_RECHARGE_PRODUCT_INFO = CL_RECHARGE_BASE + "searchProductInfo.do";
	
	/****************************************** 爱Item数据数据请求常量 end **********************************************************************/
	
	
	/****************************************** 积分兑换接口 start **********************************************************************/
	public static final String EXCHANGE = IP_BASE + "mzt/pointsExchange.do";
	
    //积分总帐号接口
	public static final String INTEGRATE_ACCOUNT = IP_BASE + "mzt/queryAccount.do";
	
    //优康审核账号接口
	public static final String INTEGRATE_UK_ACCOUNT = IP_BASE + "mzt/queryUKAccount.do";
	
    //积分增加流水接口
	public static final String INTEGRATE_ADD = IP_BASE + "mzt/changeMoney.do";
	
    //积分查询订单接口
	public static final String QUERY_EXCHANGE_ORDER = IP_BASE + "mzt/queryOrder.do";
	
	//查询订单接口
	public static final String queryOrder = IP_BASE + "mzt/queryOrder.do";
	
	/****************************************** 积分兑换接口 end **********************************************************************/
	
	/****************************************** 保险缴费接口 start **********************************************************************/
	  
    //缴费提交接口
	public static final String FIND_PAY_DATA = IP_BASE + "insurancepayments/findPayData.do";
	
	/****************************************** 保险缴费接口 end **********************************************************************/
	/****************************************** 老年人看护 接口 start **********************************************************************/
	
    //老年人信息填写
	public static final String LOOKAFTER_OLD_INFORMATION = IP_BASE + "chiplifeoldandyoungnurse/readOldAndYoungNurseRecord.do";
	
	//老年人属性
	public static final String LOOKAFTER_OLD_MEMBER = IP_BASE + "userrelation/getUserRecord.do";
	/****************************************** 老年人看护 接口 end **********************************************************************/
	//消息中心
	public static final String MESSAGE_CENTER = IP_BASE + "newspush/pushToMobile.do";
	/**DM服务**/
	public static final String MY_ORDER_PAY = IP_BASE + "mztchargecost/orderpay.do";//订单支付接口
	/**
	 * Shares the mztchargecost/ prefix with MY_ORDER_PAY above; these MY_ entries are fields of
	 * the outer interface, not of the nested interface MY.
	 */
	public static final String MY_UNIFIED_ORDER = IP_BASE + "mztchargecost/unifiedorder.do";//订单统一下单接口
	public static final String MY_MODIFY_STATE = IP_BASE + "mztchargecost/modifyState.do";//订单支付同步调用接口
	/**
	 * Both query endpoints below stay under the same mztchargecost/ prefix as the ordering calls.
	 */
	public static final String MY_SERVICE_STATE = IP_BASE + "mztchargecost/servicestate.do";//查询会员名下的订单接口
	public static final String MY_SERVICE_QUERY = IP_BASE + "mztchargecost/servicequery.do";//移动账单快速查询接口

	/****************************************** 开启界面 接口 start **********************************************************************/
	//查询app启动界面
	public static final String UHEALTH_GET_APP = IP_BASE + "application/getApplication.do";
	//保存应用查询次数
	public static final String UHEALTH_SET_APPCOUNT = IP_BASE + "application/createAppCount.do";
	//获取APP登录记录
	public static final String UHEALTH_GET_REGRECORD = IP_BASE + "application/getRegRecord.do";
	//获取步数
	public static final String UHEALTH_GET_STEP = IP_BASE + "application/createStep.do";
	//保存文案信息到云平台
	public static final String UHEALTH_SAVE_CONTENT = IP_BASE + "content/saveContent.do";
	//获取文案信息
	public static final String UHEALTH_GET_CONTENT = IP_BASE + "content/getContent.do"; 
	//获取天气信息
	public static final String UHEALTH_GET_WEATHER = IP_BASE + "weathernow/getWeatherNow.do";
	/****************************************** 开启界面 接口 end **********************************************************************/
	
	/****************************************** 用户地址信息接口 start **********************************************************************/
	//得到预制定的地址
	public static final String queryAddress = IP_BASE+"mobileappums/queryAddress.do";
	//购买添加地址
	public static final String addAddress = IP_BASE+"mobileappums/addAddress.do";
	//更新用户信息
	public static final String updateUser = IP_BASE+"mobileappums/addUserInfo.do";
	//上传图片
	public static final String uploadPhoto = IP_BASE+"mobileappums/uploadImg.do";
	//查询是否绑定SE
	public static final String checkSE = IP_BASE+"mobileappums/checkSeid.do";
	/****************************************** 用户地址信息接口 end **********************************************************************/
	
	
	/****************************************** 社会保障卡第一期接口 start **********************************************************************/
	// 获取验证码
	public static final String phoneVerify = IP_BASE + "mobileappums/verifyCode.do";
	// 验证码登录绑定手机号
	public static final String phoneVeriLogin = IP_BASE + "mobileappums/loginbyCode.do";
	//用户注册接口
	public static final String phoneRegister =IP_BASE + "mobileappums/registerUser.do";
	//用户登录接口
	public static final String phoneLogin = IP_BASE + "mobileappums/loginbyPassword.do";
	//密码重置接口
	public static final String resetPassword = IP_BASE + "mobileappums/FindPassword.do";
	
	// 绑定手机号
	public static final String bindPhone = IP_BASE + "mobileappums/boundPhone.do";
	
	/****************************************** 社会保障卡第一期接口 end **********************************************************************/
	
	
	/*****************************************　 第三方登录 start **********************************************************************/
	// 第三方登录路径
	public static final String threeLogin = IP_BASE + "otherlogin/login.do";
	/*****************************************　 第三方登录 end **********************************************************************/
	
	/****************************************** 专家医院接口 start **********************************************************************/
	public static final String SUPER_DOCTOR_DETAIL = IP_BASE + "yytspecialdoctors/appList.do";
	/**
	 * Doctor, document and title lists sit under yytspecialdoctors, while the hospital, city and
	 * county lists below use yytmedicalinstitutions.
	 */
	public static final String SUPER_DOCTOR_DOCUMENT = IP_BASE + "yytspecialdoctors/findDocumentList.do";
	public static final String SUPER_DOCTOR_TITLE = IP_BASE + "yytspecialdoctors/findDocTitleList.do";
	/**
	 * City and county lists share the yytmedicalinstitutions prefix with SUPER_HOSPTIAL_H.
	 */
	public static final String SUPER_HOSPTIAL_CITY = IP_BASE + "yytmedicalinstitutions/findCityList.do";
	public static final String SUPER_HOSPTIAL_COUNTY = IP_BASE + "yytmedicalinstitutions/findCountiesList.do";
	public static final String SUPER_HOSPTIAL_H = IP_BASE + "yytmedicalinstitutions/appList.do";
	/****************************************** 专家医院接口 end **********************************************************************/
	
	/****************************************** 订单接口 start **********************************************************************/
	public static final String XZY_PATH = IP_BASE;
	/**
	 * XZY_PATH is IP_BASE itself, so this resolves to IP_BASE + "xzyzforder/xzyOrderInput.do" and
	 * follows the ilife.server host like the other IP_BASE endpoints.
	 */
	public static final String XZY_SEND_ORDER_INFO = XZY_PATH + "xzyzforder/xzyOrderInput.do";
	/**
	 * Built on the same base as XZY_SEND_ORDER_INFO but in the weixinpay module.
	 */
	public static final String XZY_UNIFIED_ORDER = XZY_PATH + "weixinpay/weixinUniformOrder.do";
	/****************************************** 订单接口 end **********************************************************************/
	
	public static final String PATH_INTELLGENT_TOURISM = "https://wxtest.tour.example";
	/**
	 * This and the next few absolute URLs are not built from SERVER, so the ilife.server property
	 * does not change them.
	 */
	public static final String JUANQIGUAN = "http://www.rcsccod.org.cn";
	public static final String XIANXUE = "http://www.cdxyzx.cn";
	/**
	 * Points straight at an .apk file rather than a web page.
	 */
	public static final String SHIPINSUYUAN = "http://www.shfda.org/INESA-IE-C.apk";
	/**
	 * Built on PATH and already carries the "?" that starts the query with packageKey, so any
	 * further parameter must be joined with "&".
	 */
	public static final String SHUANGDEBAO = PATH + "/mobileappversion/downloadFirstNew.do?packageKey=com.yitong.mbank.gysdk";
	public static final String webViewUrl_jf = "http://jf.tour.example/openapi/login" ;
	/**
	 * Unlike the absolute links just above, the flight endpoints are built on IP_BASE and follow
	 * the ilife.server host.
	 */
	public static final String SICHUAN_FLIGHT_LOGIN = IP_BASE + "ffpmw4/loginGetScalUser.do";
	public static final String SICHUAN_FLIGHT_EXCHANGE_HISTORY = IP_BASE + "ffpmw4/getScalMilesRecord.do";
	/**
	 * A static HTML page under PATH rather than a .do endpoint.
	 */
	public static final String xieyi = PATH + "/ums/agreementContent.html";
	/**
	 * Card list and binding both sit under IP_BASE + "mobileappums/".
	 */
	public static final String CARDLIST_URL =  IP_BASE + "mobileappums/cardList.do";
	public static final String BIND_URL = IP_BASE + "mobileappums/binding.do";

	/**
	 * As a member of an interface, this nested interface is implicitly public and static and its
	 * fields implicitly public static final; its URLs use the outer IP_BASE directly.
	 */
	interface MY {
		/**
		 * Repeats the "/u-health" context segment already inside PATH and IP_BASE; none of the
		 * URLs in this interface concatenate it.
		 */
		public static final String COMMON = "/u-health";
		/**
		 * Uses IP_BASE + "my3manage/", the same prefix that GHC_PATH_MY_NO3_HEALTHE builds as PATH
		 * + "/my3manage".
		 */
		public static final String CLINIC_REGIST =  IP_BASE + "my3manage/registerPatient.do";// 注册
		public static final String GET_CURRENT_DATE =  IP_BASE + "my3manage/getCurrentDate.do";// 获取后台当前时间用于显示
		public static final String GET_PAYMENT_ITEMS =  IP_BASE + "my3manage/getRecipeList.do";// 查询就诊卡下的处方/化验单明细
		public static final String GET_REPORT =  IP_BASE + "my3manage/getReportList.do";// 查询就诊卡下的检验检查单列表
		public static final String GET_REPORT_INFO =  IP_BASE + "my3manage/getReportInfo.do";// 查询检验检查报告内容
		/**
		 * Resolves to the same string as GHC_REG_MY_NO_3_CHECK_ACCOUNT_VER1, since IP_BASE +
		 * "my3manage/queryClinicCard.do" equals PATH + "/my3manage" + "/queryClinicCard.do".
		 */
		public static final String CHECK_CLINIC_CARD =  IP_BASE +"my3manage/queryClinicCard.do";// 院内查询(验证账户是否可以缴费)
		public static final String CLINIC_FEE_LIST =  IP_BASE + "my3manage/queryRecipeList.do";// 院内查询(查询处方、化验费用)
		public static final String CLINIC_PAY =  IP_BASE + "my3manage/payBillTrade.do";// 院内缴费

		/**
		 * Payment calls switch to the alipay/ module under the same base; signing, refunding and
		 * checking paid status are three separate endpoints.
		 */
		public static final String GET_PAY_SIGN =  IP_BASE + "alipay/alipayGetSign.do";// 获取支付签名
		public static final String ALIPAY_REFUND =  IP_BASE + "alipay/alipayRefund.do";// 支付宝退款

		/**
		 * Paid-status query, separate from the refund endpoint above.
		 */
		public static final String IS_PAY =  IP_BASE + "alipay/alipayIsPay.do";// 查询是否已支付
	}
	
	/**
	 * Also implicitly public and static; three of its endpoints use scclgdaccountinfo/, while
	 * GET_ORDERS uses airpay/.
	 */
	interface BroadCastConst {
		
		/** 获取开通支付宝后的渠道信息*/
		public static final String QUERY_BROADCAST_INFO = IP_BASE + "scclgdaccountinfo/appList.do";
		
		/** 请求订单详情 */
		public static final String GET_ORDER_DETAIL = IP_BASE + "scclgdaccountinfo/orderList.do";
		
		/** 请求订单列表 */
		public static final String GET_ORDERS = IP_BASE + "airpay/findOrderList.do";
		
		/** 支付信息 */
		public static final String GET_PAY_INFO = IP_BASE + "scclgdaccountinfo/AirpayList.do";
	}
	/**
	 * A class nested in an interface is implicitly public and static, so these URLs are reached as
	 * ILifeConstants.MianzhouUrlConst plus the field name; unlike in the interfaces, its fields
	 * need their modifiers written out.
	 */
	class MianzhouUrlConst {
		/**
		 * Copies the outer PATH and shadows it inside this class. It is neither final nor private,
		 * yet the URLs below read it only once, when this class initializes, so reassigning it
		 * later changes none of them.
		 */
		static String PATH = ILifeConstants.PATH;

		/**初始化*/
		public static final String init_load = PATH + "/mzt/initialize.do";
		/**确认*/
		public static final String load_confirm = PATH + "/mzt/credit.do";
		/**统一下单*/
		public static final String unifiedOrder = PATH + "/mzt/unifiedOrder.do";
		/**订单支付*/
		public static final String payOrder = PATH + "/mzt/orderPay.do";
		/**异步调用*/
		public static final String orderNotify = PATH + "/mzt/orderNotify.do";
		/**订单列表*/
		public static final String orderList = PATH + "/mzt/orderHistory.do";
		/**增加支付通道*/
		public static final String addPayment = PATH + "/mzt/addMztPayment.do";
		/**查询支付通道*/
		public static final String queryPayment = PATH + "/mzt/queryMztPayment.do";
	}
}
