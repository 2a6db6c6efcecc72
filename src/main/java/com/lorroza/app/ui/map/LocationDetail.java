/*
 * Shows one place from the intent's LocationInfo on a Tencent map and offers driving directions to
 * it through external navigation apps. onCreate copies the place into a RouteInfo, and initViews
 * then reads that route to fill the labels and hooks up the my-location button and the orientation
 * sensor. Tapping my-location places a follow marker that onSensorChanged turns with the compass
 * heading. The direction button opens a dialog listing whichever of two navigation apps are
 * installed. Picking one fills the route's start from the last known location and launches the
 * intent URI that RouteInfo builds.
 */
package com.lorroza.app.ui.map;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.settings.CoordinateTransform;
import com.lorroza.core.baseutils.StringUtils;
import com.lorroza.core.basewidget.AlertDialog;
import com.lorroza.core.basewidget.CommonTopLayout;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapActivity;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.yuntongxun.ecdemo.ui.chatting.bean.LocationInfo;

import java.io.Serializable;
import java.net.URISyntaxException;

/**
 * 仅显示一个地点
 */
public class LocationDetail extends MapActivity implements SensorEventListener {

    @Bind(R.id.map) MapView map;
    @Bind(R.id.btn_show_location) ImageView btnShowLocation;
    @Bind(R.id.topLayout) CommonTopLayout topLayout;
    @Bind(R.id.direction) ImageView btnDirection;
    @Bind(R.id.title) TextView title;
    @Bind(R.id.address) TextView address;

    /**
     * Map controller taken from the MapView in initViews. It is null until then, so anything that
     * adds markers must run after initViews.
     */
    private TencentMap tencentMap;
    private Marker centerMarker;
    /**
     * Marks the user's position. It is created on the first my-location tap and reused afterward,
     * and sensor readings are ignored while it is null.
     */
    private Marker followMarker;
    private Location myLocation;
    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * Route state shared with the navigation methods. The end point and names are filled in
     * onCreate, and the start point only when an app is chosen.
     */
    RouteInfo route;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_detail);
        ButterKnife.bind(this);
        // The place must arrive as a Serializable extra under "data". Its coordinates become the
        // route's end point.
        LocationInfo mapData = (LocationInfo) getIntent().getSerializableExtra("data");
        route = new RouteInfo();
        route.endLat = mapData.getLatitude();
        route.endLng = mapData.getLongitude();
        route.originName = "出发地";
        route.destName = mapData.getTitle();
        route.address = mapData.getAddress();

        // Runs after route is filled because initViews reads destName and address. It also runs
        // before addMarker because it assigns tencentMap.
        initViews();
        LatLng latlng = new LatLng(route.endLat, route.endLng);
        // Anchor (0.5, 1.0) puts the bottom centre of the pin on the place, so the tip marks the
        // point.
        MarkerOptions ops = new MarkerOptions().position(latlng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_center))
                .anchor(0.5f, 1.0f);
        tencentMap.addMarker(ops);
        tencentMap.animateTo(latlng);
    }

    protected void initViews() {
        tencentMap = map.getMap();
        tencentMap.setZoom(16);
        title.setText(route.destName);
        if (!StringUtils.isEmpty(route.address))
            address.setText(route.address);
        else
            address.setVisibility(View.GONE);
        btnShowLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToMyLocation();
            }
        });
        //初始化监听罗盘部件
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // The orientation sensor reports azimuth in degrees in values[0], which onSensorChanged
        // uses as the marker rotation.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // This is registered here and again in onResume, and unregistered in onPause and onDestroy,
        // so no readings arrive while the activity is paused.
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Builds the chooser from dialog_choose_map. Each app row shows only if its package is
     * installed and uses that app's own icon. Clicking a row starts navigation and closes the
     * dialog.
     */
    @OnClick(R.id.direction)
    public void onDirectionClick(View view) {
        final AlertDialog dialog = new AlertDialog(this);
        View contentView = View.inflate(this, R.layout.dialog_choose_map, null);
        dialog.setView(contentView);
        PackageInfo baiduInfo = AppNavigator.getPackageInfo2("com.baidu.BaiduMap");
        if (baiduInfo != null){
            ImageView icon = (ImageView) contentView.findViewById(R.id.baiduIcon);
            icon.setImageDrawable(baiduInfo.applicationInfo.loadIcon(getPackageManager()));
            contentView.findViewById(R.id.bdLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateBaidu();
                    dialog.dismiss();
                }
            });
        } else {
            contentView.findViewById(R.id.bdLayout).setVisibility(View.GONE);
        }

        PackageInfo gaodeInfo = AppNavigator.getPackageInfo2("com.autonavi.minimap");
        if (gaodeInfo != null){
            ImageView icon = (ImageView) contentView.findViewById(R.id.gaodeIcon);
            icon.setImageDrawable(gaodeInfo.applicationInfo.loadIcon(getPackageManager()));
            contentView.findViewById(R.id.gdLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateAmap();
                    dialog.dismiss();
                }
            });
        } else {
            contentView.findViewById(R.id.gdLayout).setVisibility(View.GONE);
        }

        // The first divider separates the two rows, so it stays only when both apps are present.
        // With only the first app installed, its row shows alone, with no divider and the title
        // unchanged.
        if (baiduInfo == null || gaodeInfo == null){
            contentView.findViewById(R.id.divide).setVisibility(View.GONE);
        }
        // With neither app installed, the title becomes the not-installed message and the second
        // divider is hidden too, leaving a message-only dialog.
        if (baiduInfo == null && gaodeInfo == null){
            TextView titleTV = (TextView) contentView.findViewById(R.id.title);
            titleTV.setText("未安装百度和高德地图，无法导航");
            contentView.findViewById(R.id.divide2).setVisibility(View.GONE);
        }
        dialog.show();
    }

    /**
     * Sets the start to the app's last known location and replaces the placeholder origin name
     * from onCreate, then parses the URI into an intent. A malformed URI is only printed and
     * nothing opens.
     */
    private void navigateBaidu(){
        Location last = AppContext.getInstance().getLastLocation();
        double startlat = last.getLatitude();
        double startlng = last.getLongitude();
        route.startLat = startlat;
        route.startLng = startlng;
        route.originName = "起点";

        String uri = route.baiduUri();
        try {
            Intent intent = Intent.getIntent(uri);
            startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as navigateBaidu, but with the URI from amapUri.
     */
    private void navigateAmap(){
        Location last = AppContext.getInstance().getLastLocation();
        double startlat = last.getLatitude();
        double startlng = last.getLongitude();
        route.startLat = startlat;
        route.startLng = startlng;
        route.originName = "起点";

        String uri = route.amapUri();
        try {
            Intent intent = Intent.getIntent(uri);
            startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sensorManager.unregisterListener(this);
    }

    /**
     * Fetches the latest location and creates the follow marker on the first call, anchored at its
     * centre so it turns in place. On every call it moves the marker there and pans the map to it.
     */
    private void moveToMyLocation() {
        if (centerMarker != null) {
            centerMarker.remove(); //居中标志用完就删掉
            centerMarker = null;
        }
        myLocation = AppContext.getInstance().getLastLocation(true);
        LatLng latlng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
        if (followMarker == null) {
            MarkerOptions ops = new MarkerOptions().position(latlng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_follow))
                    .anchor(0.5f, 0.5f);
            followMarker = tencentMap.addMarker(ops);
        }
        followMarker.setPosition(latlng);
        tencentMap.animateTo(latlng);
    }


    /**
     * Rotates the follow marker to the azimuth. Before the first my-location tap there is no
     * marker, so readings are dropped.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if(followMarker != null) {
            float degree = event.values[0];
            followMarker.setRotation(degree);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    //信息类
    public static class RouteInfo implements Serializable {
        /**
         * Start coordinates stay 0.0 until a navigation method copies in the last location. End
         * coordinates come from the shown place.
         */
        private double startLat;
        private double endLat;
        private double startLng;
        private double endLng;
        private String originName;
        private String destName;
        private String address;

        /**
         * Passes both points through CoordinateTransform.transformOffset before formatting,
         * whereas amapUri formats the stored values unchanged. The result is an intent: URI naming
         * the target package, which Intent.getIntent parses.
         */
        public String baiduUri() {
            CoordinateTransform.OffsetPoint bdstart = CoordinateTransform.transformOffset(startLat, startLng);
            CoordinateTransform.OffsetPoint bdend = CoordinateTransform.transformOffset(endLat, endLng);
            // %f writes six decimals, so 39.9 becomes 39.900000. The destination name is URI-encoded.
            return String.format("intent://map/direction?" +
                            "origin=latlng:%f,%f|name:%s&destination=%s|latlng:%f,%f&" +
                            "mode=driving&referer=Autohome|GasStation" +
                            "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end",
                    bdstart.lat, bdstart.lng, originName, Uri.encode(destName), bdend.lat, bdend.lng);
        }

        /**
         * Builds the other app's route URI with start and end points, the origin name and the
         * URI-encoded destination name. The trailing fixed parameters are passed as written.
         */
        public String amapUri() {
            return String.format("androidamap://route?" +
                    "sourceApplication=示例&slat=%s&slon=%f&sname=%s" +
                    "&dlat=%f&dlon=%f&dname=%s&&dev=0&m=0&t=2", startLat, startLng, originName, endLat, endLng, Uri.encode(destName));
        }

    }

}
