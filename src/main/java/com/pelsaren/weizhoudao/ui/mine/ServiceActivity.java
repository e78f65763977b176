/*
 * Shows the service centre. On start it asks HelpPresenter for help data and lists each entry's
 * title in a RecyclerView. Tapping a row opens MessageContentActivity with that entry's cid, and
 * the service button dials the returned phone number. helpList and tel are both filled by
 * showHelp, and the tap and dial handlers read them later.
 */
package com.pelsaren.weizhoudao.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelsaren.weizhoudao.R;
import com.pelsaren.weizhoudao.bean.HelpBean;
import com.pelsaren.weizhoudao.ui.base.BaseActivity;
import com.pelsaren.weizhoudao.ui.base.BasePresenter;
import com.pelsaren.weizhoudao.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceActivity extends BaseActivity implements HelpView {

    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.service_rv)
    RecyclerView serviceRv;
    @BindView(R.id.kf_btn)
    LinearLayout kfBtn;

    /**
     * Phone number from the last help reply. It stays unset until then, so the dial button does
     * nothing before data arrives.
     */
    private String tel;
    private List<HelpBean.listEntity> helpList;
    private HelpAdapter adapter;

    /**
     * Returns a HelpPresenter so the cast in initView holds.
     */
    @Override
    public BasePresenter createPresenter() {
        return createHelpPresenter();
    }

    public HelpPresenter createHelpPresenter() {
        return new HelpPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("服务中心");
    }

    @Override
    protected void initView() {
        helpList = new ArrayList<>();
        ((HelpPresenter) presenter).loadHelp();
        // The adapter starts on the empty list created above and shows the empty layout until
        // showHelp supplies entries.
        adapter = new HelpAdapter(R.layout.item_help_list, helpList);
        serviceRv.setLayoutManager(new LinearLayoutManager(activity));
        serviceRv.setAdapter(adapter);
        adapter.setEmptyView(R.layout.no_datas_view);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes helpList, which showHelp replaces with the same list it gives the
        // adapter, so each row matches its entry.
        startActivity(new Intent(activity, MessageContentActivity.class).putExtra("id", helpList.get(position).cid));
    }

    @OnClick({R.id.kf_btn})
    public void onClick() {
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        if (!StringUtils.isEmpty(tel)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + tel));
            startActivity(intent);
        }
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    public void showHelp(HelpBean bean) {
        // Stores the number and the list so later taps and the service button use this reply.
        tel = bean.tel;
        helpList = bean.list;
        adapter.setList(helpList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Binds each help entry's title into the row's txt view.
     */
    public class HelpAdapter extends BaseQuickAdapter<HelpBean.listEntity, BaseViewHolder> {

        public HelpAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HelpBean.listEntity item) {
            helper.setText(R.id.txt, item.title);
        }
    }
}
