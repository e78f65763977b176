/*
 * Displays one article. initView reads the id extra and asks ContentPresenter for it. showContent
 * puts the title in the header and renders the body as HTML in the WebView. Errors arrive as
 * toasts.
 */
package com.pelsaren.weizhoudao.ui.mine;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelsaren.weizhoudao.R;
import com.pelsaren.weizhoudao.bean.ContentBean;
import com.pelsaren.weizhoudao.ui.base.BasePresenter;
import com.pelsaren.weizhoudao.ui.base.BaseActivity;
import com.pelsaren.weizhoudao.utils.StringUtils;

public class MessageContentActivity extends BaseActivity implements ContentView {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.title_txt)
    TextView titleTxt;

    private String articleId;

    @Override
    public BasePresenter createPresenter() {
        return createMessageContentPresenter();
    }

    public ContentPresenter createMessageContentPresenter() {
        return new ContentPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_content;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        // Passed as is to loadContent, and is null when the extra is missing.
        articleId = getIntent().getStringExtra("id");
        ((ContentPresenter) presenter).loadContent(articleId);
    }

    @Override
    public void showError(String info) {// 错误提示
        showToast(info);
    }

    @Override
    public void showContent(ContentBean data) {
        titleTxt.setText(data.title);
        // With an empty body only the title is set, and the WebView keeps whatever it showed.
        if (!StringUtils.isEmpty(data.content)) {
            // JavaScript is enabled because the body is prefixed with a script that runs once the
            // page loads. It sets every img element to full width and auto height so pictures fit
            // the screen.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadDataWithBaseURL(null, "<script type='text/javascript'> window.onload = function(){var $img = document.getElementsByTagName('img');" +
                            "for(var p in  $img){$img[p].style.width = '100%'; $img[p].style.height ='auto'}}</script>" + data.content, "text/html;charset=UTF-8",
                    "UTF-8", null);
        }
    }

}
