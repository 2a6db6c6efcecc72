/*
 * Gives fragments a lazy first load, EventBus registration for their lifetime, a shared progress
 * dialog and shortcuts for starting activities. lazyLoad runs once, from either setUserVisibleHint
 * or onResume, whichever runs second once the fragment has resumed and is visible to the user.
 * isPrepared and isInited carry that state between the two callbacks, and reCreateViewW clears it
 * so the next resume and visible pair loads again. The model and the destroyed check both come
 * from the host activity, which must implement IController.
 */
package com.lorroza.core.basecomponent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorroza.core.basedatatype.BaseModel;
import com.lorroza.core.basedatatype.EventMessage;
import com.lorroza.core.basewidget.LoadingDialog;
import com.lorroza.core.coreinterfae.IController;
import com.lorroza.core.coreinterfae.IFragmentController;

import de.greenrobot.event.EventBus;

/**
 * Fragment的基类
 */
public class BaseFragment extends UmengFragment implements IFragmentController {

    protected final String TAG = getClass().getSimpleName();
    /**
     * Only reCreateViewW touches this and page here, putting both back to their starting values of
     * true and 1.
     */
    protected boolean isFirstLoad = true;
    private LoadingDialog progressDialog;
    private BaseModel model;
    protected int page = 1;
    /**
     * Set once lazyLoad has been triggered, so later visibility changes or resumes do not load
     * again.
     */
    private boolean isInited;
    /**
     * Becomes true in the first onResume, so a visibility hint arriving before the fragment
     * resumes cannot start the load.
     */
    private boolean isPrepared;

    protected boolean isInited() {
        return isInited;
    }

    /**
     * Clears the paging and lazy-load flags so the next resume followed by becoming visible runs
     * lazyLoad again.
     */
    @Override
    public void reCreateViewW() {
        page = 1;
        isFirstLoad = true;
        isPrepared = false;
        isInited = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isInited is set even when the fragment is not attached and lazyLoad is skipped, so no
        // later callback retries it until reCreateViewW runs.
        if (isPrepared && !isInited) {
            isInited = true;
            if (isAdded()) {
                lazyLoad();
            }

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks readiness before the check, so a fragment that was already visible loads on its
        // first resume.
        isPrepared = true;
        if (getUserVisibleHint() && !isInited) {
            isInited = true;
            if (isAdded()) {
                lazyLoad();
            }
        }
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        //注册eventbus
        EventBus.getDefault().register(this);

        // A retained instance keeps its fields, the model included, across configuration changes,
        // and onCreate and onDestroy then run once for the fragment's whole life.
        setRetainInstance(true);
        //创建模型
        model = initModel();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 接收到分发到事件
     *
     * @param event 事件
     */
    public void onEventMainThread(EventMessage event) {

    }


    /**
     * 初始化视图
     */
    @Override
    public void initView() {

    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {

    }


    /**
     * 初始化模型
     *
     * @return 模型
     */
    @Override
    public BaseModel initModel() {
        // The cast fails with ClassCastException when the host activity does not implement
        // IController.
        return ((IController) getActivity()).getModel();
    }

    /**
     * 获得模型
     *
     * @return 模型
     */
    @Override
    public BaseModel getModel() {
        return model;
    }


    /**
     * 显示进度
     */
    @Override
    public void showProgressDialog() {
        // The dialog is built lazily on first show, and any exception from building or showing it
        // is ignored.
        try {
            if (progressDialog == null)
                progressDialog = new LoadingDialog(getActivity()).builder();
            progressDialog.show();
        } catch (Exception ignored) {
        }


    }

    /**
     * 隐藏进度
     */
    @Override
    public void hideProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                // Dropping the reference makes the next showProgressDialog build a fresh dialog.
                progressDialog = null;
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * 跳转到Activity
     *
     * @param cls 类
     */
    @Override
    public void toActivity(Class<? extends Activity> cls) {
        toActivity(cls, null);
    }

    /**
     * 跳转到Activity
     *
     * @param cls    类
     * @param bundle 参数
     */
    @Override
    public void toActivity(Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting from the host activity sends the launch through the activity, not the fragment.
        getActivity().startActivity(intent);
    }


    /**
     * 跳转到Activity
     *
     * @param cls         类
     * @param requestCode 请求码
     */
    @Override
    public void toActivityForResult(Class<? extends Activity> cls, int requestCode) {
        toActivityForResult(cls, null, requestCode);
    }

    /**
     * 跳转到Activity
     *
     * @param cls         类
     * @param bundle      参数
     * @param requestCode 请求码
     */
    @Override
    public void toActivityForResult(Class<? extends Activity> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result is delivered to the activity's onActivityResult, not to this fragment's.
        getActivity().startActivityForResult(intent, requestCode);
    }


    /**
     * activity是否被销毁
     *
     * @return true，销毁，false没有销毁
     */
    @Override
    public boolean isActivityDestroyed() {
        return ((IController) getActivity()).isActivityDestroyed();
    }

}
