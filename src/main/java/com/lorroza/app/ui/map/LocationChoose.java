/*
 * Lets the user pick a place on a map and return it to the caller. The screen centers on the last
 * known location and reverse geocodes each point where the camera settles. The results become a
 * list: a recommended address for that point, followed by nearby points of interest, with the
 * picked row marked. Tapping a row moves the camera there and bumps a counter, so the resulting
 * camera stop does not reload the list. The send button clears the overlays, screenshots the map
 * and saves the image to a temporary file. It then returns that file with the selected address as
 * the activity result.
 */
package com.lorroza.app.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.settings.ImageCompressor;
import com.lorroza.app.settings.ImageFileUtils;
import com.lorroza.app.ui.chat.Chatting;
import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.basewidget.CommonTopLayout;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapActivity;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.yuntongxun.ecdemo.ui.chatting.bean.LocationInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 选择位置
 */
public class LocationChoose extends MapActivity {
    @Bind(R.id.map)
    MapView map;

    /**
     * Obtained from map in initListeners; every marker and camera call goes through it, so
     * initListeners must run before locateCurrent.
     */
    private TencentMap tencentMap;

    /**
     * Marker for the device location; created on the first locateCurrent and then only moved, and
     * set to null when send clears all overlays.
     */
    private Marker currentMarker;
    /**
     * Marker for a tapped point-of-interest row. It is removed when the list is rebuilt, the
     * current location is reshown or row 0 is picked, so at most one exists.
     */
    private Marker chooseMarker;

    @Bind(R.id.btn_show_location)
    ImageView btnShowLocation;

    private TencentSearch tencentSearch;

    /**
     * Last location read in locateCurrent, compared in onLocationChanged to decide whether the
     * locate button stays enabled.
     */
    private Location currentLocation;

    @Bind(R.id.listview)
    ListView listview;

    @Bind(R.id.topLayout)
    CommonTopLayout topLayout;

    // Camera moves caused by tapping a list item; these skip the reverse geocoding lookup
    private int ignoreCameraCount = 0;
    /**
     * Request code for the search screen, matched in onActivityResult.
     */
    public static int REQUEST_SEARCH_LOCATION = 1000;

    @Bind(R.id.search)
    LinearLayout search;

    /**
     * Row the send button returns; null until a geocode result arrives or a row is tapped, and
     * restored from saved state.
     */
    private MyAddress selectedAddress = null;
    /**
     * Bundle key shared by both save methods and the restore method.
     */
    private String addressKey = "address";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound before initListeners reads map, and tencentSearch
        // must exist before locateCurrent starts the first geocode.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_choose);
        ButterKnife.bind(this);
        tencentSearch = new TencentSearch(this);
        initListeners();
        locateCurrent();
    }

    protected void initListeners() {
        tencentMap = map.getMap();
        tencentMap.setZoom(16);

        btnShowLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locateCurrent();
            }
        });

        topLayout.setRightBtnText("发送");
        topLayout.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending needs a selection; otherwise a toast asks the user to pick an address
                // and nothing else happens.
                if (selectedAddress == null) {
                    AppNavigator.showToast("请选择地址");
                } else {
                    // Overlays are removed before the screenshot so the markers are not drawn into
                    // the image; both marker fields are nulled because their objects are gone.
                    tencentMap.clearAllOverlays();
                    currentMarker = null;
                    chooseMarker = null;
                    // The screenshot arrives in a callback; the bitmap is written to a new temp
                    // image file, whose path travels with the title, address and coordinates in a
                    // LocationInfo under the "data" extra.
                    tencentMap.getScreenShot(new TencentMap.OnScreenShotListener() {
                        @Override
                        public void onMapScreenShot(Bitmap bitmap) {
                            try {
                                File file = ImageCompressor.createTempImageFile(LocationChoose.this);
                                ImageFileUtils.saveBitmapToFile(bitmap, file.getAbsolutePath());
                                LocationInfo info = new LocationInfo();
                                info.setLocalPath(file.getAbsolutePath());
                                info.setAddress(selectedAddress.address);
                                info.setTitle(selectedAddress.title);
                                info.setLatitude(selectedAddress.lat);
                                info.setLongitude(selectedAddress.lng);
                                Intent intent = new Intent(LocationChoose.this, Chatting.class);
                                intent.putExtra("data", info);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } catch (Exception ex) {
                                AppNavigator.showToast("发送失败");
                            }
                        }
                    });
                }
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Counted before animateTo, so the camera stop it causes is skipped in
                // onLocationChanged instead of re-geocoding and replacing the list the user is
                // choosing from.
                ignoreCameraCount++;
                AddressAdapter adapter = (AddressAdapter) listview.getAdapter();
                adapter.setChosen(position);
                MyAddress address = adapter.getAddress(position);
                selectedAddress = address;
                LatLng latlng = new LatLng(address.lat, address.lng);
                // Row 0 is the recommended address for the camera point itself, so no extra marker
                // is shown; the other rows are points of interest that get the choose marker.
                if (position == 0) {
                    if (chooseMarker != null) {
                        chooseMarker.remove();
                        chooseMarker = null;
                    }
                    tencentMap.animateTo(latlng);
                } else {
                    // The marker is created once and then only moved from row to row.
                    if (chooseMarker == null) {
                        chooseMarker = tencentMap.addMarker(new MarkerOptions().position(latlng)
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.icon_map_choose))
                                .anchor(0.5f, 0.5f));
                    }
                    chooseMarker.setPosition(latlng);
                    tencentMap.animateTo(latlng);
                }
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LocationChoose.this, LocationSearch.class);
                startActivityForResult(intent, REQUEST_SEARCH_LOCATION);
            }
        });
        setCameraListener();
    }

    /**
     * Recenters on the device's last location and reverse geocodes it directly; the returned
     * location is used without a null check, so one must be available.
     */
    private void locateCurrent() {
        if (chooseMarker != null) {
            chooseMarker.remove();
            chooseMarker = null;
        }

        currentLocation = AppContext.getInstance().getLastLocation(true);
        LatLng latlng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
        if (currentMarker == null){
            currentMarker = tencentMap.addMarker(new MarkerOptions().position(latlng)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.icon_map_current))
                    .anchor(0.5f, 0.5f));
        }

        currentMarker.setPosition(latlng);
        tencentMap.animateTo(latlng);
        // This lookup starts no matter what ignoreCameraCount holds, and the camera stop caused by
        // animateTo can start a second one through onLocationChanged.
        geo2address(new com.tencent.lbssearch.object.Location(
                (float) currentLocation.getLatitude(), (float) currentLocation.getLongitude()));
    }

    /**
     * 设置地图监听器
     */
    private void setCameraListener() {
        tencentMap.setOnMapCameraChangeListener(new TencentMap.OnMapCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Any camera movement re-enables the locate button; the finish callback may
                // disable it again if the view ends on the current location.
                Log.i("camera", cameraPosition.toString());
                btnShowLocation.setEnabled(true);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Converts the settled camera target into a search Location and hands it to
                // onLocationChanged.
                com.tencent.lbssearch.object.Location location =
                        new com.tencent.lbssearch.object.Location((float) cameraPosition.getTarget().getLatitude(), (float) cameraPosition.getTarget().getLongitude());
                onLocationChanged(location);
            }
        });
    }

    /**
     * 位置改变回调
     *
     * @param location 新位置
     */
    private void onLocationChanged(com.tencent.lbssearch.object.Location location) {
        // The locate button is disabled only when the new center equals currentLocation to four
        // decimals in both coordinates; for example, 39.90871 and 39.90874 both format as 39.9087
        // and count as equal.
        if (currentLocation != null) {
            DecimalFormat df = new DecimalFormat("0.0000");
            Log.i("location", df.format(currentLocation.getLatitude()) + " " + df.format(location.lat) + ";" +
                    df.format(currentLocation.getLongitude()) + " " + df.format(location.lng));
            btnShowLocation.setEnabled(!((df.format(currentLocation.getLatitude()).equals(df.format(location.lat))
                    && (df.format(currentLocation.getLongitude()).equals(df.format(location.lng))))));
        }

        // Each list tap owes one skipped lookup; the counter is decremented here instead of
        // geocoding, so the tapped row and its marker survive.
        if (ignoreCameraCount > 0) {
            ignoreCameraCount--;
        } else {
            geo2address(location);
        }
    }

    public void geo2address(final com.tencent.lbssearch.object.Location location) {
        // get_poi(true) asks for nearby points of interest along with the address, which become
        // every row after the first.
        Geo2AddressParam param = new Geo2AddressParam().location(location).get_poi(true);
        tencentSearch.geo2address(param, new HttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseObject object) {
                // A null result leaves the list and the selection unchanged.
                if (object != null) {
                    // The old choose marker belongs to the list being replaced, so it is removed.
                    if (chooseMarker != null) {
                        chooseMarker.remove();
                        chooseMarker = null;
                    }
                    Geo2AddressResultObject obj = (Geo2AddressResultObject) object;
                    List<MyAddress> addresses = new ArrayList<>();
                    // Without formatted addresses nothing is shown, not even the points of
                    // interest, and the previous adapter stays.
                    if (obj.result.formatted_addresses != null) {
                        MyAddress address = new MyAddress(obj.result.formatted_addresses.recommend);
                        // Row 0 takes the queried coordinates rather than a geocoded point, so
                        // choosing it returns exactly where the camera stopped.
                        address.lat = location.lat;
                        address.lng = location.lng;
                        addresses.add(address);
                        for (Geo2AddressResultObject.ReverseAddressResult.Poi poi : obj.result.pois) {
                            MyAddress poiAddress = new MyAddress(poi.title);
                            poiAddress.address = poi.address;
                            poiAddress.lat = poi.location.lat;
                            poiAddress.lng = poi.location.lng;
                            addresses.add(poiAddress);
                        }
                        AddressAdapter adapter = new AddressAdapter(addresses);
                        listview.setAdapter(adapter);
                        // Always true here because row 0 was just added; selecting it lets send
                        // work without a tap.
                        if (addresses.size() > 0) {
                            adapter.setChosen(0);
                            selectedAddress = addresses.get(0);
                        }
                    }
                }
            }

            // Failures are ignored; the previous list and selection remain.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only recenters the camera on the searched place. This stop is not added to
        // ignoreCameraCount, so onLocationChanged geocodes it and rebuilds the list.
        if (REQUEST_SEARCH_LOCATION == requestCode && resultCode == Activity.RESULT_OK) {
            MyAddress address = (MyAddress)data.getExtras().getSerializable("data");
            LatLng latlng = new LatLng((float) address.lat, (float) address.lng);
            tencentMap.animateTo(latlng);
        }
    }

    /**
     * 用于记录细节的位置信息
     */
    public static class MyAddress extends Entity {
        /**
         * Fields are filled directly by geo2address. Instances are stored with putSerializable and
         * read back with getSerializable, so the class must stay serializable.
         */
        String title;
        /**
         * Only points of interest set this, so it stays null for the recommended row, and getView
         * hides the address line there.
         */
        String address;
        double lat;
        double lng;

        public MyAddress(String title) {
            this.title = title;
        }

        /**
         * Selection flag read by getView; setChosen leaves it true on at most one row.
         */
        boolean choose = false;
    }

    /**
     * 地址列表
     */
    public static class AddressAdapter extends BaseAdapter {
        /**
         * Held by reference, so setChosen changes the same MyAddress objects that selectedAddress
         * may point to.
         */
        private List<MyAddress> addresses;

        public AddressAdapter(List<MyAddress> addresses) {
            this.addresses = addresses;
        }

        @Override
        public int getCount() {
            return addresses.size();
        }

        @Override
        public Object getItem(int position) {
            return getAddress(position);
        }

        public MyAddress getAddress(int position) {
            return addresses.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click listener relies on position, not id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row only when it carries a ViewHolder tag; otherwise it inflates
            // address_item and attaches a new holder.
            ViewHolder holder = null;
            if (convertView != null && convertView.getTag() != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                // Assumes the ListView's context is an Activity in order to reach its inflater.
                convertView = ((Activity) parent.getContext()).getLayoutInflater().inflate(R.layout.address_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            MyAddress address = getAddress(position);
            holder.title.setText(address.title);
            holder.address.setText(address.address);
            // The address line is hidden when null or empty, so the recommended row shows only its
            // title.
            if (!"".equals(address.address) && address.address != null) {
                holder.address.setVisibility(View.VISIBLE);
            } else {
                holder.address.setVisibility(View.GONE);
            }
            holder.choose.setVisibility(address.choose ? View.VISIBLE : View.GONE);
            return convertView;
        }

        public void setChosen(int position) {
            // Marks exactly one row when position is in range and clears the rest; an out-of-range
            // position clears every mark.
            for (int i = 0; i < addresses.size(); i++) {
                if (position == i) {
                    addresses.get(i).choose = true;
                } else {
                    addresses.get(i).choose = false;
                }
            }

            // Redraws the rows so the check mark moves at once.
            notifyDataSetChanged();
        }

        class ViewHolder {
            @Bind(R.id.title)
            TextView title;

            @Bind(R.id.address)
            TextView address;

            @Bind(R.id.choose)
            ImageView choose;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Both save overloads store selectedAddress under the same key; nothing is stored when
        // there is no selection.
        super.onSaveInstanceState(outState, outPersistentState);
        if (selectedAddress !=null){
            outState.putSerializable(addressKey, selectedAddress);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (selectedAddress != null) {
            outState.putSerializable(addressKey, selectedAddress);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores only the selection; getSerializable returns null when nothing was saved. If the
        // geocode started in onCreate succeeds, it rebuilds the list and overwrites
        // selectedAddress with row 0.
        selectedAddress = (MyAddress)savedInstanceState.getSerializable(addressKey);
    }
}
