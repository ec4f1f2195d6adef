/*
 * Gathers the app's string constants: mostly request addresses for one remote HTTP service, plus
 * action keys and app identifiers. Some addresses are written out as complete literals and many
 * are built by appending a path to the shared base url. There are no methods and no mutable state,
 * and every field is a public static final String. Each value is a compile-time constant
 * expression, including the url + path concatenations, so the Java compiler copies it into any
 * class that reads it. A change here therefore reaches callers only when they are recompiled, and
 * editing url moves only the concatenated constants, not the full literals.
 */
package com.car.carexcellent.constants;

/**
 * Holds only static fields, so callers read values as Constants.NAME without creating an instance;
 * nothing runs at call time, because every initializer is a constant expression.
 */
public class Constants {


	/**
	 * Written out in full with the host rather than built from url, like the other literals
	 * through CHECK_VIN and the report and staff groups below, so changing url leaves it untouched
	 * and a host move has to edit each such literal separately.
	 */
	public static final String GET_LMFENXIANG = "https://www.vehicleshop.example/user/get_lmfenxiang_url";
	/**
	 * Pairs with GET_MATCHING_LIST_CAR_URL: both sit under the same Kehu path and differ only by
	 * the list suffix on the last segment, so keep them consistent if that path changes.
	 */
	public static final String GET_MATCHING_CAR_URL = "https://www.vehicleshop.example/Kehu/pipeicheliang";
	public static final String GET_MATCHING_LIST_CAR_URL = "https://www.vehicleshop.example/Kehu/pipeichelianglist";
	public static final String GET_INFO = "https://www.vehicleshop.example/System/get_aboutus";//关于我们详情
	/**
	 * Uses a lowercase kehu segment where several neighbours write Kehu; each string keeps its
	 * letters exactly as typed, so the two spellings are separate values and a text search for one
	 * misses the other.
	 */
	public static final String GET_MENDIAN = "https://www.vehicleshop.example/kehu/get_my_mendian";
	/**
	 * Shares the dingdan path with GET_DLIST, and the two differ only in the b or d that starts
	 * the last segment, so mixing up the names silently swaps which list a caller requests.
	 */
	public static final String GET_BLIST = "https://www.vehicleshop.example/dingdan/blist";// 商家可见的
	public static final String GET_DLIST = "https://www.vehicleshop.example/dingdan/dlist";// 我的下单列表
	/**
	 * Path ends in get_tm_shangjia under user/, which is not the same address as
	 * URL_GET_MERCHANT_INFO further down, built on a Business path.
	 */
	public static final String GET_SHANGJIA = "https://www.vehicleshop.example/user/get_tm_shangjia";
	public static final String CHANGE_MEMO = "https://www.vehicleshop.example/dingdan/beizhu";
	public static final String QUXIAOYUDING = "https://www.vehicleshop.example/Business/quxiaoyuding";// 取消预定
	/**
	 * Dingdan is capitalized here and in SUBMENT_ORDER but lowercase in GET_BLIST, GET_DLIST and
	 * CHANGE_MEMO; each constant carries its own spelling.
	 */
	public static final String MAKE_SURE_ORDER = "https://www.vehicleshop.example/Dingdan/create";// 确认订单
	public static final String SUBMENT_ORDER = "https://www.vehicleshop.example/Dingdan/pay";// 提交订单
	/**
	 * Differs from GET_LMFENXIANG only by the lm prefix in its last segment; both are full
	 * literals under user/.
	 */
	public static final String GET_FENXIANG_URL = "https://www.vehicleshop.example/user/get_fenxiang_url";

	/**
	 * Full literal whose path differs from URL_UNION_DETAIL further down, so the two are not
	 * interchangeable even though both concern union details by name.
	 */
	public static final String LIANMENG_DETAILS = "https://www.vehicleshop.example/Business/lianme_user_list";

	/**
	 * Base for every constant written as url + path: it ends with a slash and each appended path
	 * starts without one, so url + "Tourist/denglu" yields the base followed directly by
	 * Tourist/denglu. Dropping the trailing slash would fuse host and path in all derived values.
	 */
	public static final String url = "https://www.vehicleshop.example/";
	/**
	 * Ends in the pic_token= query parameter with no value, so the caller appends the token
	 * itself; its scheme is http while url uses https, and as a full literal it does not follow
	 * url.
	 */
	public static final String OBTAIN_PIC_CODE = "http://www.vehicleshop.example/tourist/get_code?pic_token=";
	/**
	 * Business path written in full here, while most later Business constants reach the same host
	 * through url + "Business/...".
	 */
	public static final String CHECK_PERMISSION = "https://www.vehicleshop.example/Business/isdianzhang";
	/**
	 * CHECK_AUTHENTICATE, USER_INFO, GET_MY_POWER and the department and user constants below all
	 * share the quanxian path.
	 */
	public static final String CHECK_AUTHENTICATE="https://www.vehicleshop.example/quanxian/check";
	public static final String CHECK_VIN="https://www.vehicleshop.example/baogao/check_vin";

	/**
	 * The five report constants share the prefix kehu/get_baobiao_ and differ only in the final
	 * word; they are full literals, so a change to that prefix must be made in all five.
	 */
	public static final String GET_REPORT = "https://www.vehicleshop.example/kehu/get_baobiao_index";
	public static final String GET_REPORT_ZONGLAN = "https://www.vehicleshop.example/kehu/get_baobiao_zonglan";
	public static final String GET_REPORT_XIAOSHOU = "https://www.vehicleshop.example/kehu/get_baobiao_xiaoshou";
	public static final String GET_REPORT_CAIGOU = "https://www.vehicleshop.example/kehu/get_baobiao_caigou";
	public static final String GET_REPORT_KUCUN = "https://www.vehicleshop.example/kehu/get_baobiao_kucun";

	/**
	 * Action keys whose values are their field names in lowercase; they carry no address, and two
	 * keys sharing a value would be indistinguishable wherever they are compared.
	 */
	public static final String INTENT_ACTION_ADD_STAFF = "intent_action_add_staff";
	public static final String INTENT_ACTION_EDIT_STAFF = "intent_action_edit_staff";
	public static final String INTENT_ACTION_SECLECT_STAFF = "intent_action_seclect_staff";

	/**
	 * The ID-picture and body-picture keys form a pair that differs only by id versus body in the
	 * value.
	 */
	public static final String INTENT_ACTION_SUBMIT_ID_PIC = "intent_action_submit_id_pic";
	public static final String INTENT_ACTION_SUBMIT_BODY_PIC = "intent_action_submit_body_pic";

	public static final String INTENT_ACTION_ADD_CAR = "intent_action_add_car";
	public static final String INTENT_ACTION_MERCHANT = "intent_action_merchant";
	/**
	 * Starts with the same text as INTENT_ACTION_MERCHANT but, compared as whole strings, the two
	 * values are distinct.
	 */
	public static final String INTENT_ACTION_MERCHANT_COLLECTION_LIST = "intent_action_merchant_collection_list";
	public static final String INTENT_ACTION_ADD_CAR_SELL = "intent_action_add_car_sell";
	public static final String INTENT_ACTION_PERSON = "intent_action_person";
	public static final String INTENT_ACTION_UNION_DETAIL = "intent_action_union_detail";
	public static final String INTENT_ACTION_BUILD_UNION = "intent_action_build_union";

	public static final String INTENT_ACTION_SELECT_CUSTOMER = "intent_action_select_customer";



	/**
	 * GET_YUANGONG and GET_YUANGONG1 reach different paths, user/get_mendian_user_list and
	 * User/yuangong, so the numeric suffix does not mark a variant of the same request.
	 */
	public static final String GET_YUANGONG = "https://www.vehicleshop.example/user/get_mendian_user_list";
	public static final String GET_YUANGONG1 = "https://www.vehicleshop.example/User/yuangong";

	public static final String GET_CHEKUANG = "https://www.vehicleshop.example/Business/getmiaoshu";
	public static final String CHUKU = "https://www.vehicleshop.example/user/get_chuku_button";

	/**
	 * ADD_QUANXIAN and GET_QUANXIAN share the user/ path but name different endpoints; neither is
	 * built from url.
	 */
	public static final String ADD_QUANXIAN = "https://www.vehicleshop.example/user/get_have_add_yuangong_quanxian_list";
	public static final String GET_QUANXIAN = "https://www.vehicleshop.example/user/get_quanxian_button";

	/**
	 * Holds exactly the same string as GET_USER below; they are separate constants, so editing one
	 * leaves the other on the old path.
	 */
	public static final String USER_INFO = "https://www.vehicleshop.example/quanxian/get_user";


	/**
	 * 权限管理
	 * */
	public static final String GET_MY_POWER = "https://www.vehicleshop.example/quanxian/get_my_power";

	/**
	 * 部们
	 * */
	public static final String BUMEN_ALL_LIST = "https://www.vehicleshop.example/quanxian/get_all_deps";
	/**
	 * BUMEN_ADD, BUMEN_UPDATE and BUMEN_DEL share the quanxian path with the user group, alongside
	 * BUMEN_ALL_LIST, whose value equals GET_ALL_LIST_DEPT.
	 */
	public static final String BUMEN_ADD = "https://www.vehicleshop.example/quanxian/add_dep";
	public static final String BUMEN_UPDATE = "https://www.vehicleshop.example/quanxian/update_dep";	
	public static final String BUMEN_DEL = "https://www.vehicleshop.example/quanxian/delete_dep";
	/**
	 * Lists users of a department through get_dep_user_list, a different path from the
	 * all-departments list.
	 */
	public static final String BUMEN_LIST = "https://www.vehicleshop.example/quanxian/get_dep_user_list";

	/**
	 * 用户
	 * */
	public static final String USER_ADD = "https://www.vehicleshop.example/quanxian/add_user";
	/**
	 * USER_DEL and USER_UPDATE, with USER_ADD, mirror the department add, delete and update paths
	 * with user in place of dep.
	 */
	public static final String USER_DEL = "https://www.vehicleshop.example/quanxian/delete_user";
	public static final String USER_UPDATE = "https://www.vehicleshop.example/quanxian/update_user";	
	
	/**
	 * Same value as USER_INFO; either name yields the identical address.
	 */
	public static final String GET_USER = "https://www.vehicleshop.example/quanxian/get_user";

	/**
	 * Same value as BUMEN_ALL_LIST, so moving that address means editing both constants together.
	 */
	public static final String GET_ALL_LIST_DEPT = "https://www.vehicleshop.example/quanxian/get_all_deps";


	//版本
	public static final String URL_BANBEN = url + "index/get_last_version";

	/** 获取手机验证码 */
	public static final String URL_OBTAIN_AUTH_CODE_FOR_REG = url
			+ "Tourist/send_mobile_code";
	/** 注册提交 */
	public static final String URL_MERCHANT_REGISTER_SUBMIT = url
			+ "Tourist/zhuce";
	/** 商家列表 */
	public static final String URL_GET_MERCHANT_LIST = url
			+ "Business/shangjialist";
	/** 邀请商家 */
	public static final String URL_INVITE_MERCHANT = url
			+ "Business/lianmen_yaoqing";
	/** 同意商家的申请 */
	public static final String URL_INVITE_AGREE = url
			+ "Business/lianmen_tongyisq";
	/** 拒绝商家的申请 */
	public static final String URL_INVITE_REFUSE = url
			+ "Business/lianmen_jujuesq";
	/** 车辆预定验证码验证 */
	public static final String URL_BOOK_VERIFY = url
			+ "Business/cheliangyuding";
	/** 联盟列表 */
	public static final String URL_GET_UNION_LIST = url
			+ "Business/lianm_list";
	/** 商家信息 */
	public static final String URL_GET_MERCHANT_INFO = url
			+ "Business/getshangjia";

	/** 联盟商家列表 */
	public static final String URL_UNION_MERCHANT_LIST = url
			+ "Business/shangjia";

	/** 添加联盟 */
	public static final String URL_ADD_UNION = url
			+ "Business/lianm_add";

	/** 取消特卖 */
	public static final String URL_CANCEL_SALE = url
			+ "Business/quxiaotemai";

	/** 加入联盟 */
	public static final String URL_JOIN_UNION = url
			+ "Business/lianm_sq";

	/** 统计 */
	public static final String URL_SYSTEM_STATIS = url
			+ "Business/meiritongji";

	/** 车辆退出联盟 */
	public static final String URL_QUIT_UNION = url
			+ "Business/tuichu_lianmeng";

	/** 联盟车辆列表 */
	public static final String URL_UNION_CARLIST = url
			+ "Business/lianmche_list";

	/** 商家收藏车辆 */
	public static final String URL_ADD_COLLECTION = url
			+  "Business/shoucang_add_sj";

	/** 用户中心 车辆列表 */
	public static final String URL_PERSON_MYRELEASE = url
			+ "Person/get_myfabu";
	/** 收藏车辆 */
	public static final String URL_PERSON_ADD_COLLECT = url+ "Person/shoucang_add_yh";

	/** 收藏列表 */
	public static final String URL_PERSON_COLLECTION = url + "Person/get_myshoucang";

	/** 删除收藏 */
	public static final String URL_PERSON_DEL_COLLECT = url + "Person/del_shoucang";
	/** 用户中心 用户个人信息 */
	public static final String URL_PERSON_USER_INFO = url
			+ "Person/mymsg";
	/** 用户中心 设置用户信息 */
	public static final String URL_PERSON_SET_INFO  = url
			+ "Person/huiyuanedit";
	/** 车辆信息 */
	public static final String URL_PERSON_GET_CARINFO = url + "Index/get_car";

	/** 用户待处理未读消息推 */
	public static final String URL_PUSH_MESSAGE= url
			+ "Person/xiaoxituisong";
	/** 系统消息  */
	public static final String URL_SYSTEM_MESSAGE = url
			+ "System/newslist";
	/** 意见反馈  */
	public static final String URL_FEEDBACK = url
			+ "System/liuyan";

	/** 后台 获取车辆列表 */
	public static final String URL_GET_CAR_LIST  = url
			+ "Person/buycar_list";
	/** 后台 转零售 */
	public static final String URL_TRANSFER_TO_SALE = url
			+ "Business/zhuantemai";
	/** 后台 车辆状态改变 */
	public static final String URL_CHANGE_SATE = url
			+ "Business/gaizhuangtai";
	/** 特卖车辆列表 */
	public static final String URL_TM_CARLIST = url
			+ "Business/get_tm_list";

	/** 删除车辆 */
	public static final String  URL_MERCHANT_DEL_CAR = url + "Person/del_car";

	/** 取消回收  */
	public static final String URL_CANCEL_HUISHOU = url
			+ "Business/huishou";

	/** 商家收藏列表 */
	public static final String URL_MERCHANT_COLLECTION = url + "Business/get_myshoucang";
	/** 商家删除收藏 */
	public static final String URL_MERCHANT_DEL_COLLECTION = url + "Business/shoucang_del";
	/**
	 * 添加车辆" Business/car_ruku
	 * */
	public static final String URL_ADD_CAR = url + "Business/car_ruku";
	
	/** 提交车辆照片  */
	public static final String URL_CAR_SUBMIT_PIC = url + "Business/tupian";
	
	/** 预约买车 */
	public static final String URL_WANT_BUY = url + "Person/qiugouadd";
	
	/** 获取车身类型 */
	public static final String URL_GET_CARBODY = url + "Person/chexing";
	/** 获取车品牌 */
	public static final String URL_GET_CARBRAND = url + "Index/pinpai";
	
	/** 获取年限 */
	public static final String URL_GET_CARLIFE = url + "Person/nianxian";
	
	/** 获取kilometers */
	public static final String URL_GET_KILEMETERS = url + "Person/gonglishu";
	
	/** 获取预约价格  */
	public static final String URL_GET_CARPRICE = url + "Person/jiage";
	
	/** 修改密码  */
	public static final String URL_PERSON_CHANGEPASS = url + "Person/edit_password";
	
	/** 预约卖车  */
	public static final String URL_SELL_CAR = url + "Person/yuyue_maiche";
	
	/** 强制绑定密码  */
	public static final String URL_PERSON_BANGDINGMIMA = url + "Person/bangdingmima";
	
	/** 用户中心  更换绑定手机 */
	public static final String URL_PERSON_CHANGE_PHONE = url + "Person/bangding";
	
	/** 车商验证后正式登陆提取信息  */
	public static final String URL_LOGIN = url + "Tourist/denglu";

	/** 退出登录 */
	public static final String URL_LOGOUT = url + "Tourist/logout";
	
	/** 车辆针对性订阅 */
	public static final String URL_CAR_SUBSCRIBE = url + "Business/car_dingyue";//车辆针对性订阅接口

	/** 车辆订阅列表 */
	public static final String URL_SUBSCRIBE_LIST = url + "Business/car_dingyuelist";//车辆针对性订阅接口列表

	/** 取消订阅 */
	public static final String URL_DEL_SUBSCRIBE = url + "Business/car_dingyuedel";//取消订阅

	/** 删除我的发布车源 */
	public static final String URL_DEL_MYRELEASE = url + "Person/myfabu_del";

	/** 商家修改密码  */
	public static final String URL_CHANGE_PWD_MERCHANT = url + "Person/edit_password";
	
	/** 获取联盟详情、找回密码验证码校验(H5) */
	public static final String URL_UNION_DETAIL = url + "Business/lianmeng_xiangqing";//联盟详情
	/**
	 * Built from url, so it moves with the base; it and URL_CHANGE_PASSWORD sit under Tourist and
	 * differ by the numeric suffixes 2 and 3.
	 */
	public static final String URL_BACK_PASSWORD_2 = url + "Tourist/zhaohuimima2";// 找回密码2
	/**
	 * Despite the similar name, this path differs from URL_PERSON_CHANGEPASS and
	 * URL_CHANGE_PWD_MERCHANT, which both hold Person/edit_password; choose by path, not by name.
	 */
	public static final String URL_CHANGE_PASSWORD = url + "Tourist/zhaohuimima3";// 修改密码
	/**
	 * The missing spaces around + do not change the value: url followed directly by
	 * Tourist/tuijian.
	 */
	public static final String URL_RECOMMEND_CAR = url+"Tourist/tuijian";

	/** 获取分享参数 */
	public static final String URL_GET_SHARE_PARAMS= url
			+ "Tourist/weixinfenxiang";
	/** 立即定价 */
	public static final String URL_SAVE_PRICE= url
			+ "Business/dingjia";
	/** 车辆出库 */
	public static final String URL_CAR_OUT_STORE= url
			+ "Business/car_chuku";

	/** 广告 */
	public static final String URL_ADVERTISE = url + "Tourist/guanggao";
	/** 倒计时 */
	public static final String URL_COUNTDOWN = url + "Tourist/daojishi";

	/** 品牌车辆 */
	public static final String URL_BRAND_CAR = url + "Index/pinpai1";
	/** 车辆品牌 */
	public static final String URL_ADD_CAR_BRAND = url + "Kehu/pinpai3";

	/** 商家车辆列表 */
	public static final String URL_MERCHANT_CARLIST = url + "Business/get_car_list";
	/** 车辆详情 */
	public static final String URL_ONBASE_DETAIL = url + "Business/get_car";
	/** 编辑库存车辆 */
	public static final String URL_CAR_DETAIL_EDIT = url + "Business/edit_kucar";
	/** 上传车辆图片 */
	public static final String URL_CAR_ADD = url + "Business/tupian1";
	/** 删除车辆图片 */
	public static final String URL_CAR_DELETE = url + "Business/tupian_del";
	/** 车辆合同 */
	public static final String URL_CAR_CONTRACT = url + "Business/hetong";
	/** 申请认证 */
	public static final String URL_REQUEST_VERIFY = url + "Business/renzheng";

	/** 员工列表 */
	public static final String URL_GET_STAFFS = url + "User/user_list";
	/** 添加员工 */
	public static final String URL_ADD_STAFF = url + "User/user_add";
	/** 编辑员工 */
	public static final String URL_EDIT_STAFF = url + "User/user_edit";
	/** 删除员工 */
	public static final String URL_DELETE_STAFFS = url + "User/user_del";
	/** 权限列表 */
	public static final String URL_GET_STAFF_ACCESS = url + "User/quanxian";
	/** 员工权限 */
	public static final String URL_GET_EDIT_STAFF_ACCESS = url + "User/user_quanxian";
	/** 添加门店 */
	public static final String URL_STORE_ADD = url + "User/mendian_add";
	/** 编辑门店 */
	public static final String URL_STORE_EDIT = url + "User/mendian_edit";
	/** 删除门店 */
	public static final String URL_DELETE_STORE = url + "User/mendian_del";

	/** 全部客户 */
	public static final String URL_GET_CUSTOMER_LIST = url + "Kehu/quanbukehu";
	/** 客户详情 */
	public static final String URL_GET_CUSTOMER_DETAIL = url + "Kehu/kehuxiangqing";
	/** 添加客户 */
	public static final String URL_ADD_CUSTOMER_SAVE = url + "Kehu/kehuadd";
	/** 编辑客户 */
	public static final String URL_EDIT_CUSTOMER_DETAIL = url + "Kehu/kenewedit";
	/** 客户跳转 */
	public static final String URL_GET_COUSTOMER = url + "Kehu/kehutiaozhuan";
	/** 客户来源 */
	public static final String URL_GET_COUSTOMER_SOURCE = url + "Kehu/kehulaiyuan";
	/** 客户级别 */
	public static final String URL_GET_CUSTOMER_LEVEL = url + "Kehu/kehujibie";
	/** 客户跟进 */
	public static final String URL_FOLLOW_UP_CLIENT = url + "Kehu/kehugenjin";
	/** 客户跟踪 */
	public static final String URL_CUSTOMER_TRACK = url + "Kehu/kehugenzong";
	/** 客户维系 */
	public static final String URL_CUSTOMER_RETENTION = url + "Kehu/kehuweixi";
	/** 工作统计 */
	public static final String URL_CUSTOMER_FINISH_WORK = url + "Kehu/gongzuotongji";
	/** 员工工作统计 */
	public static final String URL_GET_STAFF_STATISTICS = url + "Kehu/gongzuotongji";
	/** 员工列表 */
	public static final String URL_GET_STAFF_LIST = url + "kehu/get_user_list";
	/** 所属门店 */
	public static final String URL_GET_STORE_BELONG_TO = url + "Kehu/suoshumendian";
	/** 转化率 */
	public static final String URL_GET_CONVERSION_RATE = url + "Kehu/zhuanhualv";
	/** 收购渠道 */
	public static final String URL_ACQUISITION_CHANNELS = url + "Kehu/shougouqudao";
	/** 质保等级 */
	public static final String URL_QUALITY_LEVEL = url + "Kehu/zhibaodengji";
	/** 意向车龄 */
	public static final String URL_INTENT_AGE = url + "Kehu/yixiangcheling";
	/** 意向颜色 */
	public static final String URL_INTENT_COLOR = url + "Index/yixiangyanse";
	/** 变速箱 */
	public static final String URL_INTENT_GEARBOXES = url + "Kehu/biansuxiang";
	/** 意向里程 */
	public static final String URL_INTENT_KM = url + "Kehu/yixianglicheng";
	/** 意向价格 */
	public static final String URL_INTENT_PRICE = url + "Kehu/yixiangjiage";

	/** 获取车辆颜色  */
	public static final String URL_GET_CARCOLOR = url + "Index/yixiangyanse";

	/**
	 * An application identifier rather than a request address, kept as a literal and not derived
	 * from url; QQ_APP_ID below is the same kind of value.
	 */
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	/**
	 * A complete address on a different host with a fixed query string already attached; it does
	 * not depend on url and stays put if url changes.
	 */
	public static final String URL_GET_GUJIA = "http://www.che300.com/czcgs?from=singlemessage&isappinstalled=0";

	/** 获取车辆二维码 */
	public static final String URL_GET_ERWEIMA = url + "index/get_che_qrcode?";

	/**
	 * 商家版（车保姆）接口
	 * */
	public static final String LOGIN = url + "tourist/check_token";//商家登陆

}
