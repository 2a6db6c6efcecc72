/*
 * Holds the fixed string identifiers for user actions, one public static final String constant per
 * button, tab or outcome, grouped by screen under the banner comments. The class has no methods or
 * state, so callers only read the fields. Each constant is set from a string literal, which makes
 * it a compile-time constant that Java copies into every class that uses it. If a value changes,
 * each user must be recompiled, or it keeps the old string. Most values are the field name in
 * lower case (DL_ZHUCE is "dl_zhuce"). Some are not: WD_DAIPINGJIA and XX_LIANXIREN keep
 * upper-case values, HD_TB holds "hd_tab", HDLB_PAIXU holds "hd_paixu", and CXY_BANKUAI sits under
 * a city-selection label.
 */
package com.lorroza.app.common;

/**
 * The prefix before the first underscore matches the group in the banner comment above it, such as
 * dl_ for the login screen and ddxq_ for order details. Share targets add a second fx_ part, as in
 * hdxq_fx_qq and wzxq_fx_qq. Whatever receives these strings sees only the value, not the field
 * name. Renaming a field changes nothing at runtime, but editing a literal creates a new
 * identifier. The value is also case-sensitive, so "WD_DAIPINGJIA" and a lower-case
 * "wd_daipingjia" are different strings. The lower-case field bmcg_weixinhaoyou follows the same
 * rule: its value is what counts.
 */
public class MobEventID
{
	// 登录界面_忘记密码
	public static final String DL_WANGJIMIMA = "dl_wangjimima";
	// 登录界面_注册
	public static final String DL_ZHUCE = "dl_zhuce";
	// 登录界面_普通登陆
	public static final String DL_PUTONGDENGLU = "dl_putongdenglu";
	// 登录界面_qq登录
	public static final String DL_QQDENGLU = "dl_qqdenglu";
	// 登录界面_qq登录成功
	public static final String DL_QQDENGLUCHENGGONG = "dl_qqdengluchenggong";
	// 登录界面_新浪微博登录
	public static final String DL_WEIBODENGLU = "dl_weibodenglu";
	// 登录界面_新浪微博登录成功
	public static final String DL_WEIBODENGLUCHENGGONG = "dl_weibodengluchenggong";
	// 登录界面_微信登录
	public static final String DL_WEIXINDENGLU = "dl_weixindenglu";
	// 登录界面_微信登录成功
	public static final String DL_WEIXINDENGLUCHENGGONG = "dl_weixindengluchenggong";
	// 注册_验证码
	public static final String ZC_YANZHENGMA = "zc_yanzhengma";
	// 注册_确认注册
	public static final String ZC_QUERENZHUCE = "zc_querenzhuce";
	// 忘记密码_确定
	public static final String WJMM_QUEDING = "wjmm_queding";
	// 忘记密码_验证码
	public static final String WJMM_YANZHENGMA = "wjmm_yanzhengma";
	/********************* 动态模块 *********************/
	// 动态模块_tab
	public static final String DT_TAB = "dt_tab";
	// 动态模块_关注Tab
	public static final String DT_GUANZHUTAB = "dt_guanzhutab";
	// 动态模块_消息Tab
	public static final String DT_XIAOXITAB = "dt_xiaoxitab";
	// 动态模块_新消息
	public static final String DT_XINXIAOXI = "dt_xinxiaoxi";
	// 动态模块_和对方交换按钮
	public static final String DT_JIAOHUANNIU = "dt_jiaohuanniu";
	// 动态模块_发布
	public static final String DT_FABU = "dt_fabu";
	// 动态模块_昵称
	public static final String DT_NICHENG = "dt_nicheng";
	// 动态模块_头像
	public static final String DT_TOUXIANG = "dt_touxiang";
	// 动态模块_点赞
	public static final String DT_DIANZAN = "dt_dianzan";
	// 动态模块_评论
	public static final String DT_PINGLUN = "dt_pinglun";
	// 动态模块_更多评论
	public static final String DT_GENGDUOPINGLUN = "dt_gengduopinglun";
	// 动态模块_更多赞
	public static final String DT_GENGDUOZAN = "dt_gengduozan";
	// 动态模块_发布成功
	public static final String DT_FABUCHENGGONG = "dt_fabuchenggong";
	/********************* 发布动态 *********************/
	// 发布动态_相册
	public static final String FBDT_XIANGCE = "fbdt_xiangce";
	// 发布动态_拍照
	public static final String FBDT_PAIZHAO = "fbdt_paizhao";
	// 发布动态_添加图片
	public static final String FBDT_TIANJIATUPIAN = "fbdt_tianjiatupian";
	/********************* 动态评论详情 *********************/
	// 动态评论详情_点赞
	public static final String DTXQ_DIANZAN = "dtxq_dianzan";
	// 动态评论详情_评论
	public static final String DTXQ_PINGLUN = "dtxq_pinglun";
	/********************* 订单列表 *********************/
	// 订单列表_付款
	public static final String DDLB_FUKUAN = "ddlb_fukuan";
	// 订单列表_收款
	public static final String DDLB_SHOUKUAN = "ddlb_shoukuan";
	// 订单列表_评价
	public static final String DDLB_PINGJIA = "ddlb_pingjia";
	// 订单列表_分享
	public static final String DDLB_FENXIANG = "ddlb_fenxiang";
	/********************* 订单详情 *********************/
	// 订单详情_展示
	public static final String DDXQ_ZHANSHI = "ddxq_zhanshi";
	// 订单详情_取消订单
	public static final String DDXQ_QUXIAODINGDAN = "ddxq_quxiaodingdan";
	// 订单详情_我要付款
	public static final String DDXQ_WOYAOFUKUAN = "ddxq_woyaofukuan";
	// 订单详情_确认收款
	public static final String DDXQ_QUERENSHOUKUAN = "ddxq_querenshoukuan";
	// 订单详情_电话
	public static final String DDXQ_DIANHUA = "ddxq_dianhua";
	// 订单详情_私聊
	public static final String DDXQ_SILIAO = "ddxq_siliao";
	// 订单详情_评价
	public static final String DDXQ_PINGJIA = "ddxq_pingjia";
	// 订单详情_分享
	public static final String DDXQ_FENXIANG = "ddxq_fenxiang";
	/********************* 评价 *********************/
	// 评价_提交评价
	public static final String PJ_TIJIAOPINGJIA = "pj_tijiaopingjia";
	/********************* 筛选 *********************/
	// 筛选_完成
	public static final String SX_WANCHENG = "sx_wancheng";
	// 筛选_终止
	public static final String SX_ZHONGZHI = "sx_zhongzhi";
	/********************* 找同志选择地点 *********************/
	// 找同志选择地点_城市
	public static final String CXY_BANKUAI = "cxy_bankuai";
	/********************* 报名 *********************/
	// 报名_出发地点
	public static final String BM_CHUFADIDIAN = "bm_chufadidian";
	// 报名_出发时间
	public static final String BM_CHUFASHIJIAN = "bm_chufashijian";
	// 报名_付款成功
	public static final String BM_FUKUANCHENGGONG = "bm_fukuanchenggong";
	// 报名_确认报名
	public static final String BM_QUERENBAOMING = "bm_querenbaoming";
	// 报名_添加报名人
	public static final String BM_TIANJIABAOMINGREN = "bm_tianjiabaomingren";
	/********************* 发布活动_报名人管理 *********************/
	// 发布活动_报名人管理_完成
	public static final String BJBMR_WANCHENG = "bjbmr_wancheng";
	// 发布活动_报名人管理_删除
	public static final String BJBMR_SHANCHU = "bjbmr_shanchu";
	/********************* 付款 *********************/
	// 付款_付款
	public static final String FK_FUKUAN = "fk_fukuan";
	// 付款_返回
	public static final String FK_FANHUI = "fk_fanhui";
	/********************* 我的 *********************/
	// 我的_tab
	public static final String WD_TAB = "wd_tab";
	// 我的_全部订单
	public static final String WD_QUANBUDINGDAN = "wd_quanbudingdan";
	// 我的_待付款
	public static final String WD_DAIFUKUAN = "wd_daifukuan";
	// 我的_退款中
	public static final String WD_TUIKUANZHONG = "wd_tuikuanzhong";
	// 我的_已报名
	public static final String WD_YIBAOMING = "wd_yibaoming";
	/********************* 发布活动_修改报名人 *********************/
	// 发布活动_修改报名人_男
	public static final String XZBMR_NAN = "xzbmr_nan";
	// 发布活动_修改报名人_女
	public static final String XZBMR_NV = "xzbmr_nv";
	// 发布活动_修改报名人_编辑姓名
	public static final String XZBMR_BIANJI = "xzbmr_bianji";
	// 发布活动_修改报名人_完成
	public static final String XZBMR_WANCHENG = "xzbmr_wancheng";
	// 发布活动_修改报名人_新增报名人
	public static final String XZBMR_XINZENG = "xzbmr_xinzeng";
	/********************* 发布活动_新增报名人 *********************/
	// 发布活动_新增报名人_编辑
	public static final String CYBMR_BIANJI = "cybmr_bianji";
	// 发布活动_新增报名人_删除
	public static final String CYBMR_BJ_SHANCHU = "cybmr_bj_shanchu";
	// 发布活动_新增报名人_完成
	public static final String CYBMR_BJ_WANCHENG = "cybmr_bj_wancheng";
	// 发布活动_新增报名人_新增
	public static final String CYBMR_XINZENG = "cybmr_xinzeng";
	// 发布活动_新增报名人_新增完成
	public static final String CYBMR_XZ_WANCHENG = "cybmr_xz_wancheng";
	/********************* 付款_返回退出 *********************/
	// 付款_返回退出_继续付款
	public static final String FKFHTC_JIXUFUKUAN = "fkfhtc_jixufukuan";
	// 付款_返回退出_待会再付
	public static final String FKFHTC_DAIHUIZAIFU = "fkfhtc_daihuizaifu";
	/********************* 确认取消订单 *********************/
	// 确认取消订单_确认取消
	public static final String QXDD_QUERENQUXIAO = "qxdd_querenquxiao";
	/********************* 我的_待评价 *********************/
	public static final String WD_DAIPINGJIA = "WD_DAIPINGJIA";
	/********************* 通讯录 *********************/
	public static final String XX_LIANXIREN = "XX_LIANXIREN";
	/********************* 私聊 *********************/
	public static final String XX_SILIAO = "xx_siliao";
	/********************* 群聊 *********************/
	public static final String XX_QUNLIAO = "xx_qunliao";
	/********************* 活动模块 *********************/
	// 筛选
	public static final String HD_SHAIXUAN = "hd_shaixuan";
	// 分类
	public static final String HD_LEIMU = "hd_leimu";
	// 搜索
	public static final String HD_SOUSUO = "hd_sousuo";
	// 轮播图1
	public static final String HD_LUNBOTU = "hd_lunbotu";
	// 轮播图2
	public static final String HD_BANNER1 = "hd_banner1";
	// 轮播图3
	public static final String HD_BANNER2 = "hd_banner2";
	// 轮播图4
	public static final String HD_BANNER3 = "hd_banner3";
	// 轮播图5
	public static final String HD_BANNER4 = "hd_banner4";
	// 轮播图6
	public static final String HD_BANNER5 = "hd_banner5";
	// 轮播专题
	public static final String HD_ZHUANTI = "hd_zhuanti";
	// 所在城市
	public static final String HD_SUOZAICHENGSHI = "hd_suozaichengshi";
	// 推荐活动更多键 （跳转活动页面）
	public static final String HD_TUIJIANHUODONGGENGDUO = "hd_tuijianhuodonggengduo";
	// 推荐活动（跳转活动详情页面）
	public static final String HD_TUIJIANHUODONG = "hd_tuijianhuodong";
	// 就乐部活动更多键（跳转活动页面）
	public static final String HD_JULEBUHUODONGGENGDUO = "hd_julebuhuodonggengduo";
	// 就乐部活动（跳转活动详情页面）
	public static final String HD_JULEBUHUODONG = "hd_julebuhuodong";
	// 活动相关推荐1
	public static final String HD_XIANGGUANTUIJIAN1 = "hd_xiangguantuijian1";
	// 活动相关推荐2
	public static final String HD_XIANGGUANTUIJIAN2 = "hd_xiangguantuijian2";
	// 活动相关推荐3
	public static final String HD_XIANGGUANTUIJIAN3 = "hd_xiangguantuijian3";
	// 活动详情展示
	public static final String HD_XIANGQINGZHANSHI = "hd_xiangqingzhanshi";

	/******************* 活动列表界面 ******************/
	// TAB
	public static final String HD_TB = "hd_tab";

	// 加载
	public static final String HD_JIAZAI = "hd_jiazai";

	// 排序
	public static final String HDLB_PAIXU = "hd_paixu";

	/******************* 活动详情界面 ******************/

	// 领队
	public static final String HDXQ_LINGDUI = "hdxq_lingdui";

	// 分享
	public static final String HDXQ_FENXIANG = "hdxq_fenxiang";

	// 分享_微信好友
	public static final String HDXQ_FX_WEIXINHAOYOU = "hdxq_fx_weixinhaoyou";

	// 分享_微信朋友圈
	public static final String HDXQ_FX_WEIXINPENGYOUQUAN = "hdxq_fx_weixinpengyouquan";

	// 分享_动科空间
	public static final String HDXQ_FX_DANGKEDONGTAI = "hdxq_fx_dangkedongtai";

	// 分享_新浪微博
	public static final String HDXQ_FX_XINLANGWEIBO = "hdxq_fx_xinlangweibo";

	// 分享_QQ空间
	public static final String HDXQ_FX_QQKONGJIAN = "hdxq_fx_qqkongjian";

	// 分享_QQ
	public static final String HDXQ_FX_QQ = "hdxq_fx_qq";

	// 报名人
	public static final String HDXQ_YIBAOMINGREN = "hdxq_yibaomingren";

	// 就乐部
	public static final String HDXQ_JULEBU = "hdxq_julebu";

	// 点击加入就乐部
	public static final String HDXQ_JIARUJULEBU = "hdxq_jiarujulebu";

	// 点击加入相趣
	public static final String HDXQ_JIARUXIANGQU = "hdxq_jiaruxiangqu";

	// 立即报名
	public static final String HDXQ_LIJIBAOMING = "hdxq_lijibaoming";

	// 领队私聊
	public static final String HDXQ_LINGDUISILIAO = "hdxq_lingduisiliao";

	// 咨询领队tab活动资讯
	public static final String HDXQ_HUODONGZIXUNTAB = "hdxq_huodongzixuntab";

	// 资讯
	public static final String HDXQ_ZIXUN = "hdxq_zixun";

	// 提交资讯
	public static final String HDXQ_TIJIAOZIXUN = "hdxq_tijiaozixun";

	// 监听相趣的人
	public static final String HDXQ_XIANGQUDEREN = "hdxq_xiangquderen";

	// CHUFASHIJIAN 出发时间
	public static final String HDXQ_CHUFASHIJIAN = "hdxq_chufashijian";

	/******************* 活动排序界面 ******************/

	// 最快出发
	public static final String HDPX_ZUIKUAICHUFA = "hdpx_zuikuaichufa";

	// 最多想去
	public static final String HDPX_ZUIDUOXIANGQU = "hdpx_zuiduoxiangqu";

	// 浏览
	public static final String HDPX_ZUIDUOLIULAN = "hdpx_zuiduoliulan";

	// 价格
	public static final String HDPX_JIAGE = "hdpx_jiage";

	/******************* 报名成功 ******************/
	// 分享到微信好友
	public static final String bmcg_weixinhaoyou = "bmcg_weixinhaoyou";
	// 发送到微信朋友圈
	public static final String BMCG_WEIXINPENGYOUQUAN = "bmcg_weixinpengyouquan";
	// 分享到新浪微博
	public static final String BMCG_XINLANGWEIBO = "bmcg_xinlangweibo";
	// 返回
	public static final String BMCG_FANHUI = "bmcg_fanhui";
	// 查看订单详情
	public static final String BMCG_DINGDANXIANGQING = "bmcg_dingdanxiangqing";

	/********************** 发现 **********************/
	// TAB
	public static final String FX_TAB = "fx_tab";
	// 附近的人
	public static final String FX_FUJINDEREN = "fx_fujinderen";
	// 附近的动态
	public static final String FX_FUJINDONGTAI = "fx_fujindongtai";
	// 明星用户
	public static final String FX_MINGXINGYONGHU = "fx_mingxingyonghu";
	// 推荐文章
	public static final String FX_WENZHANGTUIJIAN = "fx_wenzhangtuijian";
	// 搜索
	public static final String FX_SOUSUO = "fx_sousuo";
	// BANNER 1
	public static final String FX_BANNER1 = "fx_banner1";
	// BANNER 2
	public static final String FX_BANNER2 = "fx_banner2";
	// BANNER 3
	public static final String FX_BANNER3 = "fx_banner3";

	/********************** 就乐部主页 **********************/
	// 首页TAB
	public static final String JLBZY_SHOUYETAB = "jlbzy_shouyetab";
	// 最新文章列表
	public static final String JLBZY_ZUIXINWENZHANGLIEBIAO = "jlbzy_zuixinwenzhangliebiao";
	// 最新加入
	public static final String JLBZY_ZUIXINJIARU = "jlbzy_zuixinjiaru";
	// 最新活动
	public static final String JLBZY_ZUIXINHUODONG = "jlbzy_zuixinhuodong";
	// 领队简介
	public static final String JLBZY_JIANJIETAB = "jlbzy_jianjietab";
	// 领队活动
	public static final String JLBZY_HUODONGTAB = "jlbzy_huodongtab";
	// 分享
	public static final String JLBZY_FENXIANG = "jlbzy_fenxiang";
	// 我要加入就乐部
	public static final String JLBZY_JIARU = "jlbzy_jiaru";
	// 微信好友
	public static final String JLBZY_FX_WEIXINHAOYOU = "jlbzy_fx_weixinhaoyou";
	// 微信朋友圈
	public static final String JLBZY_FX_WEIXINPENGYOUQUAN = "jlbzy_fx_weixinpengyouquan";
	// 动科空间
	public static final String JLBZY_FX_DANGKEDONGTAI = "jlbzy_fx_dangkedongtai";
	// 新浪微博
	public static final String JLBZY_FX_XINLANGWEIBO = "jlbzy_fx_xinlangweibo";
	// QQ好友
	public static final String JLBZY_FX_QQ = "jlbzy_fx_qq";

	/********************** 文章详情 **********************/
	// 分享
	public static final String WZXQ_FENXIANG = "wzxq_fenxiang";
	// 微信好友
	public static final String WZXQ_FX_WEIXINHAOYOU = "wzxq_fx_weixinhaoyou";
	// 微信朋友圈
	public static final String WZXQ_FX_WEIXINPENGYOUQUAN = "wzxq_fx_weixinpengyouquan";
	// 动科空间
	public static final String WZXQ_FX_DANGKEDONGTAI = "wzxq_fx_dangkedongtai";
	// 新浪微博
	public static final String WZXQ_FX_XINLANGWEIBO = "wzxq_fx_xinlangweibo";
	// QQ空间
	public static final String WZXQ_FX_QQKONGJIAN = "wzxq_fx_qqkongjian";
	// QQ
	public static final String WZXQ_FX_QQ = "wzxq_fx_qq";
	// 评论发送
	public static final String WZXQ_PINGLUNFASONG = "wzxq_pinglunfasong";
	// 举报
	public static final String WZXQ_JUBAO = "wzxq_jubao";

	/********************** 活动文章推荐 **********************/
	// 最新
	public static final String WZTJ_ZUIXIN = "wztj_zuixin";
	// 热门
	public static final String WZTJ_REMEN = "wztj_remen";
	// 申请发布
	public static final String WZTJ_SHENQINGFABU = "wztj_shenqingfabu";
	// 文章详情
	public static final String WZTJ_WENZHANGXIANGQING = "wztj_wenzhangxiangqing";

	/********************** 专题详情 **********************/
	// 活动列表
	public static final String ZTXQ_HUODONGLIEBIAO = "ztxq_huodongliebiao";

	/********************** 搜索 **********************/
	// 搜索触发
	public static final String SS_SOUSUO = "ss_sousuo";
	// 清空历史记录
	public static final String SS_QINGCHUSOUSUOJILU = "ss_qingchusousuojilu";
	// 热门目的地
	public static final String SS_REMENMUDEDI = "ss_remenmudedi";
	// 历史条目
	public static final String SS_LISHITIAOMU = "ss_lishitiaomu";

}
