// Stand-in for the map sug SDK's place search page (outside code). It lists places of the map API
// (poibase MapService): the recommendations (shown first from RecSugCache) while the query of the
// AddressHeaderView is empty, the matches of the query otherwise. Each row is a CommonAddressItemView
// (name, address, the sub-places in a SubPoiView; opened, its delete view drops the recommendation).
// A tap on a row goes to mSearchListItemClickListener, by default picking the row's place; a tap on a
// sub-place is first checked with the static mCheckDistanceModel when one is set. The place picked
// goes to PoiSelectHelper and the page closes; left without one, PoiSelectHelper hears so. A
// FragmentActivity, so the dialogs of the distance check show on it.
package com.didi.map.sug.business.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.map.sug.business.SugDistanceCheck;
import com.didi.map.sug.business.data.POI;
import com.didi.map.sug.business.data.SugDriverInfo;
import com.didi.nav.driving.sdk.poi.PoiSelectHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.sdk.address.address.widget.AddressHeaderView;
import com.sdk.address.address.widget.CommonAddressItemView;
import com.sdk.address.address.widget.SubPoiView;
import com.sdk.poibase.MapService;
import com.sdk.poibase.RecSugCache;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.ModelResultCallback;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SugSearchActivity extends FragmentActivity {

    public static final String EXTRA_DRIVER_INFO = "sug_driver_info";

    private static SugDistanceCheck.Model mCheckDistanceModel;

    private AdapterView.OnItemClickListener mSearchListItemClickListener =
            (parent, view, position, id) -> pick((POI) parent.getItemAtPosition(position));

    private final List<RpcPoi> rows = new ArrayList<>();
    private final RowAdapter adapter = new RowAdapter();
    private SugDriverInfo driverInfo;
    private AddressHeaderView header;
    private String query = "";
    private boolean picked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        driverInfo = (SugDriverInfo) getIntent().getSerializableExtra(EXTRA_DRIVER_INFO);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        header = new AddressHeaderView(this);
        header.setOnCancelClickListener(v -> finish());
        header.getEditText().addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                query = s.toString().trim();
                load();
            }
        });
        root.addView(header);
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) ->
                mSearchListItemClickListener.onItemClick(parent, view, position, id));
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        show(RecSugCache.getRecPoiList());
        load();
    }

    private Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        if (driverInfo != null) {
            params.put("phone", driverInfo.driverPhoneNum);
            params.put("token", driverInfo.token);
            params.put("product_id", driverInfo.productId);
            params.put("biz_type", driverInfo.bizType);
        }
        DIDILocation here = DIDILocationManager.getInstance(this).getLastKnownLocation();
        if (here != null) {
            params.put("lat", here.getLatitude());
            params.put("lng", here.getLongitude());
        }
        return params;
    }

    private void load() {
        final String forQuery = query;
        ModelResultCallback<RpcRecSug> callback = new ModelResultCallback<RpcRecSug>() {
            @Override public void onResult(RpcRecSug result) {
                if (result != null && result.errno == 0 && forQuery.equals(query)) {
                    show(forQuery.isEmpty() ? result.rec_poi_list : result.result);
                }
            }

            @Override public void onError(IOException e) {
            }
        };
        Map<String, Object> params = params();
        if (forQuery.isEmpty()) {
            MapService.getInstance(this).getRecSug(params, callback);
        } else {
            params.put("query", forQuery);
            MapService.getInstance(this).getSug(params, callback);
        }
    }

    private void show(List<RpcPoi> pois) {
        rows.clear();
        if (pois != null) {
            rows.addAll(pois);
        }
        adapter.notifyDataSetChanged();
    }

    private static POI toPoi(RpcPoi p) {
        return new POI(p.base_info.poi_id, p.base_info.displayname, p.base_info.address,
                p.base_info.lat, p.base_info.lng, p.base_info.city_id);
    }

    private void pickChecked(POI poi) {
        SugDistanceCheck.Model model = mCheckDistanceModel;
        if (model == null) {
            pick(poi);
            return;
        }
        model.checkDistance(this, poi, intercepted -> {
            if (!intercepted) {
                pick(poi);
            }
        });
    }

    private void pick(POI poi) {
        if (picked || poi == null) {
            return;
        }
        picked = true;
        PoiSelectHelper.onPicked(poi);
        finish();
    }

    private void delete(RpcPoi poi) {
        Map<String, Object> params = params();
        params.put("poi_id", poi.base_info.poi_id);
        MapService.getInstance(this).deletePoi(params, new ModelResultCallback<HttpResultBase>() {
            @Override public void onResult(HttpResultBase result) {
                if (result != null && result.errno == 0) {
                    rows.remove(poi);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override public void onError(IOException e) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!picked) {
            picked = true;
            PoiSelectHelper.onPicked(null);
        }
    }

    private final class RowAdapter extends BaseAdapter {
        @Override public int getCount() {
            return rows.size();
        }

        @Override public Object getItem(int position) {
            return toPoi(rows.get(position));
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            RpcPoi poi = rows.get(position);
            LinearLayout content = new LinearLayout(SugSearchActivity.this);
            content.setOrientation(LinearLayout.VERTICAL);
            TextView name = new TextView(SugSearchActivity.this);
            name.setText(poi.base_info.displayname);
            content.addView(name);
            TextView address = new TextView(SugSearchActivity.this);
            address.setText(poi.base_info.address);
            content.addView(address);
            SubPoiView subPois = new SubPoiView(SugSearchActivity.this);
            subPois.setPois(poi.sub_poi_list);
            subPois.setOnPoiClickListener((sub, index) -> pickChecked(toPoi(sub)));
            content.addView(subPois);
            TextView edit = new TextView(SugSearchActivity.this);
            edit.setText("⋯");
            content.addView(edit);
            TextView delete = new TextView(SugSearchActivity.this);
            delete.setText("删除");
            delete.setOnClickListener(v -> delete(poi));
            return new CommonAddressItemView(SugSearchActivity.this, content, edit, delete);
        }
    }
}
