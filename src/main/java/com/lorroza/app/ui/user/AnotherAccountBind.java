/*
 * Shows whether the logged-in account is linked to each of three third-party logins (QQ, WX, Sina)
 * and lets the user link or unlink them. Bind state lives in three fields that mirror the
 * AppContext properties "qq.bind", "wx.bind" and "sina.bind". Within this class, updateBindState
 * is the only place that changes those fields and properties, and it updates the row text and icon
 * with them. Tapping an unbound row starts that helper's authorization. Its result arrives as an
 * EventMessage in onEventMainThread, which asks the server about the third-party account;
 * dispatchBindLogin then sends the bind request, and handleBindResponse records the returned id.
 * Tapping a bound row asks for confirmation and calls unbind.
 */
package com.lorroza.app.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.api.ApiRequests;
import com.lorroza.app.bean.BindResponse;
import com.lorroza.app.bean.ThirdLogin;
import com.lorroza.app.common.QQHelper;
import com.lorroza.app.common.SinaHelper;
import com.lorroza.app.common.WXHelper;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.basenetwork.BaseResponseHandler;
import com.lorroza.core.basenetwork.CommonResponseHandler;
import com.lorroza.core.basenetwork.StringResultResponseHandler;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.basewidget.AlertDialog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方账户绑定页面
 */
public class AnotherAccountBind extends BaseActivity implements View.OnClickListener{

    /**
     * 绑定值的恒定用
     */
    public static final int BIND_VALUE_QQ = 1;
    /**
     * Together with BIND_VALUE_QQ, these are the switch keys of updateBindState and the bindType
     * value passed to ApiRequests.unbindThirdParty.
     */
    public static final int BIND_VALUE_WX = 2;
    public static final int BIND_VALUE_SINA = 3;

    @Bind(R.id.userinfo_another_account_bind_weixin)
    TextView mBindWeixin;
    @Bind(R.id.userinfo_another_account_bind_qq)
    TextView mBindQq;
    @Bind(R.id.userinfo_another_account_bind_weibo)
    TextView mBindWeibo;

    @Bind(R.id.userinfo_another_account_bind_weixin_icon)
    ImageView mWeixinIcon;
    @Bind(R.id.userinfo_another_account_bind_qq_icon)
    ImageView mQqIcon;
    @Bind(R.id.userinfo_another_account_bind_sina_icon)
    ImageView mSinaIcon;

    /**
     * Current bound identifier per service; null or empty means unbound. handleBindResponse fills
     * the QQ and Sina values from the server's openId and the WX value from its unionId, and
     * onClick reads them to choose between binding and unbinding.
     */
    private String qqBindValue = null;
    private String wxBindValue = null;
    private String sinaBindValue = null;
    /**
     * Both helpers are obtained in initData and later receive forwarded onActivityResult calls, so
     * initData must run before any row click or activity result reaches them.
     */
    private SinaHelper sinaHelper = null;
    QQHelper qqHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userinfo_another_account_bind);
        // ButterKnife.bind must come before initData, because initData immediately dereferences
        // the bound TextViews and their parents.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * 初始化布局数据
     */
    @Override
    public void initData() {
        ((View)mBindQq.getParent()).setOnClickListener(this);
        ((View)mBindWeibo.getParent()).setOnClickListener(this);
        ((View)mBindWeixin.getParent()).setOnClickListener(this);

        // Restores the display from the persisted properties; each call also writes the value
        // back, or removes an empty one, through updateBindState. The click listeners above are
        // attached to each TextView's parent, whose ids are the *_container cases matched in
        // onClick.
        updateBindState(BIND_VALUE_QQ, AppContext.getInstance().getProperty("qq.bind"));
        updateBindState(BIND_VALUE_WX, AppContext.getInstance().getProperty("wx.bind"));
        updateBindState(BIND_VALUE_SINA, AppContext.getInstance().getProperty("sina.bind"));

        qqHelper = QQHelper.getInstance(this);
        sinaHelper = SinaHelper.getInstance(this);
    }

    /**
     * 绑定的状态
     * @param value 绑定的第三方的标识
     * @return
     */
    private String bindStatusText(String value){
        // Example: null or "" gives "未绑定" (not bound), while any other string such as "abc" gives
        // "已绑定" (bound).
        return (value!=null&&!value.equals("")?"已绑定":"未绑定");
    }


    /**
     * 更新第三方绑定的状态
     * @param bindType
     * @param value
     */
    private void updateBindState(int bindType, String value){

        // Each case derives the field, status text, choice between two icons and persisted
        // property from the same value. Passing null, as unbind does, therefore returns a row to
        // its unbound state and removes its property. An unknown bindType changes nothing.
        switch (bindType){

            case BIND_VALUE_QQ:
                qqBindValue = value;
                mBindQq.setText(bindStatusText(qqBindValue));
                mQqIcon.setImageDrawable(qqBindValue!=null&&!qqBindValue.equals("")?
                        getResources().getDrawable(R.drawable.qqcai_icon) :
                        getResources().getDrawable(R.drawable.qq_icon));

                if (!StringUtils.isEmpty(qqBindValue)) {
                    AppContext.getInstance().setProperty("qq.bind", qqBindValue);
                } else {
                    AppContext.getInstance().removeProperty("qq.bind");
                }
                break;

            case BIND_VALUE_WX:
                wxBindValue = value;
                mBindWeixin.setText(bindStatusText(wxBindValue));
                mWeixinIcon.setImageDrawable(wxBindValue!=null&&!wxBindValue.equals("")?
                        getResources().getDrawable(R.drawable.weixincai_icon) :
                        getResources().getDrawable(R.drawable.weixin_icon_black));

                if (!StringUtils.isEmpty(wxBindValue))
                    AppContext.getInstance().setProperty("wx.bind", wxBindValue);
                else
                    AppContext.getInstance().removeProperty("wx.bind");
                break;

            case BIND_VALUE_SINA:

                sinaBindValue = value;
                mBindWeibo.setText(bindStatusText(sinaBindValue));
                mSinaIcon.setImageDrawable(sinaBindValue!=null&&!sinaBindValue.equals("")?
                        getResources().getDrawable(R.drawable.xinlangcai_icon) :
                        getResources().getDrawable(R.drawable.xinlang_icon));

                if (!StringUtils.isEmpty(sinaBindValue)) {
                    AppContext.getInstance().setProperty("sina.bind", sinaBindValue);
                } else {
                    AppContext.getInstance().removeProperty("sina.bind");
                }
                break;
        }

    }


    @Override
    public void onClick(View v) {
        // bindType is final so the dialog listener can capture it. It is assigned only on paths
        // that reach the dialog, because every unbound branch returns after starting
        // authorization.
        final int bindType;

        switch (v.getId()){

            // Bound means break to the unbind confirmation. Unbound means showing progress and
            // starting WX authorization with the given state string. The progress dialog is hidden
            // again by onResult of the check made in onEventMainThread.
            case R.id.userinfo_another_account_bind_weixin_container://未绑定时通过微信授权绑定
                if (!StringUtils.isEmpty(wxBindValue)) {
                    bindType = BIND_VALUE_WX;
                    break;
                } else {
                    WXHelper wxHelper = WXHelper.getInstance(this);
                    //开始授权
                    showProgressDialog();
                    wxHelper.toWX(this, "lorroza_bind_state");
                    return;
                }
            // Same choice as the WX row; onActivityResult forwards matching request codes to
            // qqHelper.
            case R.id.userinfo_another_account_bind_qq_container:

                if (!StringUtils.isEmpty(qqBindValue)) {
                    bindType = BIND_VALUE_QQ;
                    break;
                }
                else {
                    showProgressDialog();
                    qqHelper.QQLogin(this, "bind");
                    return;
                }

            case R.id.userinfo_another_account_bind_sina_container:
                if (!StringUtils.isEmpty(sinaBindValue)) {
                    bindType = BIND_VALUE_SINA;
                    break;
                }
                else {
                    showProgressDialog();
                    sinaHelper.SinaLogin(this, "bind");
                    return;
                }

            default:
                // Any other view id still reaches the confirmation with -1, and unbind ignores
                // that value after the user confirms.
                bindType = -1;
        }


        new AlertDialog(this).builder().setMessage("您确定要解绑？")
                .setPositiveButton(getString(R.string.common_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // With no stored password, the unbind is blocked when exactly one of
                        // qq.bind, wx.bind, sina.bind and user.phone is non-empty; the count
                        // includes the binding being removed. Example: only qq.bind set gives 1,
                        // so a warning is shown and nothing is sent. qq.bind plus user.phone gives
                        // 2, so unbind proceeds.
                        String pass = AppContext.getInstance().getProperty("user.passWord");
                        if (pass == null || pass.equals("")) {

                            int count = 0;
                            count += !StringUtils.isEmpty(AppContext.getInstance().getProperty("qq.bind")) ? 1 : 0;
                            count += !StringUtils.isEmpty(AppContext.getInstance().getProperty("wx.bind")) ? 1 : 0;
                            count += !StringUtils.isEmpty(AppContext.getInstance().getProperty("sina.bind"))?1:0;
                            count += !StringUtils.isEmpty(AppContext.getInstance().getProperty("user.phone"))?1:0;

                            if (count == 1) {
                                new AlertDialog(AnotherAccountBind.this).builder()
                                        .setMessage(getString(R.string.userinfo_unbind_no_password_warn))
                                        .setNegativeButton(getString(R.string.common_ok), null).show();
                                return;
                            }
                        }

                        unbind(bindType);
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * 解绑
     * @param bindType
     */
    private void unbind(final int bindType) {

        // -1 comes from onClick's default case; returning here keeps an unrelated click from
        // sending a request.
        if (bindType == -1)
            return;

        showProgressDialog();
        // On success, updateBindState(bindType, null) resets the row and removes the persisted
        // property; onResult hides the progress dialog shown just above.
        ApiRequests.unbindThirdParty(AppContext.getInstance().getLoginUid(), bindType, new StringResultResponseHandler(){

            @Override
            public void onOk(String resultData) {
                Toast.makeText(AnotherAccountBind.this, "解绑成功", Toast.LENGTH_SHORT).show();
                updateBindState(bindType, null);
            }

            @Override
            public void onResult(boolean isOK) {
                hideProgressDialog();
            }
        });
    }

    /**
     * 接收第三方授权返回的信息，检查绑定状态后进行绑定
     * @param enventMessage
     */
    @Override
    public void onEventMainThread(final EventMessage enventMessage) {

        // The payload is cast to ThirdLogin without a check, so every EventMessage delivered here
        // must carry one. The boolean tells checkThirdPartyBinding whether the type is the QQ
        // helper's tag, so WX and Sina both pass false.
        final ThirdLogin thirdLogin = (ThirdLogin) enventMessage.getMessge();
        ApiRequests.checkThirdPartyBinding(
                thirdLogin.getOpenId(),
                thirdLogin.getUnionid(),
                thirdLogin.getUserName(),
                "qqhelper.tag".equals(enventMessage.getType()),
                new CommonResponseHandler<BindResponse>(){

            @Override
            public void onResult(boolean isError) {
                // Hides the progress dialog that onClick showed before authorization.
                super.onResult(isError);
                hideProgressDialog();
            }

            @Override
            public void onSuccess(BindResponse resultData) {
                showBindResult(resultData);
            }

            /**
             * 绑定结果
             * @param bindResponse
             */
            public void showBindResult(final BindResponse bindResponse){

                // Three outcomes: bound and only shows a warning and binds nothing. Bound but not
                // only asks for confirmation and shows the LorrozaCode, or nothing if it is empty,
                // then binds only on OK. Anything else binds at once.
                if (bindResponse.getIsBinding() && bindResponse.getIsOnly()) {
                    new AlertDialog(AnotherAccountBind.this).builder()
                            .setMessage(getResources().getString(R.string.userinfo_another_account_only_unbind))
                            .setNegativeButton("确认", null).show();
                }
                else if (bindResponse.getIsBinding() && !bindResponse.getIsOnly()){
                    new AlertDialog(AnotherAccountBind.this).builder()
                            .setMessage("该第三方账号已经注册荡客，如果确认绑定将解绑原账号，您只能通过其他登录凭证或荡客号" +
                                    (StringUtils.isEmpty(bindResponse.getLorrozaCode()) ? "" : bindResponse.getLorrozaCode()) +
                                    "登录原账号，是否继续？")
                            .setPositiveButton(getResources().getString(R.string.common_ok),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The progress dialog was hidden in onResult, so it is
                                            // shown again for the bind request started after
                                            // confirmation.
                                            showProgressDialog();
                                            dispatchBindLogin(thirdLogin, enventMessage.getType());
                                        }
                                    })
                            .setNegativeButton(getResources().getString(R.string.common_cancel), null).show();
                }
                else {//可以直接绑定
                    dispatchBindLogin(thirdLogin, enventMessage.getType());
                }
            }

        });

    }

    /**
     * 绑定派发
     * @param thirdLogin
     * @param type
     */
    private void dispatchBindLogin(ThirdLogin thirdLogin, String type){

        /**
         * 微信绑定
         */
        if ("WXEntryActivity.tag".equals(type)) {
            // Routes by the EventMessage type tag. The WX tag uses its own request; the QQ and
            // Sina tags share bindQqOrWeibo with an isQq flag. An unrecognised tag sends nothing.
            bindWeixin(thirdLogin);
        }

        /**
         * QQ绑定
         */
        else if ("qqhelper.tag".equals(type)) {
            bindThirdParty(thirdLogin, true);
        }

        else if ("sinahelper.tag".equals(type)) {
            bindThirdParty(thirdLogin, false);
        }
    }


    /**
     * 绑定微信
     * @param thirdLogin 微信返回信息实例
     */
    private void bindWeixin(ThirdLogin thirdLogin){

        // Unlike bindThirdParty, no login uid is passed here. A success body is decoded with the
        // platform charset and handed to handleBindResponse under the WX tag. A failure hides the
        // progress dialog and toasts the raw body when there is one.
        ApiRequests.bindWeixin(thirdLogin.getOpenId(), thirdLogin.getUnionid(),
                thirdLogin.getUserName(),
                new BaseResponseHandler(){
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        String res = new String(bytes);
                        handleBindResponse(res, "WXEntryActivity.tag");
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        hideProgressDialog();
                        if (bytes != null)
                            Toast.makeText(AnotherAccountBind.this, new String(bytes), Toast.LENGTH_SHORT).show();
                    }

                });
    }

    /**
     * 绑定第三方
     */
    private void bindThirdParty(ThirdLogin thirdLogin, final boolean isQq){

        // isQq selects the service for the server request, and in onSuccess it picks the tag that
        // tells handleBindResponse which row to update.
        ApiRequests.bindQqOrWeibo(thirdLogin, AppContext.getInstance().getLoginUid(), isQq, new BaseResponseHandler(){

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String res = new String(bytes);
                handleBindResponse(res, isQq?"qqhelper.tag":"sinahelper.tag");
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                hideProgressDialog();
                if (bytes != null)
                    Toast.makeText(AnotherAccountBind.this, new String(bytes), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 处理绑定返回数据
     * @param data
     * @param tag
     */
    private void handleBindResponse(String data, String tag){
        // Expects a JSON body with an integer "code". For 200, result.openId (QQ, Sina) or
        // result.unionId (WX) becomes the new bind value and the persisted property. Any other
        // code toasts the server's "message". A malformed body or missing key only prints the
        // stack trace, leaving the row unchanged. The progress dialog is hidden first in every
        // case.
        hideProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.getInt("code");
            if (code == 200) {
                if ("qqhelper.tag".equals(tag)) {
                    updateBindState(BIND_VALUE_QQ, jsonObject.getJSONObject("result").getString("openId"));
                } else if ("WXEntryActivity.tag".equals(tag)) {
                    updateBindState(BIND_VALUE_WX, jsonObject.getJSONObject("result").getString("unionId"));
                } else if ("sinahelper.tag".equals(tag)) {
                    updateBindState(BIND_VALUE_SINA, jsonObject.getJSONObject("result").getString("openId"));
                }
                Toast.makeText(AnotherAccountBind.this, "绑定成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(AnotherAccountBind.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only these request codes are forwarded: 32973 to sinaHelper, and 11101 or 10102 to
        // qqHelper; any other result is ignored.
        if (requestCode == 32973) {
            sinaHelper.onActivityResult(requestCode, resultCode, data);
        }
        else if (requestCode == 11101 || requestCode == 10102) {
            qqHelper.onActivityResult(requestCode, resultCode, data);
        }
    }
}
