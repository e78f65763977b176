/*
 * Shows a heat map of server points on an AMap map, plus two summary texts. initData starts the
 * MapView with the saved state. initView centres the camera at a fixed point and asks
 * HotMapPresenter for data, and showHotMap turns the returned points into a heat-map tile overlay.
 * Resume, pause and destroy events are forwarded to the MapView, which the AMap SDK requires.
 */
package com.pelsaren.weizhoudao.ui.mine;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.TileOverlayOptions;
import com.pelsaren.weizhoudao.R;
import com.pelsaren.weizhoudao.bean.HotMapBean;
import com.pelsaren.weizhoudao.ui.base.BasePresenter;
import com.pelsaren.weizhoudao.ui.base.BaseActivity;

import java.util.Arrays;

public class HotMapActivity extends BaseActivity implements HotMapView {


    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    RelativeLayout topView;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.txt1)
    TextView txt1;
    @BindView(R.id.txt2)
    TextView txt2;


    /**
     * Taken from the MapView in initView. showHotMap draws on it, so it must be set before data
     * arrives.
     */
    private AMap aMap;

    @Override
    public BasePresenter createPresenter() {
        return createHotMapPresenter();
    }

    public HotMapPresenter createHotMapPresenter() {
        return new HotMapPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_map;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The MapView needs the saved state passed to its own onCreate.
        map.onCreate(savedInstanceState);
        titleTxt.setText("热力图");
    }

    @Override
    protected void initView() {
        aMap = map.getMap();
        // Zoom level 14 at fixed coordinates; the view starts here whatever the data.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(21.042129, 109.116167), 14));
        ((HotMapPresenter) presenter).loadHotMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }

    @Override
    public void showError(String info) {// 错误提示
        showToast(info);
    }

    @Override
    public void showHotMap(HotMapBean data) {
        txt1.setText(data.order_count);
        txt2.setText(data.kong);

        // With no points, no overlay is added, but the texts are still set. Each call with points
        // adds a new overlay without removing earlier ones.
        if (data.point.size() > 0) {
            LatLng[] latLngs = new LatLng[data.point.size()];
            for (int i = 0; i < data.point.size(); i++) {
                // Copies each point's latitude and longitude in order, so three points give a
                // three-element array.
                latLngs[i] = new LatLng(data.point.get(i).latitude, data.point.get(i).longitude);
            }


            HeatmapTileProvider.Builder builder =
                    new HeatmapTileProvider.Builder();
            builder.data(Arrays.asList(latLngs));//设置热力图绘制的数据
            HeatmapTileProvider heatmapTileProvider =
                    builder.build();
            aMap.addTileOverlay(new
                    TileOverlayOptions().tileProvider(heatmapTileProvider));
        }
    }


}
